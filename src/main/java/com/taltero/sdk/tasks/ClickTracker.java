package com.taltero.sdk.tasks;

import android.content.Context;

import com.taltero.sdk.utils.HttpUtils;
import com.taltero.sdk.utils.Logger;

/**
 * Sends a request to the click url. Opening the stream is what sends it, and the stream is
 * closed unread. Failures log at debug level only.
 */
public class ClickTracker implements Runnable {

    public static final String TAG = ClickTracker.class.getSimpleName();
    private String url = null;
    private Context context = null;

    public ClickTracker(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            HttpUtils.openStream(this.url).close();
            Logger.debug(TAG, "Success!");
        } catch (Exception exception) {
            Logger.debug(TAG, "Failed!", exception);
        }
    }
}
