/*
 * Handles the result of a Facebook native ad load on MainActivity. On an error it hides
 * exitAdFrame and nativeAdContainer, then requests a Google unified native ad for
 * SplashScreen.googleNativeElseFbAdUnit. That ad is rendered by MainActivity.showGoogleAd, and a
 * failure is handled by MainAdListener. On success it inflates the large native layout into
 * nativeAdContainer, fills it from MainActivity.fbNativeAd and registers the title and button for
 * clicks. All state sits in MainActivity's public fields, so fbNativeAd must already hold the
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
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.common.support.util.LogBuilder;

import java.util.ArrayList;
import java.util.List;

public class MainNativeAdListener implements NativeAdListener {

    public final MainActivity mainActivity;
    public MainNativeAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    /**
     * On a Facebook error both ad views are hidden before the Google request starts, so neither
     * stays on screen while the fallback loads.
     */
    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        mainActivity.exitAdFrame.setVisibility(View.GONE);
        Log.e("KKKKKKKhhhhe","onError ......");
        mainActivity.nativeAdContainer.setVisibility(View.GONE);
        // Fall back to a Google unified native ad
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, SplashScreen.googleNativeElseFbAdUnit);
        // The method reference hands each loaded unified native ad to MainActivity to render.
        builder.forUnifiedNativeAd(mainActivity::showGoogleAd);
        // The built loader is passed to LogBuilder.loadAd, and MainAdListener is attached so a
        // second failure hides adContainer.
        LogBuilder.loadAd(builder.withAdListener(new MainAdListener(mainActivity)).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Visibility changes come before the ad check, so nativeAdContainer is shown even when the
        // check below returns early.
        mainActivity.exitAdFrame.setVisibility(View.GONE);
        mainActivity.nativeAdContainer.setVisibility(View.VISIBLE);
        Log.e("KKKKKKK","loded ......");

        // A callback for an ad other than the current fbNativeAd is ignored, for example a stale
        // load that completes after the field was reassigned.
        if (mainActivity.fbNativeAd == null || mainActivity.fbNativeAd != ad) {
            return;
        }
        // Unregistering releases views bound by an earlier registration, so the ad is bound only
        // to the layout built next.
        mainActivity.fbNativeAd.unregisterView();

        // The layout is inflated without attaching and then added explicitly; storing it in
        // adLayout keeps the findViewById calls below scoped to this new layout.
        mainActivity.adLayout = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.ads_native_fb_big, mainActivity.nativeAdContainer, false);
        mainActivity.nativeAdContainer.addView(mainActivity.adLayout);

        final LinearLayout adChoicesContainer = mainActivity.adLayout.findViewById(R.id.ad_choices_container);

        Log.e("KKKKKKKKK", "adChoicesContainer ..... " + adChoicesContainer);


        final AdOptionsView adOptionsView = new AdOptionsView(mainActivity, mainActivity.fbNativeAd, mainActivity.nativeAdContainer);

        // Removing existing children first leaves the choices slot holding exactly one options
        // view, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = mainActivity.adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = mainActivity.adLayout.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = mainActivity.adLayout.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // Integer division sets the media height to a fifth of SplashScreen.screenHeight; for
        // example, 2400 px becomes 480 px.
        params.height = SplashScreen.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);


        TextView nativeAdSocialContext = mainActivity.adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = mainActivity.adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = mainActivity.adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = mainActivity.adLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(mainActivity.fbNativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space reserved when the ad has no call to action, where
        // GONE would collapse it.
        nativeAdCallToAction.setVisibility(mainActivity.fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(mainActivity.fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(mainActivity.fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(mainActivity.fbNativeAd.getAdSocialContext());
        sponsoredLabel.setText(mainActivity.fbNativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button receive clicks; the media and icon views
        // are passed separately so the SDK can fill them.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        mainActivity.fbNativeAd.registerViewForInteraction(
                mainActivity.adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * The click, impression and media-download callbacks do nothing for MainActivity.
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
