/*
 * Immutable event holding a single boolean flag, set in the constructor and read back with no
 * setter.
 */
package com.cydavio.oneps.user.model.model;

public class HomeRefreshEvent {

    private boolean isRefresh;

    public HomeRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
