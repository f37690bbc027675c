/*
 * Declares one injection method that fills a WallpaperFragment's dependencies.
 */
package com.cydavio.oneps.user.component;

import com.cydavio.oneps.user.ui.fragment.WallpaperFragment;

public interface WallpaperFragmentComponent {
    void injectWallpaperFragment(WallpaperFragment fragment);
}
