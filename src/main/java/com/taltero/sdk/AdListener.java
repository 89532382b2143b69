package com.taltero.sdk;

/**
 * Implement this interface for receiving events from the Ad.
 * */
public interface AdListener {

    /**
     * Called to notify the listener that an Ad is being received.
     * */
    public void onAdLoaded();

    /**
     * Called to notify the listener that an Ad requested is failed.
     * @param adError - the Error occurred while requesting an Ad.
     * */
    public void onAdError(AdError adError);

    /**
     * Called to notify the listener that a user clicked the Ad.
     * */
    public void onAdClicked();

}
