// Stand-in for the MVP framework's base application (com.jess.arms); written from its callers here.
package com.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.di.module.GsonModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: reads the ConfigModules named in the manifest (meta-data whose value is
 * "ConfigModule"), lets them configure the framework and add lifecycle callbacks, tracks the
 * activities in AppManager and builds the AppComponent.
 */
public class BaseApplication extends Application {

    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> appLifecycles = new ArrayList<>();
    private final List<ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if ("ConfigModule".equals(info.metaData.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot create the ConfigModules named in the manifest", e);
        }
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(base, appLifecycles);
            module.injectActivityLifecycle(base, activityLifecycles);
            module.injectFragmentLifecycle(base, fragmentLifecycles);
        }
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder config = new GlobalConfigModule.Builder();
        for (ConfigModule module : modules) module.applyOptions(this, config);
        appComponent = new Component(this, config);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        for (ActivityLifecycleCallbacks callbacks : activityLifecycles) registerActivityLifecycleCallbacks(callbacks);
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.onTerminate(this);
    }

    /** The AppComponent built in onCreate. */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** Keeps AppManager's list of live activities and gives each activity the fragment callbacks. */
    private final class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            AppManager.getAppManager().getActivityList().add(activity);
            if (activity instanceof FragmentActivity) {
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        /**
         * Resume, pause, stop and save do nothing here, unlike MVPArms, whose lifecycle callbacks
         * set AppManager's current activity on resume and clear it on stop, so code that asks
         * AppManager for the current activity gets nothing from this tracker.
         */
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            AppManager.getAppManager().getActivityList().remove(activity);
        }
    }

    /**
     * OkHttpClient with the global HTTP handler and the ConfigModule's hook; Retrofit on it with the
     * base URL, RxJava 2 calls and the configured Gson; the error handler, repository manager and
     * image loader. The cache hook runs, but the cache stand-in has no settings to take yet.
     */
    private static final class Component implements AppComponent {
        private final Application application;
        private final OkHttpClient okHttpClient;
        private final RxErrorHandler rxErrorHandler;
        private final RepositoryManager repositoryManager;
        private final com.jess.arms.http.imageloader.ImageLoader imageLoader;

        Component(Application application, GlobalConfigModule.Builder config) {
            this.application = application;
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor(config.globalHttpHandler, config.printHttpLogLevel));
            config.okhttpConfiguration.configOkhttp(application, okHttpBuilder);
            okHttpClient = okHttpBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(config.baseUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonModule.provideGson(application, config.gsonConfiguration)));
            config.retrofitConfiguration.configRetrofit(application, retrofitBuilder);
            config.rxCacheConfiguration.configRxCache(application, new ClientModule.RxCacheSettings());
            repositoryManager = new RepositoryManager(application, retrofitBuilder.build());
            rxErrorHandler = RxErrorHandler.builder().with(application)
                    .responseErrorListener(config.responseErrorListener).build();
            imageLoader = new com.jess.arms.http.imageloader.ImageLoader(config.imageLoaderStrategy);
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public OkHttpClient okHttpClient() {
            return okHttpClient;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public AppManager appManager() {
            return AppManager.getAppManager();
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader imageLoader() {
            return imageLoader;
        }
    }
}
