package app.ads;

import android.app.Dialog;

import com.jaltevo.videostatus.SplashScreen;

/**
 * Background loop that raises loadCount by 7 every 100 ms and posts a completion check to the main
 * thread.
 */
public class ProgressRunnable implements Runnable {

    public final SplashScreen splashScreen;
    public final Dialog dialog;
    public ProgressRunnable(SplashScreen context, Dialog dialog) {
        splashScreen = context;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // Advance the progress until it completes, then dismiss the dialog and show the interstitial
        while (splashScreen.loadCount < 100) {
            splashScreen.loadCount += 7;
            splashScreen.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Starting from 0, it takes 15 steps (105) to pass 100; only then is the
                    // dialog dismissed and the interstitial shown, once: a later check finds the
                    // dialog gone.
                    if(splashScreen.loadCount>=100 && dialog.isShowing()){
                        dialog.dismiss();
                        SplashScreen.networkAvailable = true;
                        splashScreen.interstitialAd.show();
                    }
                }
            });

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
