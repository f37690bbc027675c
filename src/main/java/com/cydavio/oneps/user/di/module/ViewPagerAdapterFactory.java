/*
 * Supplies a ViewPager2FragmentAdapter by pulling a List<Wallpaper> from its provider and passing
 * it to HotModule.provideViewPagerAdapter. get() resolves the list first, then delegates to the
 * static provideAdapter, which raises NullPointerException with a fixed message if the module
 * returns null. No adapter is kept, so every get() asks the module again.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewPagerAdapterFactory
    implements Factory<ViewPager2FragmentAdapter> {
  private final HotModule module;

  private final Provider<List<Wallpaper>> listProvider;

  public ViewPagerAdapterFactory(HotModule module,
      Provider<List<Wallpaper>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  public static ViewPagerAdapterFactory create(HotModule module,
      Provider<List<Wallpaper>> listProvider) {
    return new ViewPagerAdapterFactory(module, listProvider);
  }

  public static ViewPager2FragmentAdapter provideAdapter(HotModule instance,
      List<Wallpaper> list) {
    return Preconditions.checkNotNull(instance.provideViewPagerAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ViewPager2FragmentAdapter get() {
    return provideAdapter(module, listProvider.get());
  }
}
