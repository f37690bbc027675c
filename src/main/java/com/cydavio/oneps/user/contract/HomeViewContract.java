package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link HomeView}; one type under two names.
 */
public interface HomeViewContract extends HomeView {
}
