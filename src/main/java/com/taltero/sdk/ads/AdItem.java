/*
 * Holds the click and action data shared by ad items. Subclasses set the fields through the
 * protected constructor. Read access goes through final getters, which subclasses cannot override,
 * and format has no getter in this class.
 */
package com.taltero.sdk.ads;

import com.taltero.sdk.AdFormat;

import java.io.Serializable;

public abstract class AdItem implements Serializable{

    protected String clickUrl;
    protected String actionType;
    protected String actionUrl;
    protected AdFormat format;

    protected AdItem(String clickUrl, String actionType, String actionUrl, AdFormat format) {
        this.clickUrl = clickUrl;
        this.actionType = actionType;
        this.actionUrl = actionUrl;
        this.format = format;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final String getActionType() {
        return this.actionType;
    }

    public final String getActionUrl() {
        return this.actionUrl;
    }
}
