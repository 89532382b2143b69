/*
 * Handles web events for a banner's ad page. A link tap starts the ad's action on the banner's
 * handler, notifies the listener of the click and reports the click on a new thread. A finished
 * load and a load error both end in scheduleRefresh, and an error first empties the banner view.
 */
package com.taltero.sdk.ads.banner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltero.sdk.tasks.AdActionRunner;
import com.taltero.sdk.tasks.ClickTracker;
import com.taltero.sdk.utils.Logger;

final class BannerWebViewClient extends WebViewClient {

    final TalteRoBannerView bannerView;

    BannerWebViewClient(TalteRoBannerView view) {
        super();
        this.bannerView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The url the page asked for is ignored; the action url and type come from the banner's
        // adData.
        AdActionRunner runner = new AdActionRunner(bannerView.getContext(), bannerView.adData.getActionUrl(), bannerView.adData.getActionType());
        bannerView.handler.post(runner);

        if(bannerView.adListener != null){
            bannerView.adListener.onAdClicked();
        }

        ClickTracker tracker = new ClickTracker(bannerView.getContext(), bannerView.adData.getClickUrl());
        new Thread(tracker).start();
        // Returning true stops the WebView from navigating to the tapped url itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        bannerView.scheduleRefresh();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.error(TalteRoBannerView.TAG, "Failed to render ad with description: " + description);
        bannerView.removeAllViews();
        bannerView.scheduleRefresh();
    }

}
