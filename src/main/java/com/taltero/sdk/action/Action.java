/*
 * Base for click actions: holds the Context and target URL that a subclass's execute method acts
 * on.
 */
package com.taltero.sdk.action;

import android.content.Context;

public abstract class Action {

    /** Member Variables **/
    protected String url;
    protected Context context;

    protected Action(Context context,String url){
        this.context = context;
        this.url = url;
    }

    public abstract void execute();
}
