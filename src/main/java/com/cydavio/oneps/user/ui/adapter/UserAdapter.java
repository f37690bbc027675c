/*
 * Binds a list of User objects through the DefaultAdapter base class. Every row, whatever its view
 * type, uses the recycle_list layout and a UserItemHolder, and the base class handles the list
 * itself.
 */
package com.cydavio.oneps.user.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.User;
import com.cydavio.oneps.user.ui.holder.UserItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class UserAdapter extends DefaultAdapter<User> {

    public UserAdapter(List<User> infos) {
        super(infos);
    }

    @NonNull
    @Override
    public BaseHolder<User> getHolder(@NonNull View v, int viewType) {
        return new UserItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycle_list;
    }

}
