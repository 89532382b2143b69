/*
 * Shows banner ads in a FrameLayout and keeps them refreshed. requestAd stores the AdRequest and
 * calls loadAd. loadAd resolves the effective size, prepares an AdRequestTask and starts an
 * AdvertisingIdTask whose listener runs that task. The response returns through updateWithData,
 * which either shows the ad in a fresh AdWebView or schedules a retry. Package-private fields such
 * as adRequest, adLoader, autoRefresh, resumed and requestInProgress are shared with the helper
 * listeners and ScreenStateReceiver. Focus, visibility and screen events toggle resumed, and
 * refreshes are posted on the view's Handler.
 */
package com.taltero.sdk.ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltero.sdk.AdFormat;
import com.taltero.sdk.AdListener;
import com.taltero.sdk.AdRequest;
import com.taltero.sdk.AdSize;
import com.taltero.sdk.ads.AdItem;
import com.taltero.sdk.ads.AdWebView;
import com.taltero.sdk.tasks.AdRequestTask;
import com.taltero.sdk.utils.AdvertisingIdTask;
import com.taltero.sdk.utils.DisplayUtils;
import com.taltero.sdk.utils.Logger;
import com.taltero.sdk.utils.PermissionChecker;

public class TalteRoBannerView extends FrameLayout {

    /** Constants **/
    public static final String TAG = TalteRoBannerView.class.getSimpleName();

    /** Member Variables **/
    Handler handler = new Handler();
    AdListener adListener = null;
    AdRequest adRequest = null;
    private AdSize adSize;
    /**
     * Seconds between refreshes. setRefreshRate keeps it within 30 to 120, and scheduleRefresh
     * turns the default of 60 into a 60000 ms delay.
     */
    private int refreshRate = 60;
    boolean autoRefresh = true;
    private BroadcastReceiver screenReceiver;
    BannerAd adData = null;
    private AdWebView webView;
    /**
     * The size actually requested and laid out: adSize itself, or for FLEXIBLE the largest
     * supported size that fits the screen, which can be null.
     */
    private AdSize effectiveSize;
    AdRequestTask adLoader;
    /**
     * Gates scheduleRefresh; pauseAds only clears it, so callbacks already posted to the handler
     * stay queued.
     */
    boolean resumed = true;
    private boolean inForeground = true;
    /**
     * True while adData holds an ad that was fetched but not yet displayed; loadAd and resumeAds
     * then show it instead of requesting a new one.
     */
    private boolean adScheduled = false;
    /**
     * Set by AdInfoListener only when auto-refresh is off, and cleared by AdResponseListener on
     * error; requestAd refuses new manual requests while it is true.
     */
    boolean requestInProgress = false;
    RefreshLock lock = new RefreshLock();

