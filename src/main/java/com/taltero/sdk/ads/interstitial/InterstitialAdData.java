/*
 * Adds the interstitial's HTML content and screen orientation to the click, destination and format
 * data held by AdItem. The activity receives an instance as an Intent extra.
 */
package com.taltero.sdk.ads.interstitial;

import com.taltero.sdk.AdFormat;
import com.taltero.sdk.ads.AdItem;

public final class InterstitialAdData extends AdItem {

    private String content;

    private String orientation;

    public InterstitialAdData(String clickUrl, String destinationType, String content, String destinationUrl, AdFormat adFormat, String orientation) {
        super(clickUrl, destinationType, destinationUrl, adFormat);
        this.content = content;
        this.orientation = orientation;
    }

    public final String getContent() {
        return content;
    }

    public final String getOrientation() {
        return orientation;
    }
}
