// Stand-in for RxPermissions' result (com.tbruyelle.rxpermissions2); written from its callers here.
package com.tbruyelle.rxpermissions2;

/**
 * One permission's answer. shouldShowRequestPermissionRationale false on a denied permission means
 * the user is to be sent to the settings.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
