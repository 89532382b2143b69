/*
 * Extends AdListener with a callback for when the interstitial is closed.
 */
package com.taltero.sdk.ads.interstitial;

import com.taltero.sdk.AdListener;

public interface InterstitialAdListener extends AdListener {
    public void onAdDismissed();
}
