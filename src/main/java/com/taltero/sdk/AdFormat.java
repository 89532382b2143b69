package com.taltero.sdk;

/**
 * Supported Ad formats.
 */
public enum AdFormat {

    /**
     * The banner view sends BANNER lowercased as the adtype parameter.
     */
    BANNER,
    INTERSTITIAL

}
