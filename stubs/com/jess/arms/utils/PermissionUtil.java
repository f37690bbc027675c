// Stand-in for the MVP framework's PermissionUtil (com.jess.arms.utils); written from its callers here.
package com.jess.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** Outcome of a permission request. */
    public interface RequestPermission {
        /** All granted. */
        void onRequestPermissionSuccess();

        /** Refused for good: the user has to grant them in the settings. */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);

        /** Refused this time. */
        void onRequestPermissionFailure(List<String> permissions);
    }

    /** Asks for the external storage permission, unless it is granted already. */
    public static void externalStorage(RequestPermission callback, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (rxPermissions.isGranted(permission)) {
            callback.onRequestPermissionSuccess();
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
                        if (!never.isEmpty()) callback.onRequestPermissionFailureWithAskNeverAgain(never);
                        else if (!refused.isEmpty()) callback.onRequestPermissionFailure(refused);
                        else callback.onRequestPermissionSuccess();
                    }
                });
    }
}
