/*
 * Fetches the ad configuration from the server and applies it. The constructor builds a Retrofit
 * client for AdConfigApi on the app component's shared OkHttp client. loadAdConfig then runs the
 * request on the RxJava io scheduler. A successful response that carries data goes first to
 * AdManager and is then saved as JSON in the multi-process MMKV store. Failures go to the app
 * component's RxErrorHandler. Each subscription's Disposable is collected in one
 * CompositeDisposable.
 */
package com.cydavio.oneps.uappad.cloud;

import android.content.Context;

import com.google.gson.Gson;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.di.component.AppComponent;
import com.bravenix.commercialization.model.config.AdConfig;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdConfigRepository {

    private AdConfigApi api;
    private AppComponent appComponent;
    private CompositeDisposable disposables;

    public AdConfigRepository(Context context) {
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        disposables = new CompositeDisposable();

        // The Gson converter parses the response JSON, and the RxJava2 call adapter lets the API
        // method return an Observable instead of a Call.
        api = new Retrofit.Builder()
                .baseUrl("http://adm.example/one-ps/")
                .client(appComponent.okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdConfigApi.class);
    }

    public void loadAdConfig() {
        // No observeOn is applied, so onNext, including AdManager.setConfig and the store write,
        // runs on an io thread and not on the main thread.
        api.fetchAdConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandleSubscriber<CloudResponse<AdConfig>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull CloudResponse<AdConfig> response) {
                        // A failed response, or one without data, changes nothing: the current
                        // AdManager config and the stored JSON stay as they were.
                        if (response.isSuccess() && response.getData() != null) {
                            AdConfig cloudConfig = response.getData();
                            AdManager.getInstance().setConfig(cloudConfig);

                            // The config is applied in memory before it is persisted, under the
                            // key adCloudConfig.
                            MmkvStore.multiProcessMmkv.encode("adCloudConfig", new Gson().toJson(cloudConfig));
                        }
                    }
                });
    }
}
