/*
 * Holds a banner's width and height, which getBestSize treats as dp, plus the predefined sizes the
 * SDK accepts. A negative dimension marks a flexible size. fromString and toLongString convert
 * between the predefined constants and names like S320X50, and other code validates sizes through
 * that round trip.
 */
package com.taltero.sdk;

import android.content.Context;

import com.taltero.sdk.utils.DisplayUtils;

import java.io.Serializable;

public class AdSize implements Serializable {

    public static final String TAG = AdSize.class.getSimpleName();

    private int height;
    private int width;

    public AdSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public Boolean isFlexibleSize(){
        return width < 0 || height < 0;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Exact, case-sensitive match against the long names; anything else returns null, and a null
     * value throws NullPointerException.
     */
    public static AdSize fromString(String value){

        if(value.equals("FLEXIBLE")){
            return FLEXIBLE;
        }

        if(value.equals("S320X50")){
            return S320X50;
        }

        if(value.equals("S300X50")){
            return S300X50;
        }

        if(value.equals("S468X60")){
            return S468X60;
        }

        if(value.equals("S728X90")){
            return S728X90;
        }

        return null;
    }

    /**
     * Returns the first entry, in array order, whose converted dimensions fit the screen, or null
     * if none fits. With 728x90, 468x60, 320x50, 300x50 in that order, a screen too narrow for 728
     * but wide enough for 468 gets S468X60.
     */
    public static AdSize getBestSize(Context context,AdSize[] sizes){

        for (AdSize size:sizes) {

            int adWidth = DisplayUtils.dpToPx(context,size.getWidth());
            int adHeight = DisplayUtils.dpToPx(context,size.getHeight());

            if(DisplayUtils.getScreenWidth(context)>=adWidth && DisplayUtils.getScreenHeight(context) >= adHeight){
                return size;
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {

        if(o==null){
            return false;
        }

        if (this == o) return true;
        if (!(o instanceof AdSize)) return false;

        // Only width and height are compared, so new AdSize(320,50) equals S320X50.
        AdSize adSize = (AdSize) o;

        if (width != adSize.width) return false;
        if (height != adSize.height) return false;

        return true;
    }

    @Override
    public String toString() {

        if(isFlexibleSize()){
            return "FLEXIBLE";
        }

        return width + "x" + height;
    }

    /**
     * Any size with a negative side gives FLEXIBLE; otherwise a name like S728X90, matching the
     * names fromString accepts.
     */
    public String toLongString() {

        if(isFlexibleSize()){
            return "FLEXIBLE";
        }


        return "S" + width + "X" + height;
    }

    //region predefined sizes
    public static final AdSize FLEXIBLE = new AdSize(-1,-1);
    public static final AdSize S728X90 = new AdSize(728,90);
    public static final AdSize S468X60 = new AdSize(468,60);
    public static final AdSize S320X50 = new AdSize(320,50);
    public static final AdSize S300X50 = new AdSize(300,50);
    //endregion
}
