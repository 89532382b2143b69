/*
 * Handles the outcome of a banner ad request. A successful JSON response becomes a BannerAd handed
 * to the view. Any failure is reported to the client listener and passed on to the view as null.
 */
package com.taltero.sdk.ads.banner;

import com.taltero.sdk.AdError;
import com.taltero.sdk.AdFormat;
import com.taltero.sdk.tasks.AdRequestListener;
import com.taltero.sdk.utils.Logger;

import org.json.JSONObject;

final class AdResponseListener implements AdRequestListener {

    final TalteRoBannerView owner;

    AdResponseListener(TalteRoBannerView view) {
        owner = view;
    }

    @Override
    public final void onResponse(JSONObject response) {

        BannerAd bannerAd = null;

        // A missing field makes getString throw, and so does any exception from updateWithData;
        // both end in onError with INTERNAL_ERROR.
        try {

            String clickUrl = response.getString("click_url");
            String actionUrl = response.getString("destination_url");
            String actionType = response.getString("destination_type");
            AdFormat format = AdFormat.BANNER;
            String content = response.getString("content");
            bannerAd = new BannerAd(clickUrl, actionType, actionUrl, format, content);
            owner.updateWithData(bannerAd);

        } catch (Exception e) {
            Logger.error(TalteRoBannerView.TAG, "Error while parsing response", e);
            this.onError(new AdError(AdError.ErrorCode.INTERNAL_ERROR, "Corrupted response"));
        }

    }

    @Override
    public final void onError(AdError error) {

        Logger.error(TalteRoBannerView.TAG, String.format("Error requesting ad (code: %d , message: %s)", error.getErrorCode().getCode(), error.getErrorMessage()));

        if (owner.adListener != null)
            owner.adListener.onAdError(error);

        // Only manual-request mode tracks requestInProgress, so clearing it lets the next
        // requestAd call through.
        if (!owner.autoRefresh)
            owner.requestInProgress = false;

        // Null tells the view to clear its content and, with auto-refresh on, to schedule a retry.
        owner.updateWithData(null);
    }
}
