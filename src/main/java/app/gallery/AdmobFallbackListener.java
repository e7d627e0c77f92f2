/*
 * Falls back from a failed Google native ad on the video play screen to a Facebook native banner.
 * It shows the loading view again, hides the Google container and starts the Facebook request.
 */
package app.gallery;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

public class AdmobFallbackListener extends AdListener {
    public final Whatsup_VideoPlayActivity activity;

    public AdmobFallbackListener(Whatsup_VideoPlayActivity whatsup_videoPlayActivity) {
        this.activity = whatsup_videoPlayActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.adLoadingView.setVisibility(View.VISIBLE);
        this.activity.googleAdContainer.setVisibility(View.GONE);
        // Stored on the activity so that FbNativeAdListener's same-object check accepts this ad
        // when it loads.
        this.activity.fbNativeAd = new NativeAd(this.activity, SplashScreen.fbNativeBannerAdUnit);
        this.activity.fbNativeAd.setAdListener(new FbNativeAdListener(this.activity));
        this.activity.fbNativeAd.loadAd();
    }
}
