/*
 * Model contract that emits a list of users for a given lastIdQueried value and update flag.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.user.model.model.User;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

public interface UserListModel extends IModel {

    Observable<List<User>> getUserList(int lastIdQueried, boolean update);
}