    /** Static Fields **/
    private static final AdSize[] SUPPORTED_SIZES = {AdSize.S728X90,AdSize.S468X60,AdSize.S320X50,AdSize.S300X50};
    private static final FrameLayout.LayoutParams DEFAULT_LAYOUT_PARAMS =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);

    /** Constructors **/
    public TalteRoBannerView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initialize(context,attrs);
    }

    /**
     * The size is set before initialize runs. With no attributes, no initial web view is created,
     * so the first one comes from showAd.
     */
    public TalteRoBannerView(Context context,AdSize adSize) {
        super(context);
        setAdSize(adSize);
        initialize(context,null);
    }

    public TalteRoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context,attrs);
    }

    /** View initializing **/
    private void initialize(Context context,AttributeSet attrs) {

        // handle IDE preview
        if (isInEditMode()){
            TextView textView = new TextView(context);
            textView.setText(TAG);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.GRAY);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(getContext(),AdSize.S320X50.getWidth()), DisplayUtils.dpToPx(getContext(), AdSize.S320X50.getHeight())));
            addView(textView);
            return;
        }

        // parameters validation
        if(context==null)
            throw new IllegalArgumentException("context can't be null.");

        // read attributes
        if(attrs!=null){
            String adSizeAttr = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.taltero.sdk","adSize");
            String refreshRateAttr = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.taltero.sdk","refreshRate");

            if(adSizeAttr!=null){
                // The XML value must be an exact long name such as S320X50 or FLEXIBLE.
                AdSize adSize = AdSize.fromString(adSizeAttr);
                if(adSize==null){
                    throw new IllegalArgumentException("Invalid adSize value, Check the documentation for information on supported AdSize values.");
                }
                setAdSize(adSize);
            }

            if(refreshRateAttr!=null){
                try {
                    // Only a non-numeric value is rewrapped here; an out-of-range number throws
                    // setRefreshRate's own IllegalArgumentException, which this catch does not
                    // intercept.
                    int refreshRate = Integer.parseInt(refreshRateAttr);
                    setRefreshRate(refreshRate);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid refreshRate value");
                }
            }

            // prepare webView
            webView = new AdWebView(getContext(),effectiveSize);
            webView.setVisibility(View.INVISIBLE);
            addView(webView,DEFAULT_LAYOUT_PARAMS);
        }

        registerScreenReceiver();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(isInEditMode()) return;

        if(adSize ==null || effectiveSize==null)return;

        int width;
        int height;

        // use the child's size when it is shown, else the ad size
        View childView = getChildAt(0);

        // With no shown child, reserve the ad size converted to pixels, but never less than the
        // suggested minimum.
        if (childView == null || childView.getVisibility() == View.GONE) {

            int adWidth = DisplayUtils.dpToPx(getContext(), effectiveSize.getWidth());
            int adHeight = DisplayUtils.dpToPx(getContext(), effectiveSize.getHeight());

            width = (adWidth>getSuggestedMinimumWidth() ? adWidth: getSuggestedMinimumWidth());
            height = (adHeight>getSuggestedMinimumHeight() ? adHeight: getSuggestedMinimumHeight());

        } else {
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            width = childView.getMeasuredWidth();
            height = childView.getMeasuredHeight();
        }

        setMeasuredDimension(View.resolveSize(width,widthMeasureSpec),View.resolveSize(height,heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerScreenReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterScreenReceiver();
        pauseAds();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(hasWindowFocus){
            if(!resumed)
                resumeAds();
        }else {
            if(resumed)
                pauseAds();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Ignored until requestAd has stored a request; visibility also sets inForeground, which
        // showAd checks.
        if(adRequest!=null){
            if(visibility == View.VISIBLE){
                inForeground =true;
                resumeAds();
            }
            else {
                inForeground = false;
                pauseAds();
            }
        }
    }

    /** Public Methods */
    public Boolean isVisible(){
        return getVisibility() == View.VISIBLE;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    private void setAdSize(AdSize adSize) {

        if(adSize==null){
            throw new IllegalArgumentException("adSize can't be null");
        }

        // The round trip through the long name accepts only predefined sizes or sizes with a
        // negative side; new AdSize(300,250) becomes S300X250, which fromString rejects.
        AdSize validAdSize = AdSize.fromString(adSize.toLongString());

        if(validAdSize==null){
            throw new IllegalArgumentException("Invalid adSize value, Check the documentation for information on supported AdSize values.");
        }

        this.adSize=adSize;

        if(adSize.isFlexibleSize()){
            // Recomputed on each flexible load, so a change in screen width can pick a different
            // size.
            effectiveSize = AdSize.getBestSize(getContext(),SUPPORTED_SIZES);
        }
        else {
            effectiveSize = this.adSize;
        }

    }

    public AdSize getAdSize() {
        return this.adSize;
    }

    public void setAutoRefresh(boolean autoRefresh) {

        boolean previousValue = this.autoRefresh;
        this.autoRefresh = autoRefresh;

        // Only a change from off to on schedules a refresh; turning it off drops every pending
        // handler callback, including load and reset tasks.
        if(autoRefresh){
            if(!previousValue){
                // if request already requested go ahead to schedule the next refresh
                scheduleRefresh();
            }
        }
        else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isAutoRefresh(){
        return autoRefresh;
    }

    public void setRefreshRate(int refreshRate) {

        if(refreshRate<30)
            throw new IllegalArgumentException("refreshRate cannot be less than 30 seconds.");

        if(refreshRate>120)
            throw new IllegalArgumentException("refreshRate cannot be more than 120 seconds.");

        this.refreshRate = refreshRate;
    }

    public int getRefreshRate() {

        return this.refreshRate;
    }

    public void requestAd(AdRequest adRequest){

        // Every failure here is logged rather than thrown to the caller, including a null request
        // and any exception from the permission check or loadAd.
        try{

            // Check permissions
            PermissionChecker.checkInternetPermission(getContext());

            if(adRequest==null){
                throw new IllegalArgumentException("Can't execute a null request");
            }

            // The request is replaced even when the call is then ignored, so later refreshes use
            // the newest one.
            this.adRequest = adRequest;

            // A loader exists only after an earlier load; in that case auto-refresh mode ignores
            // the call, and manual mode waits for requestInProgress to clear.
            if(adLoader!=null){

                if(this.autoRefresh){
                    Logger.warning(TAG,"requestAd() could be called only once when autoRefreshEnabled is set to true");
                    return;
                }

                if(this.requestInProgress){
                    Logger.warning(TAG,"There is currently an ad request in progress, Please wait for at least 30 seconds before doing another request");
                    return;
                }

                loadAd();
                return;
            }

            loadAd();

        }
        catch (Exception e){
            Logger.error(TAG,"Could not request ad",e);
        }

    }

    final void loadAd(){

        // setAdSize(null) is called here only to throw its IllegalArgumentException when no size
        // was ever given; requestAd catches and logs it.
        if(adSize ==null){
            setAdSize(null);
            return;
        }
        else {
            if(this.adSize.isFlexibleSize()){
                setAdSize(this.adSize);
            }
        }

        if(adScheduled){
            showAd();
            return;
        }

        // A loader that is pending or running blocks a second one; PENDING covers the time while
        // the advertising ID is still being fetched.
        if(adLoader!=null && adLoader.getStatus()!=AsyncTask.Status.FINISHED){
            return;
        }

        // After detach the receiver is gone; this call only re-registers it, and the next loadAd
        // call makes the request.
        if(screenReceiver==null){
            registerScreenReceiver();
            return;
        }

        // prepare ad loader task
        adLoader = new AdRequestTask(getContext(),new AdResponseListener(this));

        // set ad used settings into the ad request
        adRequest.setAdType(AdFormat.BANNER.toString().toLowerCase());
        adRequest.setAdSize(effectiveSize);
        // getting ad info (start the ad flow)
        try{
            new AdvertisingIdTask(getContext(),new AdInfoListener(this)).execute();
        }
        catch (Exception e){
            Logger.error(TAG,"Error while getting advertising info",e);
        }
    }

    private void registerScreenReceiver(){

        // Does nothing while a receiver exists; a failed registration is only logged and leaves
        // the field set.
        if(screenReceiver!=null)
            return;

        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        try {
            getContext().registerReceiver(screenReceiver, intentFilter);
        }
        catch (Exception e){
            Logger.warning(TAG,"Failed to register screen state broadcast receiver.");
        }
    }

    private void unregisterScreenReceiver(){
        try {
            getContext().unregisterReceiver(screenReceiver);
        }
        catch (Exception e){}
        screenReceiver=null;
    }


    public void updateWithData(AdItem adItem){

        // Null means the request failed: the content is cleared, any pending ad is dropped, and a
        // retry is scheduled after refreshRate when auto-refresh is on.
        if(adItem == null){

            removeAllViews();

            adScheduled=false;

            if(autoRefresh){
                // retry after refreshRate
                scheduleRefresh();
            }

            return;
        }

        // notify clients with success
        if(this.adListener!=null)
            this.adListener.onAdLoaded();

        // The listener has already heard onAdLoaded; only BannerAd items pass this cast, and any
        // other AdItem type throws ClassCastException.
        this.adData = (BannerAd)adItem;
        adScheduled=true;
        showAd();

    }

    private void showAd() {

        // Each shown ad gets a new web view that replaces all children; the old one is destroyed.
        AdWebView oldWebView = webView;
        webView = new AdWebView(getContext(),effectiveSize);
        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.setLayoutParams(DEFAULT_LAYOUT_PARAMS);
        removeAllViews();
        if(oldWebView!=null){
            oldWebView.destroy();
        }

        // Make sure that the current ad is still visible and screen is still on.
        if(isVisible() && DisplayUtils.isScreenOn(getContext()) && inForeground && adScheduled){

            webView.loadHtml(adData.getContent());
            addView(webView);
            // Clearing the flag marks the ad as shown; the else branch keeps it pending, so
            // resumeAds or loadAd can show it later.
            adScheduled=false;

            if(!autoRefresh){

                // Manual mode posts BannerResetTask 30000 ms, that is 30 seconds, after display,
                // the wait mentioned in requestAd's warning.
                handler.postDelayed(new BannerResetTask(this), 30000);
            }
        }
        else {
            adScheduled = true;
        }
    }

    final void scheduleRefresh(){

        // Nothing is posted while paused or with auto-refresh off; a rate of 45 posts
        // BannerLoadTask after 45000 ms.
        if(autoRefresh && resumed){
            Logger.debug(TAG,"refreshing ad....");
            handler.postDelayed(new BannerLoadTask(this), refreshRate * 1000);
        }
    }

    final void resumeAds(){

        // With auto-refresh off, resuming only displays a pending ad; it neither touches resumed
        // nor requests a new ad.
        if(!autoRefresh){

            if(adScheduled){
                showAd();
            }

            return;
        }

        Logger.debug(TAG,"Resuming ad...");

        // pause any running refresh.
        pauseAds();

        resumed = true;

        // With a stored request, loadAd shows a pending ad, returns if a loader is still pending
        // or running, or else starts a new request.
        if(adRequest!=null){
            // it's already requested start the refresh process.
            loadAd();
        }
    }

    final void pauseAds(){

        if(resumed){

            Logger.debug(TAG,"Pausing ad...");

            resumed = false;

        }

    }

    /**
     * Teardown order: clear the refresh state, drop the screen receiver and destroy the web view.
     * setAutoRefresh(false) then clears pending handler callbacks before the view is emptied and
     * hidden.
     */
    public void destroy(){

        pauseAds();
        unregisterScreenReceiver();

        if(webView!=null){
            webView.stopLoading();
            webView.destroy();
            webView=null;
        }

        setAutoRefresh(false);
        removeAllViews();
        setVisibility(GONE);
    }

}
