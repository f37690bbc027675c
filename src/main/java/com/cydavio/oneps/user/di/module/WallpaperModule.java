/*
 * Holds the inputs for one wallpaper list: the view contract, its FragmentActivity, and page and
 * channel ids. It turns them into the adapter, RxPermissions, empty list and model binding that
 * the wallpaper factories ask for. WallpaperAdapterFactory, WallpaperModuleListFactory and
 * WallpaperPermissionsFactory each call one of these package-private methods on the instance they
 * were given, so whatever they build shares the activity and channelId passed to the constructor.
 */
package com.cydavio.oneps.user.di.module;

import androidx.fragment.app.FragmentActivity;

import com.cydavio.oneps.user.contract.PagedWallpaperContract;
import com.cydavio.oneps.user.contract.WallpaperViewContract;
import com.cydavio.oneps.user.model.WallpaperModel;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class WallpaperModule {
    /**
     * {@link WallpaperModule} 需要 {@link WallpaperViewContract} 的实现类
     */
    private WallpaperViewContract module;

    private FragmentActivity activity;
    private long pageId,channelId;

    public WallpaperModule(WallpaperViewContract module,FragmentActivity activity,long pageId,long channelId) {
        this.module = module;
        this.activity = activity;
        this.pageId = pageId;
        this.channelId = channelId;
    }

    /**
     * Returns the model typed as PagedWallpaperContract, so consumers depend on the contract
     * rather than on WallpaperModel.
     */
    PagedWallpaperContract bindWallpaperModel(WallpaperModel model) {
        return model;
    }

    WallpaperAdapter provideAdapter(List<Wallpaper> list) {
        // The adapter's category is the channel: its holders show authors for channels 1 and 2,
        // and its error row posts the channel id.
        return new WallpaperAdapter(activity,channelId,list,channelId);
    }

    RxPermissions providePermissions() {
        // Permissions are bound to the fragment the contract reports, not to the activity field.
        return new RxPermissions(module.getWallpaperFragment());
    }

    List<Wallpaper> provideWallpaperList() {
        // A new list on each call, so separate requests never share one list instance.
        return new ArrayList<>();
    }

    WallpaperViewContract getModule() {
        return module;
    }
}
