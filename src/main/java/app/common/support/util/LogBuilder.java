/*
 * Static helpers: a StringBuilder seeded with a string, a native-ad load with a default request,
 * and binders that put a native ad's headline into a view or set the visibility of the body or
 * call-to-action view.
 */
package app.common.support.util;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Small static helpers shared by the native-ad screens and the log lines.
 */
public class LogBuilder {

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts the headline into the text view and returns the ad's body, which is null when the ad
     * has none.
     */
    public static String bindHeadline(UnifiedNativeAd ad, TextView textView) {
        textView.setText(ad.getHeadline());
        return ad.getBody();
    }

    /**
     * Returns the same view it changed, so a caller can go on setting it, for example its text.
     */
    public static View showBodyView(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    public static View showCallToActionView(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }
}
