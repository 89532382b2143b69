/*
 * Receives the advertising ID for a banner view, stores it on the view's AdRequest, then starts
 * the AdRequestTask that loadAd prepared.
 */
package com.taltero.sdk.ads.banner;

import com.taltero.sdk.utils.AdIdListener;
import com.taltero.sdk.utils.Logger;

final class AdInfoListener implements AdIdListener {

    final TalteRoBannerView owner;

    AdInfoListener(TalteRoBannerView view) {
        owner = view;
    }

    @Override
    public final void onIdReceived(String adId, boolean limitTracking) {

        owner.adRequest.setAndroidAdId(adId, limitTracking);

        // execute and get the response (within an AsyncTask)
        try {
            // A cancelled loader is left unstarted; any exception from starting it is only logged.
            if (owner.adLoader.isCancelled()) {
                return;
            }

            owner.adLoader.execute(owner.adRequest);

            // requestInProgress is tracked only for manual requests; with auto-refresh on it is
            // left unchanged.
            if (owner.autoRefresh) {
                return;
            }

            owner.requestInProgress = true;

        } catch (Exception e) {
            Logger.error(TalteRoBannerView.TAG, "Failed to request ad", e);
        }

    }
}
