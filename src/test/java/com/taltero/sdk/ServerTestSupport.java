package com.taltero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.taltero.sdk.ads.interstitial.InterstitialAdListener;
import com.taltero.stubs.StandInAdServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Runs the stand-in ad server for a test and points the SDK at it. */
public abstract class ServerTestSupport {

    public static final String SERVER_URL_PROPERTY = "com.taltero.sdk.server.url";

    protected StandInAdServer server;
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final Events events = new Events();

    @Before
    public void startServer() throws Exception {
        server = new StandInAdServer(0);
        System.setProperty(SERVER_URL_PROPERTY, server.adUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SERVER_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds; the SDK's background work runs meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps a link in the loaded ad: the host opens the destination and the stand-in counts a click. */
    protected void assertClickOpensDestination(Activity host, WebView webView) {
        String destination = server.adUrl().replace("/getad", "/landing");

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, destination));
        waitFor(() -> server.clicks() == 1 && shadowOf(host).peekNextStartedActivity() != null);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(destination, opened.getDataString());
        assertEquals(List.of("loaded", "clicked"), events.calls);
    }

    /** Records each listener call as a word: loaded, error CODE, clicked, dismissed. */
    public static final class Events implements InterstitialAdListener {
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override public void onAdLoaded() { calls.add("loaded"); }
        @Override public void onAdError(AdError adError) { calls.add("error " + adError.getErrorCode()); }
        @Override public void onAdClicked() { calls.add("clicked"); }
        @Override public void onAdDismissed() { calls.add("dismissed"); }
    }
}
