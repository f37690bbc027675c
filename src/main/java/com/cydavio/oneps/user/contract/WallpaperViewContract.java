package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link WallpaperView}; one type under two names.
 */
public interface WallpaperViewContract extends WallpaperView {
}
