/*
 * Runnable that, when run, clears the banner view's requestInProgress flag by setting it to false.
 */
package com.taltero.sdk.ads.banner;

final class BannerResetTask implements Runnable {

    final TalteRoBannerView bannerView;

    BannerResetTask(TalteRoBannerView view) {
        this.bannerView = view;
    }

    @Override
    public final void run() {
        bannerView.requestInProgress = false;
    }

}
