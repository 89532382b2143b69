/*
 * Receives the advertising id and its limit-tracking flag once a lookup finishes.
 */
package com.taltero.sdk.utils;

public interface AdIdListener {
    void onIdReceived(String adID, boolean limitAdTrackingEnabled);
}
