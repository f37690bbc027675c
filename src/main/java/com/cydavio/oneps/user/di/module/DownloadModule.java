/*
 * Holds the download view contract and context, and supplies the download screen's layout manager,
 * adapter, contract, permissions helper, list and view. The layout manager's span lookup reads the
 * adapter stored by provideAdapter, so provideAdapter must have run before the grid asks for span
 * sizes.
 */
package com.cydavio.oneps.user.di.module;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.contract.DownloadViewContract;
import com.cydavio.oneps.user.contract.WallpaperListContract;
import com.cydavio.oneps.user.model.DownloadModel;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloadModule {
    private DownloadViewContract userComponent;
    private Context context;
    /**
     * Set only by provideAdapter and read by the span lookup; each new adapter replaces the
     * previous one.
     */
    private DownloadAdapter adapter;

    public DownloadModule(DownloadViewContract userComponent, Context context) {
        this.userComponent = userComponent;
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Provides
    RecyclerView.LayoutManager provideLayoutManager() {

        // Three equal columns, scrolling vertically and not reversed.
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        // An empty list lets its single item span the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with three columns: a list of 7 wallpapers returns 1 per item, which
                // puts three items on each row across three rows.
                return adapter.getWallpapers().size() == 0 ? manager.getSpanCount() : 1;
            }
        });
        return manager;
    }

    @Provides
    WallpaperListContract provideDownloadContract(DownloadModel model) {
        return model;
    }

    @Provides
    DownloadAdapter provideAdapter(List<Wallpaper> wallpapers) {
        adapter = new DownloadAdapter(wallpapers, context);
        return adapter;
    }

    @Provides
    RxPermissions provideRxPermissions() {
        // Each call creates a new helper bound to the view's download fragment.
        return new RxPermissions(userComponent.getDownloadFragment());
    }

    @Provides
    List<Wallpaper> provideWallpapers() {
        // Returns a new empty list on every call, so sharing one list requires the caller to cache
        // it.
        return new ArrayList<>();
    }

    @Provides
    DownloadViewContract provideDownloadView() {
        return userComponent;
    }
}
