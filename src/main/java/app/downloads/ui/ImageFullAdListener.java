/*
 * When the AdMob native ad for the full-image screen fails to load, this shows the temporary
 * layout, hides the AdMob placeholder and starts a Facebook native banner load. The new ad
 * replaces the activity's nativeAd, and its listener falls back to AdMob on error.
 */
package app.downloads.ui;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.Downlode.Downlode_imageFullImage;
import com.jaltevo.videostatus.SplashScreen;

public class ImageFullAdListener extends AdListener {
    public final Downlode_imageFullImage activity;

    public ImageFullAdListener(Downlode_imageFullImage activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.nativeAd = new NativeAd(activity, SplashScreen.fbNativeBannerAdUnit);
        activity.nativeAd.setAdListener(new ImageFullNativeAdListener(activity));
        activity.nativeAd.loadAd();
    }
}
