/*
 * Opens a GET request to a URL and returns the body as a buffered stream. It returns null when the
 * URL is malformed, the connection fails or opening the body throws. The caller owns any stream it
 * receives and must close it.
 */
package com.taltero.sdk.utils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static final String TAG = HttpUtils.class.getSimpleName();
    public HttpUtils() {}

    public static InputStream openStream(String stringUrl) {
        InputStream inputStream = null;
        HttpURLConnection httpUrlConnection = null;
        try {
            URL url = new URL(stringUrl);
            httpUrlConnection = (HttpURLConnection) url
                    .openConnection();
            // getResponseCode sends the request and waits for the status before the body is
            // opened. The status is only logged.
            int responseCode = httpUrlConnection.getResponseCode();
            Logger.debug(TAG, "Status code: " + responseCode);
            inputStream = new BufferedInputStream(
                    httpUrlConnection.getInputStream());
        } catch (Exception e) {
            Logger.error(TAG, "Error while performing http", e);
            // A failed request (such as a non-2xx status) hands back no stream, so its socket is
            // released here.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return inputStream;
    }
}
