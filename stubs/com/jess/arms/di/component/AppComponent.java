// Stand-in for the MVP framework's app-wide component (com.jess.arms); written from its callers here.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

/**
 * The objects the whole app shares, built once by the application (BaseApplication).
 */
public interface AppComponent {

    Application application();

    OkHttpClient okHttpClient();

    RxErrorHandler rxErrorHandler();

    IRepositoryManager repositoryManager();

    AppManager appManager();

    /** The image loader. */
    ImageLoader imageLoader();
}
