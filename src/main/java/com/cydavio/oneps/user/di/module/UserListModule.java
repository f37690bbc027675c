/*
 * Static builders for user-list parts: an adapter over a given User list, a two-column grid
 * layout, an empty list and an RxPermissions bound to the contract's activity. The factories in
 * this package call these methods, and the class holds no state.
 */
package com.cydavio.oneps.user.di.module;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.model.model.User;
import com.cydavio.oneps.user.ui.adapter.UserAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public abstract class UserListModule {

    static RecyclerView.Adapter provideAdapter(List<User> list) {
        return new UserAdapter(list);
    }

    static RecyclerView.LayoutManager provideLayoutManager(PermissionViewContract contract) {
        // 2 is the span count, so items are laid out two per row.
        return new GridLayoutManager(contract.getActivity(), 2);
    }

    static List<User> provideUserList() {
        return new ArrayList<>();
    }

    static RxPermissions providePermissions(PermissionViewContract contract) {
        // The cast needs getActivity() to return a FragmentActivity; any other activity type
        // throws ClassCastException here.
        return new RxPermissions((FragmentActivity) contract.getActivity());
    }

}
