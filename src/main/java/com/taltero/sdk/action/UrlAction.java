/*
 * Opens the action's URL in whatever app handles an ACTION_VIEW intent, launched from the Context
 * given at construction.
 */
package com.taltero.sdk.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltero.sdk.utils.Logger;

public class UrlAction extends Action {

    public static final String TAG = UrlAction.class.getSimpleName();

    public UrlAction(Context context,String url) {
        super(context,url);
    }

    @Override
    public final void execute() {

        // Any failure is logged and not rethrown, including a Context that is not an Activity or
        // no app able to view the URL.
        try{
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            ((Activity)context).startActivity(browserIntent);

        }
        catch (Exception e){
            Logger.error(TAG,"Error opening url: " + url,e);
        }

    }
}
