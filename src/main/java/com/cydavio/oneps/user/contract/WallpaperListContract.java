package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link WallpaperListModel}; one type under two names.
 */
public interface WallpaperListContract extends WallpaperListModel {
}
