package com.taltero.sdk.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.taltero.sdk.AdRequest;
import com.taltero.sdk.AdSize;
import com.taltero.sdk.RunMode;
import com.taltero.sdk.ServerTestSupport;
import com.taltero.sdk.ads.AdWebView;
import com.taltero.sdk.ui.CloseButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** The ad frame: the AdWebView, then the close button. */
    private static ViewGroup adLayout(InterstitialActivity shown) {
        ViewGroup content = shown.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void shownAdClosesByButtonOrBackKey() {
        Intent intent = loadAndShow();
        // the system's part: launch the activity that showAd started
        InterstitialActivity shown = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();

        AdWebView webView = (AdWebView) adLayout(shown).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("A test interstitial ad, 300x250"));
        CloseButtonView close = (CloseButtonView) adLayout(shown).getChildAt(1);
        assertNotNull(((BitmapDrawable) close.getDrawable()).getBitmap());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shown.getRequestedOrientation());

        close.performClick();
        assertEquals(List.of("loaded", "dismissed"), events.calls);
        assertTrue(shown.isFinishing());

        InterstitialActivity again = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("loaded", "dismissed", "dismissed"), events.calls);
        assertTrue(again.isFinishing());
    }

    @Test
    public void clickOpensDestinationAndHitsClickUrl() {
        InterstitialActivity shown = Robolectric.buildActivity(InterstitialActivity.class, loadAndShow()).setup().get();
        AdWebView webView = (AdWebView) adLayout(shown).getChildAt(0);
        assertClickOpensDestination(shown, webView);
    }
}
