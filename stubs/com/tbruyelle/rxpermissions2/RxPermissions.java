// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2); written from its callers here.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

/**
 * Answers from the real permission state: a granted permission is granted, any other is reported
 * denied (no system dialog is shown). The activity is looked up when asked, so a fragment may be
 * given before it is attached.
 */
public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name, in order, then completes.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(p -> isGranted(p)
                ? new Permission(p, true, false)
                : new Permission(p, false, ActivityCompat.shouldShowRequestPermissionRationale(activity(), p)));
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.requireActivity();
    }
}
