/*
 * Google ad listener for the exit screen that hides the placeholder when loading fails; other
 * callbacks keep AdListener's behaviour.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jaltevo.videostatus.exitactivity;

public class ExitAdListener extends AdListener {

    public final exitactivity activity;
    public ExitAdListener(exitactivity activity){ this.activity = activity;}
    @Override
    public void onAdFailedToLoad(int i) {
        activity.adplaceholder.setVisibility(View.GONE);
    }
}
