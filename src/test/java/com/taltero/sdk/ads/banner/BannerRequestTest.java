package com.taltero.sdk.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.taltero.example.R;
import com.taltero.sdk.AdRequest;
import com.taltero.sdk.AdSize;
import com.taltero.sdk.ServerTestSupport;
import com.taltero.sdk.ads.AdWebView;
import com.taltero.sdk.tasks.AdRequestTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerRequestTest extends ServerTestSupport {

    private TalteRoBannerView layoutBanner() {
        activity.setContentView(R.layout.activity_main);
        TalteRoBannerView banner = activity.findViewById(R.id.banner);
        banner.setAdListener(events);
        return banner;
    }

    private void requestAndWait(TalteRoBannerView banner) {
        banner.requestAd(new AdRequest());
        waitFor(() -> !events.calls.isEmpty());
    }

    @Test
    public void bannerLoadsAdFromServer() {
        TalteRoBannerView banner = loadedBanner();

        assertEquals(List.of("loaded"), events.calls);
        Map<String, String> query = server.adQueries().get(0);
        assertEquals("example-app-id", query.get("appid"));
        assertEquals("banner", query.get("adtype"));
        assertEquals("S320X50", query.get("sz"));
        assertEquals("live", query.get("mode"));
        // no Play services here: no advertising id, limited tracking
        assertEquals("0", query.get("track"));
        AdWebView webView = (AdWebView) banner.getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("A live banner ad, 320x50"));
    }

    @Test
    @Config(qualifiers = "w200dp-h400dp")
    public void noSizeFitsGivesNoFill() {
        TalteRoBannerView banner = new TalteRoBannerView(activity, AdSize.FLEXIBLE);
        banner.setAdListener(events);
        requestAndWait(banner);

        assertEquals("", server.adQueries().get(0).get("sz"));
        assertEquals(List.of("error NO_FILL_ERROR"), events.calls);
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:" + port + "/getad");
        TalteRoBannerView banner = layoutBanner();
        requestAndWait(banner);

        assertEquals(List.of("error NETWORK_ERROR"), events.calls);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void responseThatIsNotJsonGivesInternalError() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/getad", exchange -> {
            byte[] body = "not json".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            System.setProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort() + "/getad");
            TalteRoBannerView banner = layoutBanner();
            requestAndWait(banner);

            assertEquals(List.of("error INTERNAL_ERROR"), events.calls);
            assertEquals(0, banner.getChildCount());
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void missingAppIdThrows() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.taltero.noappid";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        shadowOf(activity.getPackageManager()).installPackage(info);
        Context noAppId = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.taltero.noappid";
            }
        };

        assertThrows(IllegalStateException.class, () -> new AdRequest().buildAdUrl(noAppId));
    }

    private TalteRoBannerView loadedBanner() {
        TalteRoBannerView banner = layoutBanner();
        requestAndWait(banner);
        return banner;
    }

    private static void pageFinished(TalteRoBannerView banner) {
        AdWebView webView = (AdWebView) banner.getChildAt(0);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void clickOpensDestinationAndHitsClickUrl() {
        TalteRoBannerView banner = loadedBanner();
        AdWebView webView = (AdWebView) banner.getChildAt(0);
        assertClickOpensDestination(activity, webView);
    }

    @Test
    public void finishedPageRefreshesAfterRefreshRateAndSecondRequestIsIgnored() {
        TalteRoBannerView banner = loadedBanner();
        AdRequestTask first = banner.adLoader;
        banner.requestAd(new AdRequest());
        assertSame(first, banner.adLoader);

        pageFinished(banner);
        advance(44);
        assertSame(first, banner.adLoader);
        advance(1);
        waitFor(() -> events.calls.size() == 2);
        assertEquals(2, server.adQueries().size());
    }

    @Test
    public void screenOffPausesAndUserPresentResumes() {
        TalteRoBannerView banner = loadedBanner();
        AdRequestTask first = banner.adLoader;

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(0);
        assertEquals(false, banner.resumed);
        pageFinished(banner);
        advance(120);
        assertSame(first, banner.adLoader);

        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        advance(0);
        assertNotSame(first, banner.adLoader);
        waitFor(() -> server.adQueries().size() == 2);
    }

    @Test
    public void manualModeTakesOneRequestUntilResetAfterThirtySeconds() {
        TalteRoBannerView banner = layoutBanner();
        banner.setAutoRefresh(false);
        requestAndWait(banner);
        AdRequestTask first = banner.adLoader;

        banner.requestAd(new AdRequest());
        assertSame(first, banner.adLoader);

        advance(30);
        banner.requestAd(new AdRequest());
        assertNotSame(first, banner.adLoader);
        waitFor(() -> server.adQueries().size() == 2);
    }

    @Test
    public void destroyStopsRefreshAndRemovesTheBanner() {
        TalteRoBannerView banner = loadedBanner();
        AdRequestTask first = banner.adLoader;
        pageFinished(banner);

        banner.destroy();
        advance(120);

        assertSame(first, banner.adLoader);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
