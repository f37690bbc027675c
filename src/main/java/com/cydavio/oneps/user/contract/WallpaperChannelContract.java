package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link WallpaperChannelModel}; one type under two names.
 */
public interface WallpaperChannelContract extends WallpaperChannelModel {
}
