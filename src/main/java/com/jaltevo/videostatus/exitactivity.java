/*
 * Exit confirmation screen that wires its cancel and exit buttons to listener classes and asks
 * AppUtils to show an interstitial. It sizes a spacer to one fifth of the screen height. When the
 * network is up, it loads a Facebook native ad whose callbacks go to ExitNativeAdListener;
 * otherwise it hides the ad areas. showGoogleNativeAd takes a loaded Google unified native ad,
 * releases any earlier one, and fills a fresh ad view through populateAdView. It reads
 * screenHeight and fbNativeAdUnit from SplashScreen statics and uses MainActivity.activity for the
 * connectivity service.
 */
package com.jaltevo.videostatus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.common.support.util.AppUtils;

import app.ads.ExitCancelListener;
import app.ads.ExitConfirmListener;
import app.ads.ExitNativeAdListener;

public class exitactivity extends AppCompatActivity {
    public FrameLayout adplaceholder;
    public LinearLayout bannerContainer;
    public UnifiedNativeAd googleNativeAd;
    public Dialog mdialog;
    public RelativeLayout cancel, exit;
    //facebook
    public com.facebook.ads.NativeAd facebookNativeAd;
    public NativeAdLayout facebookAdLayout;
    public FrameLayout bigAdLayout;
    public Space spacer;
    public LinearLayout exitAdLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("hhhhhhhhhhh","===000===");
        setContentView(R.layout.customview_exit);

        // The dialog gets its own inflated copy of the exit layout on a transparent background.
        mdialog = new Dialog(this,R.style.AppTheme);

        mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = getLayoutInflater().inflate(R.layout.customview_exit, null, false);
        mdialog.setContentView(contentView);

        // Looked up in the activity's content view, not the dialog's, so the listeners attach to
        // the activity's buttons.
        cancel = (RelativeLayout)findViewById(R.id.cancel);
        cancel.setOnClickListener(new ExitCancelListener(exitactivity.this));
        exit = (RelativeLayout)findViewById(R.id.exit);
        exit.setOnClickListener(new ExitConfirmListener(exitactivity.this));
        // Called with no arguments, so it relies on state that AppUtils already holds.
        AppUtils.showInterstitial();
        bigAdLayout=(FrameLayout)findViewById(R.id.lytTempBig1);

        spacer=(Space)findViewById(R.id.space1);

        facebookAdLayout = (NativeAdLayout)findViewById(R.id.native_ad_container1);
        exitAdLayout = (LinearLayout)findViewById(R.id.exit_Ad);
        adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder1);
        ViewGroup.LayoutParams params=spacer.getLayoutParams();
        // For example, 1920 px gives 384 px; if no splash has run in this process, screenHeight is
        // 0 and the spacer gets zero height.
        params.height=SplashScreen.screenHeight/5;
        Log.e("KKKKK","mheight..."+SplashScreen.screenHeight);
        Log.e("KKKKK","  params.height  exit..."+params.height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);
        boolean isNetConnectAvailable = false;
        try {
            // Any exception here, including a null MainActivity.activity, is caught and leaves the
            // flag false.
            ConnectivityManager conManager = (ConnectivityManager) MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            // This check requires a connected network, unlike SplashScreen's check, which also
            // accepts one that is connecting.
            isNetConnectAvailable = (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
        } catch (Exception ex) {
            Log.e("Connectivity Exception", ex.getMessage());
        }
        if (isNetConnectAvailable){
            bigAdLayout.setVisibility(View.VISIBLE);
            // Uses the remotely fetched placement if the splash fetch succeeded, else the default.
            facebookNativeAd = new com.facebook.ads.NativeAd(exitactivity.this, SplashScreen.fbNativeAdUnit);
            facebookNativeAd.setAdListener(new ExitNativeAdListener(exitactivity.this));
            facebookNativeAd.loadAd();
        }
        else {
            // Offline, both the big ad frame and the exit ad block are hidden.
            bigAdLayout.setVisibility(View.GONE);
            exitAdLayout.setVisibility(View.GONE);
        }
    }

    public void showGoogleNativeAd(UnifiedNativeAd nativeAd){
        // Releases the earlier ad before the field is replaced, so only the current one is held.
        if(googleNativeAd !=null){
            googleNativeAd.destroy();
        }
        googleNativeAd = nativeAd;
        if(adplaceholder.getVisibility()==View.GONE){
            adplaceholder.setVisibility(View.VISIBLE);
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView)getLayoutInflater().inflate(R.layout.ads_native_google,null);
        populateAdView(nativeAd, adView);
        // Clearing first keeps a single ad view in the placeholder.
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
    }

    /**
     * Registers each asset view by id on adView, then fills it from nativeAd.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media height uses the same one fifth of the screen height as the spacer.
        layoutParams.height= SplashScreen.screenHeight/5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE and frees its space, while a missing body or call-to-action
            // below uses INVISIBLE and keeps the layout's spacing.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

}
