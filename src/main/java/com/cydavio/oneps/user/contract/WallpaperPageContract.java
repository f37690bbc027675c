package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link WallpaperPageModel}; one type under two names.
 */
public interface WallpaperPageContract extends WallpaperPageModel {
}
