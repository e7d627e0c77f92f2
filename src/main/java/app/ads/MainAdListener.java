/*
 * Google ad listener for MainActivity that hides adContainer when the fallback ad requested by
 * MainNativeAdListener fails to load.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.MainActivity;

public class MainAdListener extends AdListener {

    public final MainActivity activity;
    public MainAdListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int i) {
        activity.adContainer.setVisibility(View.GONE);
    }
}
