/*
 * Presenter for the home screen's channel tabs. Once storage permission is granted, it fetches the
 * channel list, builds one tab title and one WallpaperFragment per channel, and hands them to the
 * view's ViewPager and indicator. A success with data shows the content, and a success with null
 * data shows the message and the empty state. A failed response shows its message but keeps the
 * content visible, and a stream error shows the empty state. The request is bound to the view's
 * lifecycle through RxLifecycleUtils.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.HomeViewContract;
import com.cydavio.oneps.user.contract.WallpaperChannelContract;
import com.cydavio.oneps.user.model.model.WallpaperChannel;
import com.cydavio.oneps.user.ui.adapter.ListFragmentPagerAdapter;
import com.cydavio.oneps.user.ui.fragment.WallpaperFragment;
import com.cydavio.oneps.utils.MagicIndicatorUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HomePresenter extends BasePresenter<WallpaperChannelContract, HomeViewContract> {

    /**
     * errorHandler is passed to the subscriber and to the permission request, and application
     * resolves message strings. Neither is assigned in this class, so both must be set before
     * requestChannels.
     */
    RxErrorHandler errorHandler;
    Application application;

    public HomePresenter(WallpaperChannelContract model, HomeViewContract view) {
        super(model, view);
    }

    /**
     * The network call runs on io, and the response is handled on the main thread because it
     * updates views.
     */
    private void loadChannels() {
        mModel.getWallpaperChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<WallpaperChannel>>>(errorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<List<WallpaperChannel>> wallpaperRequest) {
                        if (wallpaperRequest.isSuccess()) {
                            if (wallpaperRequest.getData() != null) {
                                mRootView.getHomeFragment().showContent();
                                ViewPager viewPager = mRootView.getViewPager();
                                List<WallpaperChannel> channels = wallpaperRequest.getData();
                                List<String> tabTitles = new ArrayList<>();
                                for (WallpaperChannel channel : channels) {
                                    tabTitles.add(channel.getName());
                                }
                                // Titles and fragments are built from the same channel list in the
                                // same order, so tab i and page i always describe the same
                                // channel.
                                MagicIndicatorUtils.bindListIndicator(mRootView.getHomeFragment().getContext(), tabTitles, viewPager, mRootView.getMagicIndicator());
                                List<Fragment> tabFragments = new ArrayList<>();
                                for (int i = 0, size = channels.size(); i < size; i++) {
                                    final WallpaperChannel channel = channels.get(i);
                                    // Each page receives the channel name, a constant 0 and the
                                    // channel id.
                                    tabFragments.add(WallpaperFragment.newInstance(channel.getName(), 0, channel.getId()));
                                }
                                // The offscreen limit equals the channel count, so every page
                                // stays alive once it is created. For example, 5 channels give a
                                // limit of 5 and all 5 pages are kept.
                                viewPager.setOffscreenPageLimit(tabTitles.size());
                                // Each successful load sets a new adapter, which replaces any
                                // earlier pages. The child fragment manager ties the pages to the
                                // home fragment.
                                viewPager.setAdapter(new ListFragmentPagerAdapter(mRootView.getHomeFragment().getChildFragmentManager(), tabFragments));
                            } else {
                                mRootView.showMessage(wallpaperRequest.getMsg());
                                mRootView.getHomeFragment().showEmpty();
                            }
                        } else {
                            mRootView.showMessage(wallpaperRequest.getMsg());
                            mRootView.getHomeFragment().showContent();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // super.onError hands the failure to the shared error handler before the
                        // empty state is shown.
                        super.onError(t);
                        mRootView.getHomeFragment().showEmpty();
                    }
                });
    }

    /**
     * Entry point for the view. loadChannels is private and runs only when the permission request
     * succeeds.
     */
    public void requestChannels() {
        PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                loadChannels();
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
