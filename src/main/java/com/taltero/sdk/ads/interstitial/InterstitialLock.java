package com.taltero.sdk.ads.interstitial;

/**
 * Has no members. TalteRoInterstitial holds one instance as a field.
 */
public final class InterstitialLock {

}
