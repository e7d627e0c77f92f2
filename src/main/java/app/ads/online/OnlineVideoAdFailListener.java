/*
 * Handles a failed AdMob native load on the online video screen by falling back to a Facebook
 * native banner ad.
 */
package app.ads.online;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;
import com.jaltevo.videostatus.SplashScreen;

public class OnlineVideoAdFailListener extends AdListener {
    final public OnlineData_VideoPlay videoPlay;

    public OnlineVideoAdFailListener(OnlineData_VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Shows the temporary layout, hides the AdMob placeholder and replaces facebookNativeAd;
        // its listener starts an AdMob load again on error, so while both fail the requests
        // alternate between the two networks.
        videoPlay.tempLayout.setVisibility(View.VISIBLE);
        videoPlay.adPlaceholder.setVisibility(View.GONE);
        videoPlay.facebookNativeAd = new NativeAd(videoPlay, SplashScreen.fbNativeBannerAdUnit);
        videoPlay.facebookNativeAd.setAdListener(new OnlineVideoAdListener(videoPlay));
        videoPlay.facebookNativeAd.loadAd();
    }
}
