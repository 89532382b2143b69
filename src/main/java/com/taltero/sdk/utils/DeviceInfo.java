/*
 * Reads device facts through static getters: the default locale's language, the build brand, model
 * and OS release, and the Android ID from secure settings. The Android ID is the only one that
 * needs a Context.
 */
package com.taltero.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION;
import android.provider.Settings.Secure;

import java.util.Locale;

public class DeviceInfo {
    public static final String TAG = DeviceInfo.class.getSimpleName();

    public DeviceInfo() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Boolean isGenericDevice() {
        // The brand must equal generic exactly, with case counted.
        return Build.BRAND.equals("generic");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    }
}
