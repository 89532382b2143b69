/*
 * Fetches an ad as JSON on a background thread and reports it to a listener on the main thread.
 * doInBackground opens the ad URL only when a connection is reported, then reads and parses the
 * body, keeping the stream and the body in fields. onPostExecute checks those fields in order to
 * tell a network failure from a parse failure or a server error. A Success status passes the data
 * object to onResponse, and an Error status becomes an AdError built from the server's code.
 */
package com.taltero.sdk.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.taltero.sdk.AdError;
import com.taltero.sdk.AdRequest;
import com.taltero.sdk.utils.HttpUtils;
import com.taltero.sdk.utils.Logger;
import com.taltero.sdk.utils.NetworkUtils;
import com.taltero.sdk.utils.StreamUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class AdRequestTask extends AsyncTask {

    public static final String TAG = AdRequestTask.class.getSimpleName();
    private Context context = null;
    private AdRequestListener listener = null;
    /**
     * Written on the background thread and read in onPostExecute. Null there means no stream was
     * opened, either because there was no connection or because the request failed.
     */
    private InputStream responseStream = null;
    /**
     * Null after a stream was opened means reading it failed.
     */
    private String responseBody = null;

    public AdRequestTask(Context context, AdRequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute(adRequest) on the raw AsyncTask hands the request in as an Object[].
        return this.requestAd((AdRequest)params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject responseObject = (JSONObject)result;
        try {
            // The checks run from the earliest failure to the latest, so each error names the
            // first step that failed.
            if (responseStream == null) {
                listener.onError(new AdError(AdError.ErrorCode.NETWORK_ERROR,
                        "There is a problem with network connection"));
                return;
            }
            if (responseBody == null) {
                listener.onError(new AdError(AdError.ErrorCode.INTERNAL_ERROR,
                        "Could not parse the response"));
                return;
            }
            if (responseObject == null) {
                Logger.debug(TAG, "Received empty response");
                listener.onError(new AdError(AdError.ErrorCode.INTERNAL_ERROR,"Empty response"));
                return;
            }
            // getString throws when status is missing, and the outer catch reports that as an
            // Empty response error.
            String responseStatus = responseObject.getString("status");

            Logger.debug(TAG, "Response status: " + responseStatus);

            // A status other than Success or Error reaches neither listener method.
            if (responseStatus.equals("Success")) {
                listener.onResponse(responseObject.getJSONObject("data"));
            }
            else if (responseStatus.equals("Error")) {
                int code = responseObject.getInt("code");
                String message = responseObject.getString("message");
                Logger.debug(TAG, "Failed to load ad, code:"+code+", message:'" + message + "'");
                try {
                    // If valueOf throws for a code it cannot map, an internal parse error is
                    // reported instead.
                    listener.onError(new AdError(AdError.ErrorCode.valueOf(code), message));
                } catch (Exception e) {
                    listener.onError(new AdError(AdError.ErrorCode.INTERNAL_ERROR,"Could not parse the response"));
                }
            }
        } catch (Exception e){
            Logger.error(TAG, "Error while parsing response", e);
            listener.onError(new AdError(AdError.ErrorCode.INTERNAL_ERROR,"Empty response"));
        }
    }

    private JSONObject requestAd(AdRequest request) {
        // A task cancelled before it starts returns null without using the network. AsyncTask
        // calls onCancelled instead of onPostExecute, and that method is empty, so the listener
        // hears nothing.
        if (isCancelled()) {
            return null;
        }

        String adUrl = request.buildAdUrl(this.context);
        JSONObject response = null;

        try {
            Logger.debug(TAG, "Requesting ad....");

            if (NetworkUtils.hasNetworkConnection(this.context)) {
                responseStream = HttpUtils.openStream(adUrl);
            }

        } catch (Exception e) {
            Logger.warning(TAG, "Error while requesting ad", e);
        }

        // readStream closes the stream. A read or JSON failure leaves response null, and a JSON
        // failure still leaves responseBody set.
        if (responseStream != null) {
            try {
                responseBody = StreamUtils.readStream(responseStream);
                response = new JSONObject(responseBody);
            } catch (Exception e) {
                Logger.error(TAG, "Could not parse the response");
            }
        }
        return response;
    }

    @Override
    protected void onCancelled() {
    }
}
