/*
 * On an AdMob native load failure for the downloaded-video screen, this shows the temporary
 * layout, hides the AdMob placeholder and replaces nativeAd with a new Facebook native banner ad.
 * It attaches FbNativeAdListener to the new ad before starting the load.
 */
package app.downloads.ui;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.Downlode.Downlode_Videoplay;
import com.jaltevo.videostatus.SplashScreen;

public class VideoPlayAdListener extends AdListener {
    public final Downlode_Videoplay videoPlay;

    public VideoPlayAdListener(Downlode_Videoplay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        videoPlay.tempLayout.setVisibility(View.VISIBLE);
        videoPlay.adPlaceholder.setVisibility(View.GONE);
        videoPlay.nativeAd = new NativeAd(videoPlay, SplashScreen.fbNativeBannerAdUnit);
        // The listener is set before loadAd so that no load callback arrives without it.
        videoPlay.nativeAd.setAdListener(new FbNativeAdListener(videoPlay));
        videoPlay.nativeAd.loadAd();
    }
}
