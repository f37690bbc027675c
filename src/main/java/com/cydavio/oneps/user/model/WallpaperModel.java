/*
 * Fetches one page of wallpapers from the network. getPagedWallpapers obtains the WallpaperApi
 * Retrofit service and requests page pageIndex with 20 items, passing id and channelId straight
 * through. Unlike HotModel there is no local page 0: every index goes to the server, and the API's
 * Observable is returned unchanged.
 */
package com.cydavio.oneps.user.model;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.contract.PagedWallpaperContract;
import com.cydavio.oneps.user.model.api.WallpaperApi;
import com.cydavio.oneps.user.model.model.PageData;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 分页获取壁纸的Model
 */
public class WallpaperModel extends BaseModel implements PagedWallpaperContract {


    public WallpaperModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<PageData<List<Wallpaper>>>> getPagedWallpapers(int pageIndex,int id,long channelId) {
        return mRepositoryManager.obtainRetrofitService(WallpaperApi.class)
                .getContentPage(pageIndex, 20,id,channelId);
    }




}
