/*
 * Web client for the interstitial page. A tap on any link runs the ad's action on a new thread,
 * tells the static listener of the click and reports the click on another thread. Render errors
 * are only logged, and the page stays open.
 */
package com.taltero.sdk.ads.interstitial;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltero.sdk.tasks.AdActionRunner;
import com.taltero.sdk.tasks.ClickTracker;
import com.taltero.sdk.utils.Logger;

final class InterstitialWebViewClient extends WebViewClient {
    final InterstitialActivity activity;

    InterstitialWebViewClient(InterstitialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The tapped url is ignored; the action url and type come from the activity's ad data.
        AdActionRunner runner = new AdActionRunner(activity, activity.adData.getActionUrl(), activity.adData.getActionType());
        new Thread(runner).start();

        if(InterstitialActivity.adListener != null){
            InterstitialActivity.adListener.onAdClicked();
        }

        ClickTracker tracker = new ClickTracker(activity, activity.adData.getClickUrl());
        new Thread(tracker).start();
        // Returning true stops the WebView from navigating to the tapped url.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.error(InterstitialActivity.TAG, "failed to render html with description: " + description);
    }
}
