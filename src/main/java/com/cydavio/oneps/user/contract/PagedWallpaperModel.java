/*
 * Model contract with one call that emits a response wrapping one PageData of wallpapers, chosen
 * by type, page number and category id.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.model.model.PageData;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

public interface PagedWallpaperModel extends IModel {
    Observable<BaseResponse<PageData<List<Wallpaper>>>> getPagedWallpapers(int type, int page, long categoryId);
}
