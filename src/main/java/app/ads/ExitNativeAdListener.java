/*
 * Handles the result of a Facebook native ad load on the exit screen. On an error it hides both ad
 * areas and falls back to a Google unified native ad for SplashScreen.googleNativeElseFbAdUnit.
 * That ad is rendered by exitactivity.showGoogleNativeAd, and if it also fails, ExitAdListener
 * hides the placeholder. On success it inflates the large native layout into facebookAdLayout,
 * fills it from exitactivity.facebookNativeAd and registers the title and button as click targets.
 * All state lives in exitactivity's public fields, so facebookNativeAd must already hold the
 * loading ad when the callback arrives.
 */
package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.exitactivity;

import app.common.support.util.LogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ExitNativeAdListener implements NativeAdListener {

    public final exitactivity exitActivity;
    public ExitNativeAdListener(exitactivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    /**
     * This runs when the Facebook load fails; both ad views are hidden before the Google request,
     * so neither stays on screen while the fallback loads.
     */
    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        exitActivity.bigAdLayout.setVisibility(View.GONE);
        Log.e("KKKKKKKhhhhe","onError ......");
        exitActivity.facebookAdLayout.setVisibility(View.GONE);
        // Fall back to a Google unified native ad
        AdLoader.Builder builder = new AdLoader.Builder(exitActivity, SplashScreen.googleNativeElseFbAdUnit);
        // The method reference hands each loaded unified native ad to the activity to render.
        builder.forUnifiedNativeAd(exitActivity::showGoogleNativeAd);
        // The built loader is passed to LogBuilder.loadAd, and ExitAdListener is attached so a
        // second failure hides the placeholder.
        LogBuilder.loadAd(builder.withAdListener(new ExitAdListener(exitActivity)).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Visibility is switched before the ad check below, so the Facebook container is shown
        // even when that check returns early.
        exitActivity.bigAdLayout.setVisibility(View.GONE);
        exitActivity.facebookAdLayout.setVisibility(View.VISIBLE);
        Log.e("KKKKKKK","loded ......");

        // Callbacks for any ad other than the one the activity currently holds are ignored, for
        // example a load that finishes after facebookNativeAd was replaced.
        if (exitActivity.facebookNativeAd == null || exitActivity.facebookNativeAd != ad) {
            return;
        }
        // Unregistering drops views bound by an earlier registerViewForInteraction, so the ad is
        // bound only to the layout built below.
        exitActivity.facebookNativeAd.unregisterView();

        // The layout is inflated with attachToRoot false and added explicitly; keeping it in
        // bannerContainer makes every lookup below search only this new layout.
        exitActivity.bannerContainer = (LinearLayout) LayoutInflater.from(exitActivity).inflate(R.layout.ads_native_fb_big, exitActivity.facebookAdLayout, false);
        exitActivity.facebookAdLayout.addView(exitActivity.bannerContainer);

        final LinearLayout adChoicesContainer = exitActivity.bannerContainer.findViewById(R.id.ad_choices_container);

        Log.e("KKKKKKKKK", "adChoicesContainer ..... " + adChoicesContainer);


        final AdOptionsView adOptionsView = new AdOptionsView(exitActivity, exitActivity.facebookNativeAd, exitActivity.facebookAdLayout);

        // Clearing the slot first leaves exactly one options view, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = exitActivity.bannerContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = exitActivity.bannerContainer.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = exitActivity.bannerContainer.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // Integer division gives a media height of a fifth of the screen height that SplashScreen
        // recorded; for example, 1920 px becomes 384 px.
        params.height = SplashScreen.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);


        TextView nativeAdSocialContext = exitActivity.bannerContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = exitActivity.bannerContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = exitActivity.bannerContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = exitActivity.bannerContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(exitActivity.facebookNativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(exitActivity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(exitActivity.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(exitActivity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(exitActivity.facebookNativeAd.getAdSocialContext());
        sponsoredLabel.setText(exitActivity.facebookNativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are made clickable; the media and icon
        // views are passed separately so the SDK can fill them.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        exitActivity.facebookNativeAd.registerViewForInteraction(
                exitActivity.bannerContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * The click, impression and media-download callbacks are left empty, so the exit screen does
     * not react to them.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

}
