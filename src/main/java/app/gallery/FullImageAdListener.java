/*
 * Handles the outcome of the Facebook native ad request, writing into fields of the shared
 * Whatsup_FullImage activity. On error it hides the Facebook container and requests an AdMob
 * native ad. UnifiedAdLoadListener handles that request's success and a new AdFailListener its
 * failure, so the two networks take turns. On load it inflates the Facebook ad layout into the
 * activity's nativeAdLayout, fills its text views from the ad and registers them for clicks.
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

import app.common.support.util.LogBuilder;

import java.util.ArrayList;
import java.util.List;

public class FullImageAdListener implements NativeAdListener {
    public final Whatsup_FullImage activity;

    public FullImageAdListener(Whatsup_FullImage activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Hiding the Facebook container here leaves space for the AdMob view that
        // UnifiedAdLoadListener shows if the fallback request succeeds.
        activity.nativeAdLayout.setVisibility(View.GONE);
        // fall back to an AdMob native ad
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreen.googleNativeElseFbAdUnit);
        builder.forUnifiedNativeAd(new UnifiedAdLoadListener(activity));
        LogBuilder.loadAd(builder.withAdListener(new AdFailListener(activity)).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        // Only the ad currently held in activity.fbNativeAd is rendered; a callback for any other
        // ad object returns after the visibility changes above.
        if (activity.fbNativeAd == null || activity.fbNativeAd != ad) {
            return;
        }
        // attachToRoot is false, so the inflated view is attached by the next line; nativeAdLayout
        // is not cleared first.
        activity.fbAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_top_fb, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.fbAdView);

        LinearLayout adChoicesContainer = activity.fbAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.fbNativeAd, activity.nativeAdLayout);
        // The AdOptionsView replaces whatever the choices container held and goes in at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.fbAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.fbAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.fbAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.fbAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.fbAdView.findViewById(R.id.native_ad_call_to_action);
        MediaView nativeAdMedia = activity.fbAdView.findViewById(R.id.native_ad_media);
        // The media view stays hidden but is still handed to registerViewForInteraction below.
        nativeAdMedia.setVisibility(View.GONE);

        nativeAdTitle.setText(activity.fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.fbNativeAd.getAdBodyText());
        sponsoredLabel.setText(activity.fbNativeAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(activity.fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.fbNativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Clicks are registered only on the title and the call-to-action button, while fbAdView,
        // the hidden media view and the icon view are passed as the ad's views.
        activity.fbNativeAd.registerViewForInteraction(activity.fbAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
