/*
 * Maps an action type string to an Action. Only the exact, case-sensitive value URL yields a
 * UrlAction; any other type is logged and returns null, so callers must check the result.
 */
package com.taltero.sdk.action;

import android.content.Context;

import com.taltero.sdk.utils.Logger;

public class ActionFactory {

    public static final String TAG = ActionFactory.class.getSimpleName();

    public static Action create(String actionType,String url,Context context){

        if(actionType.equals("URL"))
        {
            return new UrlAction(context,url);
        }
        else {
            Logger.error(TAG,"Couldn't find action with type: " + actionType);
            return null;
        }
    }

}
