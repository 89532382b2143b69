package com.taltero.sdk.ads;

import com.taltero.sdk.AdFormat;

import java.io.Serializable;

/**
 * Base for ad entries. It is Serializable, so every field a subclass adds must be serializable
 * too.
 */
public abstract class AdItem implements Serializable{

    protected String title;
    protected String iconUrl;
    protected String url;
    protected AdFormat action;

    /**
     * The arguments are stored as given, and none is checked for null.
     */
    protected AdItem(String title, String iconUrl, String url, AdFormat action) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.url = url;
        this.action = action;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getUrl() {
        return this.url;
    }
}
