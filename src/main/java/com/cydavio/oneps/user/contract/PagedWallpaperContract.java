package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link PagedWallpaperModel}; one type under two names.
 */
public interface PagedWallpaperContract extends PagedWallpaperModel {
}
