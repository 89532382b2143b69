/*
 * Answers network questions from a Context: whether a connection is usable, and the mobile country
 * and network codes split out of the operator string. Each method catches failures and returns
 * false or an empty string instead of throwing.
 */
package com.taltero.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {


    public NetworkUtils() {
    }

    public static Boolean hasNetworkConnection(Context context) {
        // Without INTERNET nothing can connect, so the check fails before asking the system.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.INTERNET)) {
            return false;
        } else {
            // without the network state permission the connection is assumed to be available
            if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return true;
            } else {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // With no active network, getActiveNetworkInfo returns null. The call on it
                    // then throws, and the catch below turns that into false.
                    return networkInfo.isConnected();
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    public static String getMobileCountryCode(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator != null) {
                // The operator string is the MCC followed by the MNC, so a six-digit operator
                // gives its first three digits here and its last three in getMobileNetworkCode. An
                // empty or short string makes substring throw, and the method returns an empty
                // string.
                return networkOperator.substring(0, 3);
            }
        } catch(Exception e) {
        }

        return "";
    }

    public static String getMobileNetworkCode(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator != null) {
                return networkOperator.substring(3);
            }
        } catch(Exception e) {
        }

        return "";
    }
}
