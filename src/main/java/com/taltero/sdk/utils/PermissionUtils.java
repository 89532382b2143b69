/*
 * Reports whether the app's own package has been granted a permission, by asking the package
 * manager with the context's package name.
 */
package com.taltero.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    public PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
