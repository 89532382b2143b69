/*
 * Turns the ad server's JSON reply into InterstitialAdData and passes it to the owning
 * TalteRoInterstitial, whose updateWithData fires onAdLoaded. Every exception in parsing or in
 * that hand-off becomes an INTERNAL_ERROR sent through onError. onError logs it, frees the request
 * slot and notifies the listener.
 */
package com.taltero.sdk.ads.interstitial;

import com.taltero.sdk.AdError;
import com.taltero.sdk.AdFormat;
import com.taltero.sdk.tasks.AdRequestListener;
import com.taltero.sdk.utils.Logger;

import org.json.JSONObject;

final class AdResponseHandler implements AdRequestListener {
    final TalteRoInterstitial interstitial;

    AdResponseHandler(TalteRoInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // getString throws if a key is missing, so all six keys are required for a response to
            // count as an ad.
            String clickUrl = response.getString("click_url");
            String destinationUrl = response.getString("destination_url");
            String destinationType = response.getString("destination_type");
            // valueOf needs the exact constant name; an unknown or differently cased name throws
            // IllegalArgumentException and lands in the catch below.
            AdFormat adFormat = AdFormat.valueOf(response.getString("adtype"));
            String content = response.getString("content");
            String orientation = response.getString("orientation");
            InterstitialAdData ad = new InterstitialAdData(clickUrl, destinationType, content, destinationUrl, adFormat, orientation);
            interstitial.updateWithData(ad);
        } catch (Exception e) {
            Logger.error(TalteRoInterstitial.TAG, "Error while parsing response", e);
            onError(new AdError(AdError.ErrorCode.INTERNAL_ERROR, "Corrupted response"));
        }
    }

    @Override
    public final void onError(AdError error) {
        Logger.error(TalteRoInterstitial.TAG,
                String.format("Error requesting interstitial ad (code: %d , message: %s)",
                        error.getErrorCode().getCode(), error.getErrorMessage()));
        // Nulling the task lets requestAd start a new request, since it only refuses one while a
        // task exists and is not FINISHED.
        interstitial.adRequestTask = null;
        interstitial.adListener.onAdError(error);
    }
}
