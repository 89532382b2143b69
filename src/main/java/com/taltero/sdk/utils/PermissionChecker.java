/*
 * Checks that the host app holds the INTERNET permission. When it does not, a warning naming the
 * permission and pointing to the manifest is logged. Nothing is requested or enforced.
 */
package com.taltero.sdk.utils;

import android.Manifest;
import android.content.Context;

public final class PermissionChecker {

    public static final String TAG = PermissionChecker.class.getSimpleName();

    public PermissionChecker() {
    }

    public static void checkInternetPermission(Context context) {
        String permission = Manifest.permission.INTERNET;
        String permissionDenied = "Permission %s is required. Add it to your AndroidManifest.xml file";
        if (!PermissionUtils.hasPermission(context, permission)) {
            Logger.warning(TAG, String.format(permissionDenied, permission));
        }

    }

}
