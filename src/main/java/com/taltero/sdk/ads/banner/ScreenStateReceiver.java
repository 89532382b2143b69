/*
 * Pauses and resumes a banner's refresh cycle on screen broadcasts. It acts only while the view is
 * visible, and only when the pause state would actually change.
 */
package com.taltero.sdk.ads.banner;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltero.sdk.utils.Logger;

final class ScreenStateReceiver extends BroadcastReceiver {

    final TalteRoBannerView owner;

    ScreenStateReceiver(TalteRoBannerView view) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            if (owner.isVisible() && owner.resumed) {
                Logger.debug(TalteRoBannerView.TAG, "Screen sleep with ad in foreground, disable refresh");
                owner.pauseAds();
            }

        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            // USER_PRESENT arrives once the user has unlocked the device, so a paused ad resumes
            // at that point.
            if (owner.isVisible() && !owner.resumed) {
                Logger.debug(TalteRoBannerView.TAG, "Screen wake with ad in foreground, enable refresh");
                owner.resumeAds();
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            // When the screen turns on behind a lock screen, the ad waits for USER_PRESENT; with
            // no keyguard restricting input, it resumes right away.
            if (!((KeyguardManager) owner.getContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {

                if (owner.isVisible() && !owner.resumed) {
                    Logger.debug(TalteRoBannerView.TAG, "Screen wake with ad in foreground, enable refresh");
                    owner.resumeAds();
                }
            }
        }
    }

}
