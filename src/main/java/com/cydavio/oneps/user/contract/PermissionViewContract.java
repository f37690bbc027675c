package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link PermissionView}; one type under two names.
 */
public interface PermissionViewContract extends PermissionView {
}
