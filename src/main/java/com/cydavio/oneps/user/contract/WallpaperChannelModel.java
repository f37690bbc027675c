/*
 * Model contract with one call that emits a response wrapping the whole list of wallpaper
 * channels, with no paging.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.model.model.WallpaperChannel;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

public interface WallpaperChannelModel extends IModel {
    Observable<BaseResponse<List<WallpaperChannel>>> getWallpaperChannels();
}
