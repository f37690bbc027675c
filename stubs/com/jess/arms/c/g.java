// Stand-in for the MVP framework's permission gate (com.jess.arms.c.g); written from its callers here.
package com.jess.arms.c;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class g {

    private g() {
    }

    /** Outcome of a permission request. */
    public interface b_2 {
        /** All granted. */
        void a();

        /** Refused for good: the user has to grant them in the settings. */
        void a(List<String> permissions);

        /** Refused this time. */
        void b(List<String> permissions);
    }

    /** Asks for the external storage permission, unless it is granted already. */
    public static void a(b_2 callback, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (rxPermissions.isGranted(permission)) {
            callback.a();
            return;
        }
        rxPermissions.requestEach(permission).toList().toObservable()
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<Permission> permissions) {
                        List<String> refused = new ArrayList<>();
                        List<String> never = new ArrayList<>();
                        for (Permission p : permissions) {
                            if (!p.granted) (p.shouldShowRequestPermissionRationale ? refused : never).add(p.name);
                        }
                        if (!never.isEmpty()) callback.a(never);
                        else if (!refused.isEmpty()) callback.b(refused);
                        else callback.a();
                    }
                });
    }
}
