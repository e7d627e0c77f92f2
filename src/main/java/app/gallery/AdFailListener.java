/*
 * When an AdMob ad fails to load, it shows the activity's placeholder, hides the AdMob container
 * and starts a Facebook native ad request. FullImageAdListener handles that request and, on error,
 * goes back to AdMob.
 */
package app.gallery;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

public class AdFailListener extends AdListener {
    public final Whatsup_FullImage activity;

    public AdFailListener(Whatsup_FullImage activity) {
        this.activity=activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        activity.admobAdLayout.setVisibility(View.GONE);
        // fall back to a Facebook native ad
        activity.fbNativeAd = new NativeAd(activity, SplashScreen.fbNativeBannerAdUnit);
        activity.fbNativeAd.setAdListener(new FullImageAdListener(activity));
        activity.fbNativeAd.loadAd();
    }
}
