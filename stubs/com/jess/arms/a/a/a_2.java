// Stand-in for the MVP framework's AppComponent under its short name (com.jess.arms.a.a.a_2); written from its callers here.
package com.jess.arms.a.a;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.k;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

/**
 * The AppComponent as the short-named callers see it; the delegate's component implements this.
 */
public interface a_2 extends AppComponent {

    default Application a() {
        return application();
    }

    default RxErrorHandler b() {
        return rxErrorHandler();
    }

    /** The image loader. */
    ImageLoader c();

    default OkHttpClient f() {
        return okHttpClient();
    }

    /** The repository manager. */
    k g();
}
