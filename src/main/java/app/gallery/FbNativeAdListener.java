/*
 * Renders a Facebook native ad into the video play screen's Facebook container, and on failure
 * hands off to a Google native ad request. Together with AdmobFallbackListener this forms a loop:
 * a Facebook error starts a Google request, and that request's failure starts a new Facebook
 * request, so failures keep alternating between the two networks while they continue. All shared
 * state lives on the activity: the loading view, both containers, fbNativeAd and fbAdView.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

import app.common.support.util.LogBuilder;

import java.util.ArrayList;

public class FbNativeAdListener implements NativeAdListener {
    public final Whatsup_VideoPlayActivity activity;

    public FbNativeAdListener(Whatsup_VideoPlayActivity whatsup_videoPlayActivity) {
        this.activity = whatsup_videoPlayActivity;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    /**
     * The container is shown and the loading view hidden before the check below, so both change
     * even for an ad that is not the activity's current one.
     */
    public void onAdLoaded(Ad ad) {

        this.activity.fbAdContainer.setVisibility(View.VISIBLE);
        this.activity.adLoadingView.setVisibility(View.GONE);

        NativeAd nativeAd = this.activity.fbNativeAd;

        // Only the ad object held in fbNativeAd at this moment is drawn; a callback for any other
        // NativeAd inflates nothing.
        if (nativeAd != null && nativeAd == ad) {
            this.activity.fbAdView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_top_fb, this.activity.fbAdContainer, false);
            this.activity.fbAdContainer.addView(this.activity.fbAdView);



            LinearLayout linearLayout = (LinearLayout) this.activity.fbAdView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeAd, this.activity.fbAdContainer);
            // The choices slot is emptied first, so only this AdOptionsView sits at index 0.
            linearLayout.removeAllViews();
            linearLayout.addView(adOptionsView, 0);

            AdIconView adIconView = (AdIconView) this.activity.fbAdView.findViewById(R.id.native_ad_icon);
            TextView textView = (TextView) this.activity.fbAdView.findViewById(R.id.native_ad_title);
            TextView textView2 = (TextView) this.activity.fbAdView.findViewById(R.id.native_ad_body);
            TextView textView3 = (TextView) this.activity.fbAdView.findViewById(R.id.native_ad_sponsored_label);
            Button button = (Button) this.activity.fbAdView.findViewById(R.id.native_ad_call_to_action);
            com.facebook.ads.MediaView mediaView=this.activity.fbAdView.findViewById(R.id.native_ad_media);

            // The media view is hidden but is still passed to registerViewForInteraction below.
            mediaView.setVisibility(View.GONE);

            textView.setText(nativeAd.getAdvertiserName());
            textView2.setText(nativeAd.getAdBodyText());
            textView3.setText(nativeAd.getSponsoredTranslation());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(nativeAd.getAdCallToAction());

            // Only the title and the button are registered as clickable views.
            ArrayList<View> arrayList = new ArrayList<>();
            arrayList.add(textView);
            arrayList.add(button);
            nativeAd.registerViewForInteraction(this.activity.fbAdView, mediaView, adIconView, arrayList);
        }
    }

    public void onError(Ad ad, AdError adError) {
        this.activity.fbAdContainer.setVisibility(View.GONE);
        // Uses the googleNativeElseFbAdUnit unit; a success goes to GoogleNativeAdListener, and a
        // failure goes to AdmobFallbackListener, which restarts the Facebook request.
        AdLoader.Builder builder = new AdLoader.Builder(this.activity, SplashScreen.googleNativeElseFbAdUnit);
        builder.forUnifiedNativeAd(new GoogleNativeAdListener(this.activity));
        LogBuilder.loadAd(builder.withAdListener(new AdmobFallbackListener(this.activity)).build());
    }
}
