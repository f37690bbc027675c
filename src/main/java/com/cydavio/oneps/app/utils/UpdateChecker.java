/*
 * Fetches version info in the background, caches it in MMKV and announces that the request has
 * finished. The constructor builds a dedicated Retrofit client with a fixed base URL and reuses
 * the app component's OkHttp client and error handler. On both success and failure, checkUpdate
 * marks the request done and posts an UpdateInfoEvent tagged "updateInfoRequestEvent". Listeners
 * must read the cached info to learn the result.
 */
package com.cydavio.oneps.app.utils;

import android.content.Context;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.app.network.model.UpdateInfo;
import com.cydavio.oneps.app.network.model.UpdateInfoEvent;
import com.cydavio.oneps.app.api.VersionApi;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateChecker {
    private final VersionApi versionService;
    private final Context context;
    private final AppComponent appComponent;

    public UpdateChecker(Context context) {
        this.context = context;
        // The context's Application must supply an AppComponent, because its OkHttp client and
        // RxErrorHandler are reused.
        this.appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        versionService = new Retrofit.Builder()
                .baseUrl("https://adm.backend.example/one-ps/")
                .client(appComponent.okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(VersionApi.class);
    }

    public void checkUpdate() {
        // The flag is 0 while the request is in flight, and both callbacks set it to 1. Other
        // processes read this store to tell whether the check has finished.
        MmkvStore.multiProcessMmkv.encode("sfUpdateInfoRequested", 0);
        versionService.checkAppVersion()
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UpdateInfo>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull BaseResponse<UpdateInfo> response) {
                        // A failed or empty response leaves any earlier cached updateInfo in
                        // place; only a successful response with data replaces it.
                        if (response.isSuccess() && response.getData() != null) {
                            UpdateInfo data = response.getData();
                            MmkvStore.mmkv.encode("updateInfo", data);
                        }
                        MmkvStore.multiProcessMmkv.encode("sfUpdateInfoRequested", 1);
                        EventBus.getDefault().post(new UpdateInfoEvent(), "updateInfoRequestEvent");
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // The base class hands the error to RxErrorHandler before the flag and the
                        // event below are set.
                        super.onError(t);
                        timber.log.Timber.tag("1PS").d("--updateInfo--error");
                        MmkvStore.multiProcessMmkv.encode("sfUpdateInfoRequested", 1);
                        EventBus.getDefault().post(new UpdateInfoEvent(), "updateInfoRequestEvent");
                    }
                });
    }

}
