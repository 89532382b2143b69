/*
 * An AdItem in the banner format that also carries the content string which TalteRoBannerView
 * passes to AdWebView.loadHtml.
 */
package com.taltero.sdk.ads.banner;

import com.taltero.sdk.AdFormat;
import com.taltero.sdk.ads.AdItem;

public final class BannerAd extends AdItem {

    private String content;

    public BannerAd(String clickUrl,String actionType,String actionUrl,AdFormat format,String content){
        super(clickUrl,actionType,actionUrl,format);
        this.content = content;
    }

    protected final String getContent(){
        return content;
    }

}
