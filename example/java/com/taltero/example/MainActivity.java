package com.taltero.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.taltero.sdk.AdError;
import com.taltero.sdk.AdListener;
import com.taltero.sdk.AdRequest;
import com.taltero.sdk.ads.banner.TalteRoBannerView;
import com.taltero.sdk.ads.interstitial.InterstitialAdListener;
import com.taltero.sdk.ads.interstitial.TalteRoInterstitial;

/**
 * The example host app: a banner from the layout and an interstitial shown once it has loaded.
 */
public class MainActivity extends Activity {

    public static final String TAG = "TalteRoExample";

    private TalteRoInterstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TalteRoBannerView banner = findViewById(R.id.banner);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner onAdLoaded");
            }

            @Override
            public void onAdError(AdError adError) {
                Log.i(TAG, "banner onAdError " + adError.getErrorCode() + ": " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "banner onAdClicked");
            }
        });
        banner.requestAd(new AdRequest());

        interstitial = new TalteRoInterstitial(this, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "interstitial onAdLoaded");
                interstitial.showAd();
            }

            @Override
            public void onAdError(AdError adError) {
                Log.i(TAG, "interstitial onAdError " + adError.getErrorCode() + ": " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "interstitial onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "interstitial onAdDismissed");
            }
        });
        interstitial.requestAd(new AdRequest());
    }
}
