package com.taltero.sdk.ads.banner;

/**
 * Marker object held by TalteRoBannerView.
*/
public final class RefreshLock {
}
