/*
 * Close button handler for the interstitial. It tells the shared static listener, if one is set,
 * that the ad was dismissed, then finishes the activity.
 */
package com.taltero.sdk.ads.interstitial;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final InterstitialActivity activity;

    CloseClickListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (InterstitialActivity.adListener != null){
            InterstitialActivity.adListener.onAdDismissed();
        }
        activity.finish();

    }
}
