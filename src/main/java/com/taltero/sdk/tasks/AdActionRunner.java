/*
 * Runs an ad action as a Runnable. run asks ActionFactory for the action that matches the stored
 * type and url, then executes it. Any exception thrown while creating or executing the action is
 * logged and does not escape the thread.
 */
package com.taltero.sdk.tasks;

import android.content.Context;

import com.taltero.sdk.action.ActionFactory;
import com.taltero.sdk.utils.Logger;

public class AdActionRunner implements Runnable {

    public static final String TAG = AdActionRunner.class.getSimpleName();
    private Context context = null;
    private String url = null;
    private String actionType = null;

    public AdActionRunner(Context context, String url, String actionType) {
        this.context = context;
        this.url = url;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        try {
            ActionFactory.create(actionType, url, context).execute();
        } catch (Exception e) {
            Logger.error(TAG, "Could not perform ad action", e);
        }
    }
}
