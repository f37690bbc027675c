/*
 * Immutable event holding one wallpaper id; DownloadPresenter posts it under the tag
 * unityBtnStateEvent after a delete attempt.
 */
package com.cydavio.oneps.user.model.model;

public class UnityBtnStateEvent {

    private long wallpaperId;

    public UnityBtnStateEvent(long wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public long getWallpaperId() {
        return wallpaperId;
    }
}
