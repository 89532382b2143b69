/*
 * Continues an interstitial request once the advertising id arrives. It stores the id and opt-out
 * flag on the pending AdRequest, then executes the adRequestTask that requestAd prepared.
 */
package com.taltero.sdk.ads.interstitial;

import com.taltero.sdk.utils.AdIdListener;
import com.taltero.sdk.utils.Logger;

final class AdInfoHandler implements AdIdListener {

    final TalteRoInterstitial interstitial;

    AdInfoHandler(TalteRoInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onIdReceived(String adId, boolean optOut) {
        interstitial.adRequest.setAndroidAdId(adId, optOut);
        // Any exception from execute is only logged, so the ad listener gets no callback in that
        // case.
        try {
            interstitial.adRequestTask.execute(interstitial.adRequest);
        } catch (Exception e) {
            Logger.error(TalteRoInterstitial.TAG, "Could not request ad", e);
        }
    }
}
