/*
 * Shows a Facebook native ad in the video player's ad container, or falls back to a Google native
 * ad when the Facebook ad fails. On an error it hides the container and starts a Google unified
 * native ad request, handing off to VideoPlayNativeAdLoader and VideoPlayAdListener. On a load it
 * fills an inflated layout with the ad's text and registers it for clicks. It shares state with
 * the player: nativeAd, nativeAdContainer, adBottomContainer and tempLayout. The click, impression
 * and media callbacks do nothing.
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
import com.jaltevo.videostatus.Downlode.Downlode_Videoplay;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import java.util.ArrayList;

public class FbNativeAdListener implements NativeAdListener {

    public final Downlode_Videoplay player;

    public FbNativeAdListener(Downlode_Videoplay player) {
        this.player = player;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The container is hidden at once, before the fallback request has any result.
        player.nativeAdContainer.setVisibility(View.GONE);

        // fall back to a Google native ad
        // The fallback uses a separate ad unit, with its own loader and failure listener.
        AdLoader.Builder builder = new AdLoader.Builder(player, SplashScreen.googleNativeElseFbAdUnit);
        builder.forUnifiedNativeAd(new VideoPlayNativeAdLoader(player));
        AdLoader adLoader = builder.withAdListener(new VideoPlayAdListener(player)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        player.nativeAdContainer.setVisibility(View.VISIBLE);
        player.tempLayout.setVisibility(View.GONE);
        // Only the ad the player currently holds is rendered; a callback for any other Ad instance
        // still toggles visibility but builds no views.
        if (player.nativeAd != null && player.nativeAd == ad) {
            // The layout is inflated without attaching it (false), then added by hand. It is kept
            // in adBottomContainer so the lookups below search only this layout.
            player.adBottomContainer = (LinearLayout) LayoutInflater.from(player).inflate(R.layout.ads_native_top_fb, player.nativeAdContainer, false);
            player.nativeAdContainer.addView(player.adBottomContainer);
            LinearLayout adChoicesContainer = player.adBottomContainer.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(player, player.nativeAd, player.nativeAdContainer);
            // Clearing the options container first leaves exactly one AdOptionsView at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView nativeAdIcon = player.adBottomContainer.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = player.adBottomContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = player.adBottomContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = player.adBottomContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = player.adBottomContainer.findViewById(R.id.native_ad_call_to_action);
            MediaView nativeAdMedia = player.adBottomContainer.findViewById(R.id.native_ad_media);
            // The media view is hidden but still passed to registerViewForInteraction, so this
            // layout shows no ad media.
            nativeAdMedia.setVisibility(View.GONE);
            nativeAdTitle.setText(player.nativeAd.getAdvertiserName());
            nativeAdBody.setText(player.nativeAd.getAdBodyText());
            sponsoredLabel.setText(player.nativeAd.getSponsoredTranslation());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(player.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(player.nativeAd.getAdCallToAction());
            // Only the title and the call-to-action button go into the clickable list; body, icon
            // and media do not respond to clicks.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            player.nativeAd.registerViewForInteraction(player.adBottomContainer, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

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
