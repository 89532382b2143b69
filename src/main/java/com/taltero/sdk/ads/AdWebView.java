/*
 * Provides a WebView that shows ad HTML at a fixed ad size. The constructor sets up the WebView
 * settings and stores the size, and loadHtml loads the markup. onMeasure reports exactly the ad's
 * pixel size, or, when the parent offers too little room, logs the shortfall and hides the view.
 * Move events are swallowed so the ad cannot scroll, and loading, stopping and destroying log
 * exceptions instead of throwing them.
 */
package com.taltero.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.FrameLayout.LayoutParams;

import com.taltero.sdk.AdSize;
import com.taltero.sdk.utils.DisplayUtils;
import com.taltero.sdk.utils.Logger;

public class AdWebView extends WebView {

    public static final String TAG = AdWebView.class.getSimpleName();

    /**
     * Ad size in dp. When it is null, onMeasure keeps the WebView's default measurement.
     */
    private AdSize adSize = null;
    private LayoutParams layoutParams = null;

    public AdWebView(Context context, AdSize adSize) {
        super(context);

        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setSavePassword(false);
        this.getSettings().setAppCacheEnabled(false);
        this.getSettings().setSaveFormData(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setLoadsImagesAutomatically(true);
        this.getSettings().setSupportMultipleWindows(false);
        // Transparent, so the host layout shows through wherever the ad content does not cover the
        // view.
        this.setBackgroundColor(Color.TRANSPARENT);

        this.adSize = adSize;
    }

    public final void loadHtml(String html) {
        try {
            // Loads the markup as UTF-8 HTML with no base URL or history URL. Exceptions are
            // logged and never reach the caller.
            super.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            Logger.error(TAG, "An error occurred while loading data", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Layout editors keep the default measurement and skip the dp conversion, which needs a
        // real context.
        if (isInEditMode()) {
            return;
        }

        if (adSize == null) {
            return;
        }

        int givenWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int givenHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int neededWidth = DisplayUtils.dpToPx(getContext(), adSize.getWidth());
        int neededHeight = DisplayUtils.dpToPx(getContext(), adSize.getHeight());

        // An UNSPECIFIED mode leaves the limit at Integer.MAX_VALUE, so any needed size fits that
        // dimension.
        int actualWidth = Integer.MAX_VALUE;
        int actualHeight = Integer.MAX_VALUE;
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            actualWidth = givenWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            actualHeight = givenHeight;
        }

        // Example: a 320x50 dp ad at density 2.0 needs 640x100 px. With an AT_MOST width of 600 px
        // the width check fails, so the view is hidden.
        if (neededWidth <= actualWidth && neededHeight <= actualHeight) {
            setMeasuredDimension(neededWidth, neededHeight);
        } else {
            // don't display ads if needed space not available
            int givenWidthInDp = DisplayUtils.pxToDp(getContext(), givenWidth);
            int givenHeightInDp = DisplayUtils.pxToDp(getContext(), givenHeight);
            int neededWidthInDp = DisplayUtils.pxToDp(getContext(), neededWidth);
            int neededHeightInDp = DisplayUtils.pxToDp(getContext(), neededHeight);

            String errorMessage = String.format("Not enough space to display ad (%dx%d available while %dx%d needed)",
                    givenWidthInDp, givenHeightInDp,
                    neededWidthInDp, neededHeightInDp);
            Logger.error(TAG, errorMessage);
            this.setVisibility(View.GONE);
            // onMeasure must still set a dimension, so the offered size is reported. Setting the
            // view to GONE is what takes it out of the layout.
            setMeasuredDimension(givenWidth, givenHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume move events so the content does not scroll
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only move events are swallowed. Down and up events still reach the WebView, so taps
            // keep working.
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        try {
            super.destroy();
        } catch (Exception e) {
            Logger.error(TAG, "An error occurred while destroying", e);
        }
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
            Logger.error(TAG, "An error occurred while stopLoading", e);
        }
    }
}
