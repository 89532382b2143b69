/*
 * Collects per-request settings and turns them, together with device, network and manifest data,
 * into the ad server's query URL. Callers set size, type, advertising ID and run mode first, then
 * call buildAdUrl with a Context. Each value is appended as a query parameter on the base URL.
 */
package com.taltero.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.taltero.sdk.utils.DeviceInfo;
import com.taltero.sdk.utils.NetworkUtils;

import java.util.Locale;

public class AdRequest {

    /** Constants **/
    private final String SDK_VERSION = "1.2.0";
    private final String OS_NAME = "android";
    /**
     * The base URL can be overridden by a JVM system property, which is read each time an
     * AdRequest is constructed.
     */
    private final String SERVER_URL = System.getProperty("com.taltero.sdk.server.url", "https://serve3.ads.example/getad");
    public static final String TAG = AdRequest.class.getSimpleName();

    /** Member Variables **/
    private RunMode runMode;
    private String appId;
    private String adType;
    private String adSizeParam;
    private String androidAdId;
    private String tracking;

    /**
     * All strings start empty except tracking, which is "yes" until setAndroidAdId replaces it
     * with "0" or "1"; the mode starts as LIVE.
     */
    public AdRequest(){

        appId = "";
        adType = "";
        adSizeParam = "";
        androidAdId = "";
        tracking = "yes";
        setRunMode(RunMode.LIVE);
    }

    //region Member Methods
    public final void setAdSize(AdSize adSize) {
        // A null size sends an empty sz parameter; otherwise the long form is sent, such as
        // S320X50 or FLEXIBLE.
        if(adSize!=null){
            adSizeParam = adSize.toLongString();
        }
        else {
            adSizeParam = "";
        }

    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * A failed lookup and an absent key both surface as IllegalStateException, so buildAdUrl
     * throws rather than send a URL without an appid.
     */
    private String readAppId(Context context) {
        // read the app id from the manifest file.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("com.taltero.sdk.app.id");
        } catch (Exception exception) {
            throw new IllegalStateException("Failed to load meta-data: com.taltero.sdk.app.id, " + exception.getStackTrace());
        }

        if (appId == null) {
            throw new IllegalStateException("Meta-data: com.taltero.sdk.app.id is required, Add it to your AndroidManifest.xml file");
        }
        return appId;
    }

    public final String buildAdUrl(Context ctx) {

        return Uri.parse(SERVER_URL).buildUpon()
                .appendQueryParameter("appid", readAppId(ctx))
                .appendQueryParameter("osver", DeviceInfo.getOsVersion())
                .appendQueryParameter("osname", OS_NAME)
                .appendQueryParameter("mcc", NetworkUtils.getMobileCountryCode(ctx))
                .appendQueryParameter("mnc", NetworkUtils.getMobileNetworkCode(ctx))
                .appendQueryParameter("sv", SDK_VERSION)
                .appendQueryParameter("mode", runMode.toString().toLowerCase(Locale.ENGLISH))
                .appendQueryParameter("adtype", adType)
                .appendQueryParameter("device", DeviceInfo.getModel())
                .appendQueryParameter("em", (DeviceInfo.isGenericDevice()) ? "1" : "0")
                .appendQueryParameter("sz", adSizeParam)
                .appendQueryParameter("androidid", (androidAdId.equals("") ) ? DeviceInfo.getAndroidId(ctx) : "")
                .appendQueryParameter("androidaid", androidAdId)
                .appendQueryParameter("track", tracking)
                .appendQueryParameter("language", DeviceInfo.getLanguage())
                .build()
                .toString();
    }

    /**
     * limitTracking true gives track=0, and false gives track=1.
     */
    public final void setAndroidAdId(String adId,boolean isLimitTrackingEnabled) {
        this.androidAdId = adId;
        tracking = isLimitTrackingEnabled ? "0" : "1";
    }

    public void setRunMode(RunMode runMode) {
        this.runMode = runMode;
    }

}
