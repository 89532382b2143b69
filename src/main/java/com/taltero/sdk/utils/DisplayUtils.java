/*
 * Supplies display helpers: screen-on state from PowerManager, screen size in pixels, dp and px
 * conversion by display density, and locking an activity to its current landscape or portrait
 * orientation. lockOrientation first names the current orientation from the display rotation and
 * the configuration. It then requests the matching fixed orientation, keeping the reversed form
 * when the device is already in it. AdWebView relies on dpToPx and pxToDp for its size checks.
 */
package com.taltero.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtils {


    public static final String TAG = DisplayUtils.class.getSimpleName();

    public DisplayUtils() {}

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20. If it throws, the older isScreenOn answer is used.
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT_WATCH) {
            try {
                return powerManager.isInteractive();
            } catch (Exception e) {
                return powerManager.isScreenOn();
            }
        } else {
            return powerManager.isScreenOn();
        }
    }

    /**
     * An orientationType of l locks landscape and p locks portrait, ignoring case. Any other value
     * returns without changing anything, and a null value throws.
     */
    public static void lockOrientation(Activity activity, String orientationType) {
        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        String currentOrientationType = null;
        // Rotation is Surface.ROTATION_0 to ROTATION_270, and orientation is Configuration
        // portrait or landscape. Both are combined because the same rotation
        // means different orientations on devices whose natural orientation differs.
        switch(rotation) {
            // Example: at rotation 90 with a portrait configuration, the current type becomes
            // reverse_portrait.
            case Surface.ROTATION_90:
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    currentOrientationType = "landscape";
                } else {
                    currentOrientationType = "reverse_portrait";
                }
                break;
            case Surface.ROTATION_180:
                if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    currentOrientationType = "reverse_portrait";
                } else {
                    currentOrientationType = "reverse_landscape";
                }
                break;
            case Surface.ROTATION_270:
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    currentOrientationType = "reverse_landscape";
                } else {
                    currentOrientationType = "portrait";
                }
                break;
            // ROTATION_0 and any unlisted rotation value end up here.
            default:
                if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    currentOrientationType = "portrait";
                } else {
                    currentOrientationType = "landscape";
                }
        }

        int requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (orientationType.equalsIgnoreCase("l")) {
            // Landscape stays reversed only when the device is already in reverse_landscape. Every
            // other current state, portrait ones included, locks normal landscape.
            if (currentOrientationType.equals("reverse_landscape")) {
                requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            if (!orientationType.equalsIgnoreCase("p")) {
                return;
            }

            if (currentOrientationType.equals("reverse_portrait")) {
                requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }

        // For l or p the request is always one of four fixed orientations and never stays
        // unspecified.
        activity.setRequestedOrientation(requiredOrientation);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }


    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before the int cast rounds to the nearest value: 301 px at density 2.0 is
        // 150.5, plus 0.5 gives 151.
        return (int)(px / context.getResources().getDisplayMetrics().density + 0.5D);
    }

    public static int dpToPx(Context context, int dp) {
        // Uses the same rounding: 33 dp at density 1.5 is 49.5, plus 0.5 gives 50.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

}
