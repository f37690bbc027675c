package com.cydavio.oneps.user.model.model;

/**
 * Immutable; holds only the channel id, fixed at construction.
 */
public class WallpaperRefreshEvent {

    private long wallpaperChannelId;

    public WallpaperRefreshEvent(long wallpaperChannelId) {
        this.wallpaperChannelId = wallpaperChannelId;
    }

    public long getWallpaperChannelId() {
        return wallpaperChannelId;
    }
}
