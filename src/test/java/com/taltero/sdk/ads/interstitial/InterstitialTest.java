package com.taltero.sdk.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltero.sdk.AdRequest;
import com.taltero.sdk.AdSize;
import com.taltero.sdk.RunMode;
import com.taltero.sdk.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends ServerTestSupport {

    /** Loads a test-mode interstitial and returns the intent that showAd starts. */
    private Intent loadAndShow() {
        TalteRoInterstitial interstitial = new TalteRoInterstitial(activity, events);
        interstitial.showAd();
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdRequest request = new AdRequest();
        request.setRunMode(RunMode.TEST);
        interstitial.requestAd(request);
        waitFor(() -> !events.calls.isEmpty());
        assertEquals(List.of("loaded"), events.calls);

        interstitial.showAd();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void interstitialLoadsLargestFittingSizeAndShowStartsActivity() {
        Intent intent = loadAndShow();

        // Robolectric's 320x470dp screen: 300x250 is the largest candidate that fits.
        Map<String, String> query = server.adQueries().get(0);
        assertEquals("interstitial", query.get("adtype"));
        assertEquals("S300X250", query.get("sz"));
        assertEquals("test", query.get("mode"));
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new AdSize(300, 250), intent.getSerializableExtra("adSize"));
        InterstitialAdData data = (InterstitialAdData) intent.getSerializableExtra("interstitialData");
        assertTrue(data.getContent().contains("A test interstitial ad, 300x250"));
    }
}
