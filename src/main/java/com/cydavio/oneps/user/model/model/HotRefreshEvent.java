/*
 * Immutable event pairing a list position with a local path; both are fixed at construction and
 * only read through getters.
 */
package com.cydavio.oneps.user.model.model;

public class HotRefreshEvent {

    private int position;
    private String localPath;

    public HotRefreshEvent(int position, String localPath) {
        this.position = position;
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getPosition() {
        return position;
    }
}
