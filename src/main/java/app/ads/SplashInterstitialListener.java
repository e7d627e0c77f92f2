package app.ads;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.SplashScreen;

/**
 * Moves from the splash screen to MainActivity once the Facebook interstitial is dismissed.
 */
public class SplashInterstitialListener implements InterstitialAdListener {

   public final SplashScreen splashScreen;
    public SplashInterstitialListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("on", ".........onInterstitialDismissed.............");
        Intent intent=new Intent(splashScreen, MainActivity.class);
        // MainActivity is started before the splash finishes, so Back does not return to the
        // splash.
        splashScreen.startActivity(intent);
        //finish this activity to move next
        splashScreen.finish();

    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        Log.e("BBB", "FB eror...  " );
        // Past 100 the ad is being shown and the splash waits for its dismissal: a failure there
        // moves on as a dismissal does. A load failure before then is left to the splash's timer.
        if (splashScreen.loadCount >= 100) {
            onInterstitialDismissed(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("BBB", "-" );
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
