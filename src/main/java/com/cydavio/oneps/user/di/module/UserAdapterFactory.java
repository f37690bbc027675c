/*
 * Supplies a RecyclerView.Adapter that UserListModule builds as a UserAdapter over a List<User>
 * taken from the provider on each get(). A null adapter from the module raises
 * NullPointerException with a fixed message, and nothing is cached between calls.
 */
package com.cydavio.oneps.user.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.model.model.User;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<User>> listProvider;

  public UserAdapterFactory(Provider<List<User>> listProvider) {
    this.listProvider = listProvider;
  }

  public static RecyclerView.Adapter provideAdapter(List<User> list) {
    return Preconditions.checkNotNull(UserListModule.provideAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserAdapterFactory create(Provider<List<User>> listProvider) {
    return new UserAdapterFactory(listProvider);
  }

  @Override
  public RecyclerView.Adapter get() {
    // The list is resolved first, so whatever the list provider returns is the list the adapter is
    // built on.
    return provideAdapter(listProvider.get());
  }
}
