/*
 * Every callback calls the AdListener base method before logging, and only onAdClosed does more,
 * so closing an interstitial immediately starts loading the next one.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.common.support.util.AppUtils;

/**
 * Google AdListener that only logs load outcomes; closing the ad also hands the stored context to
 * AppUtils.loadInterstitial.
 */
public final class AdEventLogger extends AdListener {
    public final Context context;
    public AdEventLogger(Context context) {
        this.context = context;
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.d("i----", "close");
        // The request uses the context passed at construction, so the next interstitial is asked
        // for as soon as the current one is gone.
        AppUtils.loadInterstitial(this.context);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The error code is appended as text; for example, code 3 logs "faild---3".
        Log.d("i----", "faild---" + String.valueOf(errorCode));
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("i----", "loaded");
    }


    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
