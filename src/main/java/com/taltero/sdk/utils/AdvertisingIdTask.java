/*
 * Looks up the Google Play advertising id on a background thread and hands it to a listener on the
 * main thread. fetchAdvertisingId returns null when Play services are unavailable or the lookup
 * throws. onPostExecute turns that null into an empty id with tracking limited.
 */
package com.taltero.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class AdvertisingIdTask extends AsyncTask {

    AdvertisingIdClient.Info info = null;
    AdIdListener listener = null;
    Context context = null;

    public AdvertisingIdTask(Context context, AdIdListener adIdListener) {
        this.context = context;
        this.listener = adIdListener;
    }

    /**
     * The params are ignored, and the context comes from the constructor.
     */
    protected final Object doInBackground(Object... params) {
        return this.fetchAdvertisingId();
    }

    protected final void onPostExecute(Object obj) {
        AdvertisingIdClient.Info adInfo = (AdvertisingIdClient.Info)obj;
        if (this.listener != null) {
            if (adInfo != null) {
                this.listener.onIdReceived(adInfo.getId(),
                        adInfo.isLimitAdTrackingEnabled());
            } else {
                // When no id is available, tracking is reported as limited.
                this.listener.onIdReceived("", true);
            }

        }
    }

    private AdvertisingIdClient.Info fetchAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        // Availability is checked first, so devices without working Play services skip the lookup
        // and only log a warning.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context) ==
                ConnectionResult.SUCCESS) {
            try {
                adInfo = AdvertisingIdClient.
                        getAdvertisingIdInfo(this.context);

            } catch (Exception e) {
                Logger.error(DeviceInfo.TAG, "Error getting AdvertisingId", e);
            }
        } else {
            Logger.warning(DeviceInfo.TAG, "google play services unavailable");
        }

        return adInfo;
    }
}
