/*
 * Presenter for the downloaded-wallpaper list. Once the storage permission is granted, it loads
 * wallpapers from the model and copies them into the wallpapers list, then refreshes the adapter.
 * openWallpaper turns one entry into a live-wallpaper intent aimed at either the video service or
 * the Unity service. deleteWallpaper removes an entry's files and its list slot, and clears its
 * stored key. errorHandler, application, adapter and wallpapers are never assigned in this class,
 * so they must be set before any method runs.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.DownloadViewContract;
import com.cydavio.oneps.user.contract.WallpaperListContract;
import com.cydavio.oneps.user.model.model.AdEvent;
import com.cydavio.oneps.user.model.model.UnityBtnStateEvent;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class DownloadPresenter extends BasePresenter<WallpaperListContract, DownloadViewContract> {

    RxErrorHandler errorHandler;
    Application application;
    DownloadAdapter adapter;
    /**
     * Changed in place by loadDownloads and deleteWallpaper, and each change is followed by an
     * adapter notification. The list reference itself is never replaced.
     */
    List<Wallpaper> wallpapers;

    public DownloadPresenter(WallpaperListContract model, DownloadViewContract view) {
        super(model, view);
    }

    /**
     * The fetch runs on the io scheduler and results arrive on the main thread, where the list and
     * the adapter are touched.
     */
    private void loadDownloads() {
        // mRootView.finishRefresh() runs through doFinally on completion, error or disposal alike.
        mModel.getWallpapers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.finishRefresh())
                .subscribe(new ErrorHandleSubscriber<List<Wallpaper>>(errorHandler) {
                    @Override
                    public void onNext(@NonNull List<Wallpaper> wallpapers) {
                        // Clearing and then adding keeps the same list object, so a reload
                        // replaces the contents instead of appending; an empty result leaves the
                        // list empty.
                        DownloadPresenter.this.wallpapers.clear();
                        DownloadPresenter.this.wallpapers.addAll(wallpapers);
                        mRootView.getDownloadFragment().showGuide();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Precondition: position must be a valid index into wallpapers and the entry needs a non-null
     * localPath, otherwise get or new File throws.
     */
    public void openWallpaper(FragmentActivity context, int position) {
        // The ad event is posted before any check, so it fires even when no intent can be built.
        EventBus.getDefault().post(new AdEvent(), "showAdEvent");
        Wallpaper wallpaper = wallpapers.get(position);
        File file = new File(wallpaper.getLocalPath());
        int tag = wallpaper.getTag();
        Intent intent = WallpaperUtils.buildLiveWallpaperIntent(file, wallpaper.getId(), wallpaper.getBackContentVersion(), tag);
        if (intent != null) {
            // Tag 0 selects the video wallpaper service and any other tag selects the Unity
            // service, following the tag rule documented on Wallpaper.
            intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    tag == 0 ? new ComponentName(context, MyVideoWallpaperService.class) : new ComponentName(context, MyUnityWallpaperService.class));
            // Request code 100 identifies this launch when the result comes back to the activity.
            context.startActivityForResult(intent, 100);
        } else {
            // A null intent from buildLiveWallpaperIntent is reported as a data parsing error.
            ArmsUtils.snackbarText(ArmsUtils.getString(context, R.string.data_parsing_error));
        }
    }

    /**
     * Matches entries with equals, which compares ids only, so the argument may be a different
     * instance from the one in the list.
     */
    public void deleteWallpaper(Wallpaper wallpaper) {
        boolean result = false;
        Iterator<Wallpaper> iterator = wallpapers.iterator();
        while (iterator.hasNext()) {
            Wallpaper tempW = iterator.next();
            if (wallpaper.equals(tempW)) {
                File file = new File(tempW.getLocalPath());
                // File.delete removes only empty directories, so the directory's direct children
                // are deleted first.
                if (file.isDirectory()) {
                    for (File tempFile : file.listFiles()) {
                        tempFile.delete();
                    }
                }
                // The list entry is removed only when the file or directory itself is deleted;
                // otherwise the entry stays and result stays false.
                result = file.delete();
                if (result) {
                    iterator.remove();
                }
                // Only the first matching entry is handled.
                break;
            }
        }
        // When no entry matches, result is still false and the failure message is shown.
        ArmsUtils.snackbarText(application.getString(result ? R.string.delete_success : R.string.delete_fail));
        // The key for this id is set to an empty string whether or not deletion succeeded.
        // HotPresenter reads an empty value as not downloaded.
        MmkvStore.multiProcessMmkv.encode(String.valueOf(wallpaper.getId()), "");
        adapter.notifyDataSetChanged();
        // Carries the id of the wallpaper whose deletion was just attempted.
        EventBus.getDefault().post(new UnityBtnStateEvent(wallpaper.getId()), "unityBtnStateEvent");
    }

    /**
     * Loading starts only after the storage permission is granted. Either denial path shows a
     * message and leaves the list as it was.
     */
    public void requestStoragePermission() {
        PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                loadDownloads();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage(ArmsUtils.getString(application, R.string.go_to_settings));
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage(ArmsUtils.getString(application, R.string.request_permission_fail));
            }
        }, mRootView.getRxPermissions(), errorHandler);
    }
}
