/*
 * Runnable whose run method calls loadAd on the banner view given to its constructor.
 */
package com.taltero.sdk.ads.banner;

final class BannerLoadTask implements Runnable {

    final TalteRoBannerView bannerView;

    BannerLoadTask(TalteRoBannerView banner) {
        this.bannerView = banner;
    }

    @Override
    public final void run() {
        bannerView.loadAd();
    }
}
