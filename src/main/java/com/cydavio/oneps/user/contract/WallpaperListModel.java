/*
 * Model contract that emits a plain list of wallpapers, with no response wrapper and no paging.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

public interface WallpaperListModel extends IModel {
    Observable<List<Wallpaper>> getWallpapers();
}
