/*
 * Loads the banner list for the settings screen and hands it to the view's banner widget. The
 * constructor builds its own Retrofit service on the app component's OkHttp client, so banner
 * requests share that client's configuration. loadBanners runs the request on an IO thread,
 * retries it, and delivers the result on the main thread. Each subscription is kept in a composite
 * so that onDestroy can dispose of every pending request at once; onDestroy also drops the
 * composite, so it must be the last call made on this presenter.
 */
package com.cydavio.oneps.user.presenter;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.contract.SettingsModelContract;
import com.cydavio.oneps.user.contract.SettingsViewContract;
import com.cydavio.oneps.user.model.api.BannerApi;
import com.cydavio.oneps.user.model.model.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Banner加载
 */
public class BannerPresenter implements SettingsModelContract {
    /**
     * Holds every subscription made by loadBanners until onDestroy clears it; it is not final
     * because onDestroy sets it to null.
     */
    private CompositeDisposable mDisposables;
    private final SettingsViewContract mView;
    private final BannerApi mService;
    private final com.jess.arms.di.component.AppComponent mAppComponent;

    public BannerPresenter(SettingsViewContract view) {
        mView = view;
        mDisposables = new CompositeDisposable();
        // The app component is looked up from the settings fragment's context, so the view must
        // already have a fragment with a context when the presenter is built.
        mAppComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(mView.getSettingsFragment().getContext());
        // Gson converts the responses and the RxJava 2 adapter turns each call into a stream,
        // which is what lets getBanners be chained with the schedulers below.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/one-ps/")
                .client(mAppComponent.okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mService = retrofit.create(BannerApi.class);
    }

    public void loadBanners() {
        mService.getBanners()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<Banner>>>(mAppComponent.rxErrorHandler()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the subscription here lets onDestroy cancel a request that
                        // is still in flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<Banner>> response) {
                        // A successful response whose data is null also takes the else branch, so
                        // the view shows the response message.
                        if (response.isSuccess() && null != response.getData()) {
                            // Only more than one banner passes true to setAutoPlay. The data is
                            // handed to refreshData either way.
                            if (response.getData().size() > 1) {
                                mView.getBannerView().setAutoPlay(true);
                            }
                            mView.getBannerView().refreshData(response.getData());
                        } else {
                            mView.showMessage(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // clear disposes every tracked subscription, so no late onNext reaches the view after
        // destruction.
        mDisposables.clear();
        mDisposables = null;
    }
}
