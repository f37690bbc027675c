package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link UserListModel}; one type under two names.
 */
public interface UserListContract extends UserListModel {
}
