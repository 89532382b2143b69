/*
 * Public entry point for interstitial ads. requestAd prepares the AdRequest with the interstitial
 * type and the best-fitting size, then fetches the advertising id. AdInfoHandler then runs the
 * AdRequestTask, and AdResponseHandler passes the parsed ad to updateWithData, which fires
 * onAdLoaded. showAd does nothing until an ad has arrived; it hands the listener to
 * InterstitialActivity statically, then launches it with the ad data and size.
 */
package com.taltero.sdk.ads.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.taltero.sdk.AdFormat;
import com.taltero.sdk.AdRequest;
import com.taltero.sdk.AdSize;
import com.taltero.sdk.ads.AdItem;
import com.taltero.sdk.tasks.AdRequestTask;
import com.taltero.sdk.utils.AdvertisingIdTask;
import com.taltero.sdk.utils.Logger;

public class TalteRoInterstitial {

    public static final String TAG = TalteRoInterstitial.class.getSimpleName();

    private Activity activity = null;

    InterstitialAdListener adListener = null;

    private InterstitialAdData adData = null;

    AdRequestTask adRequestTask;

    InterstitialLock lock = new InterstitialLock();

    AdRequest adRequest = null;

    private AdSize adSize = null;

    /**
     * Width and height pairs, each in both orientations except the last, from which
     * AdSize.getBestSize picks the size sent with the request.
     */
    private static final AdSize[] candidateSizes = {
            new AdSize(1024, 768),
            new AdSize(768, 1024),
            new AdSize(480, 320),
            new AdSize(320, 480),
            new AdSize(300, 250)
    };

    /**
     * Initializes a new Interstitial ad
     *
     * @param context  The context
     * @param listener An AdListener
     */
    public TalteRoInterstitial(Activity context, InterstitialAdListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("activity can't be null.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("interstitialAdListener can't be null.");
        }

        this.activity = context;
        this.adListener = listener;
    }

    public void updateWithData(AdItem adData) {
        if (adData != null) {
            // The cast needs an InterstitialAdData; any other AdItem throws ClassCastException. A
            // null argument is ignored and fires no callback.
            this.adData = (InterstitialAdData) adData;
            this.adListener.onAdLoaded();
        }

    }

    /**
     * Requests an Interstitial Ad with a given AdRequest which contains all the data entries needed
     *
     * @param request the request to execute
     */
    public void requestAd(AdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("Can't execute a null request");
        } else if (adRequestTask != null && adRequestTask.getStatus() != AsyncTask.Status.FINISHED) {
            Logger.warning(TAG, "There is currently an ad request in progress, Please wait until it is finished before doing another request");
        } else {
            // The task is created here but only executed by AdInfoHandler once the advertising id
            // arrives.
            adRequestTask = new AdRequestTask(activity, new AdResponseHandler(this));
            adRequest = request;
            // For example, the INTERSTITIAL constant is sent as "interstitial".
            adRequest.setAdType(AdFormat.INTERSTITIAL.toString().toLowerCase());
            adSize = AdSize.getBestSize(activity, candidateSizes);
            this.adRequest.setAdSize(adSize);
            try {
                new AdvertisingIdTask(activity, new AdInfoHandler(this)).execute();


            } catch (Exception e) {
                Logger.error(TAG, "Error while getting advertising info", e);
            }
        }
    }


    /**
     * Shows ads once they are fetched
     */
    public void showAd() {
        if (this.adData != null) {
            Logger.debug(TAG, "Showing an interstitial ad....");
            InterstitialActivity.setAdListener(adListener);
            try {
                Intent intent = new Intent(activity, InterstitialActivity.class);
                intent.putExtra("interstitialData", this.adData);
                // adSize is the one picked by the last requestAd, so the activity lays the ad out
                // at the size that was requested.
                intent.putExtra("adSize", adSize);
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger.error(TAG, "failed!", e);
            }
            // adData is not cleared, so a later showAd can show the same ad again, while a new
            // requestAd is allowed.
            adRequestTask = null;

        }

    }


}
