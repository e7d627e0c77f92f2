/*
 * Drives the Facebook native ad on the full-image screen. On error it hides the native container
 * and requests an AdMob unified native ad through the image loader and the fail listener. On
 * success it inflates the Facebook layout into the container and fills the AdChoices icon,
 * advertiser text and click targets from activity.nativeAd. All shared state lives on the
 * activity's fields.
 */
package app.downloads.ui;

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
import com.google.android.gms.ads.AdRequest;
import com.jaltevo.videostatus.Downlode.Downlode_imageFullImage;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import java.util.ArrayList;
import java.util.List;

public class ImageFullNativeAdListener implements NativeAdListener {
    public final Downlode_imageFullImage activity;

    public ImageFullNativeAdListener(Downlode_imageFullImage activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The Facebook area is hidden because the AdMob fallback is shown in adPlaceholder
        // instead.
        activity.nativeAdContainer.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreen.googleNativeElseFbAdUnit);
        builder.forUnifiedNativeAd(new ImageFullNativeAdLoader(activity));
        // If AdMob then fails, the fail listener starts a new Facebook load, so while both fail
        // the requests keep alternating.
        builder.withAdListener(new ImageFullAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These visibility changes run before the identity check, so the container is shown even
        // for a stale callback.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);

        // Renders only the ad currently held in activity.nativeAd; a callback from an ad that a
        // newer request has replaced returns here.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        // The parent is passed only for layout parameters; the layout is added to the container
        // explicitly on the next line.
        activity.adBottomLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_top_fb, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.adBottomLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = activity.adBottomLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdContainer);
        // Cleared before adding, so the slot holds a single AdChoices view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = activity.adBottomLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adBottomLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.adBottomLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adBottomLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adBottomLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when there is no call to action, so the layout does
        // not shift.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Media
        MediaView nativeAdMedia = activity.adBottomLayout.findViewById(R.id.native_ad_media);

        // Hidden, but still handed to registerViewForInteraction below, which takes a media view
        // argument.
        nativeAdMedia.setVisibility(View.GONE);

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button react to clicks; the body and sponsored label
        // are left out.
        activity.nativeAd.registerViewForInteraction(activity.adBottomLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
