/*
 * Full-screen activity that shows a fetched interstitial. It reads the ad data and size from the
 * launching Intent, centres a layer of that size holding a web view with a close button over it,
 * and loads the ad's HTML. The listener reaches it through a static field set before launch. The
 * close button, the back and home keys and the web client all report through that field. The field
 * is cleared on a final destroy but kept across configuration changes.
 */
package com.taltero.sdk.ads.interstitial;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taltero.sdk.AdSize;
import com.taltero.sdk.ads.AdWebView;
import com.taltero.sdk.ui.CloseButtonView;
import com.taltero.sdk.utils.DisplayUtils;

public class InterstitialActivity extends Activity {

    public static final String TAG = InterstitialActivity.class.getSimpleName();

    InterstitialAdData adData = null;
    /**
     * Static because the activity is created by the system, so the launcher sets it beforehand. It
     * is shared by every instance, and let go when the activity is destroyed for good.
     */
    static InterstitialAdListener adListener = null;
    private CloseButtonView closeButton;
    private AdWebView adView = null;
    private FrameLayout rootLayout;
    private AdSize adSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required: adData and adSize are dereferenced below with no null check.
        adData = (InterstitialAdData)getIntent().getSerializableExtra("interstitialData");
        adSize = (AdSize) getIntent().getSerializableExtra("adSize");

        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The screen orientation is fixed to the one the ad response named, before any views are
        // built.
        DisplayUtils.lockOrientation(this, adData.getOrientation());

        rootLayout = new FrameLayout(this);

        // create a framelayout as a layer to hold the ad
        FrameLayout adLayout = new FrameLayout(this);
        // The ad size is converted through dpToPx so the layer gets pixel dimensions for the
        // chosen ad size.
        int width = DisplayUtils.dpToPx(this, adSize.getWidth());
        int height = DisplayUtils.dpToPx(this, adSize.getHeight());

        // create the interstitial ad view
        adView = new AdWebView(this, this.adSize);
        closeButton = new CloseButtonView(this);

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        adLayout.setLayoutParams(adLayoutParams);

        rootLayout.addView(adLayout);

        adLayout.addView(this.adView);
        // FrameLayout draws children in the order added, so adding the button after the web view
        // keeps it on top and clickable.
        adLayout.addView(this.closeButton);

        setContentView(rootLayout);

        addListeners();
        // The HTML is loaded only after addListeners, so the web client is in place before the
        // page can report clicks or errors.
        this.adView.loadHtml(adData.getContent());

    }

    public static void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }


    private void addListeners(){
        // close the ad when the close button is clicked
        this.closeButton.setOnClickListener(new CloseClickListener(this));


        this.adView.setWebViewClient(new InterstitialWebViewClient(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dismissal is reported before finishing, and the key event is still handed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if(adListener != null){
                adListener.onAdDismissed();
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation or other configuration change recreates the activity, so the listener is kept
        // for the new instance.
        if (!isChangingConfigurations()) {
            adListener = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



}
