/*
 * Fetches the wallpaper channel list from the network. getWallpaperChannels obtains the
 * WallpaperApi Retrofit service through the repository manager and returns its getChannels
 * Observable unchanged, so the request, its threading and any error handling belong to whoever
 * subscribes.
 */
package com.cydavio.oneps.user.model;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.contract.WallpaperChannelContract;
import com.cydavio.oneps.user.model.api.WallpaperApi;
import com.cydavio.oneps.user.model.model.WallpaperChannel;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 获取壁纸频道的Model
 */
public class HomeModel extends BaseModel implements WallpaperChannelContract {


    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public Observable<BaseResponse<List<WallpaperChannel>>> getWallpaperChannels() {
        return mRepositoryManager.obtainRetrofitService(WallpaperApi.class)
                .getChannels();
    }




}
