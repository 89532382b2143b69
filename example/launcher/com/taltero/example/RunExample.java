package com.taltero.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltero.sdk.ads.interstitial.InterstitialActivity;
import com.taltero.stubs.StandInAdServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.TreeMap;

/**
 * Starts the example app on this machine: Robolectric plays Android and the system, the stand-in
 * ad server plays the ad server. Prints what happened; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(RunExample.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInAdServer server = new StandInAdServer(0);
        System.setProperty("com.taltero.sdk.server.url", server.adUrl());
        try {
            Activity app = Robolectric.buildActivity(MainActivity.class).setup().get();
            long end = System.currentTimeMillis() + 15000;
            while (shadowOf(app).peekNextStartedActivity() == null || loaded() < 2) {
                if (System.currentTimeMillis() > end) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            Activity shown = started == null ? null
                    : Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();

            System.out.println("== log (SDK and example)");
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals("taltero") || item.tag.equals(MainActivity.TAG)) {
                    System.out.println(item.tag + ": " + item.msg);
                }
            }
            System.out.println("== banner shows");
            ViewGroup banner = app.findViewById(R.id.banner);
            System.out.println(html(banner.getChildAt(0)));
            System.out.println("== interstitial shows");
            if (shown != null) {
                ViewGroup root = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
                System.out.println(html(((ViewGroup) root.getChildAt(0)).getChildAt(0)));
            }
            System.out.println("== requests the stand-in ad server saw");
            for (java.util.Map<String, String> query : server.adQueries()) {
                System.out.println("GET /getad " + new TreeMap<>(query));
            }
        } finally {
            server.stop();
        }
    }

    private static long loaded() {
        return ShadowLog.getLogsForTag(MainActivity.TAG).stream().filter(item -> item.msg.endsWith("onAdLoaded")).count();
    }

    private static String html(Object view) {
        if (!(view instanceof WebView) || shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null) {
            return "(nothing)";
        }
        return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
    }
}
