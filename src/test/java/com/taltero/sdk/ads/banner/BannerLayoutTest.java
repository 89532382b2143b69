package com.taltero.sdk.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltero.example.R;
import com.taltero.sdk.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerLayoutTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int measuredWidth(TalteRoBannerView banner) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        banner.measure(unspecified, unspecified);
        return banner.getMeasuredWidth();
    }

    @Test
    public void layoutAttributesSetSizeAndRefreshRate() {
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        TalteRoBannerView banner = root.findViewById(R.id.banner);

        assertEquals(AdSize.S320X50, banner.getAdSize());
        assertEquals(45, banner.getRefreshRate());
    }

    @Test
    public void unlistedSizeAndRefreshRateOutOfRangeThrow() {
        assertThrows(IllegalArgumentException.class, () -> new TalteRoBannerView(activity, new AdSize(1, 1)));
        TalteRoBannerView banner = new TalteRoBannerView(activity, AdSize.S320X50);
        assertThrows(IllegalArgumentException.class, () -> banner.setRefreshRate(29));
        assertThrows(IllegalArgumentException.class, () -> banner.setRefreshRate(121));
    }

    @Test
    public void flexibleTakesLargestSizeThatFitsTheScreen() {
        // Robolectric's default screen is 320dp wide: 728 and 468 don't fit, 320x50 does.
        assertEquals(320, measuredWidth(new TalteRoBannerView(activity, AdSize.FLEXIBLE)));
        assertEquals(728, measuredWidth(new TalteRoBannerView(activity, AdSize.S728X90)));
    }
}
