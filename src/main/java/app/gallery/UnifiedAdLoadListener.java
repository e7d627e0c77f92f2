/*
 * Receives a loaded AdMob unified native ad and shows it in the activity's admobAdLayout in place
 * of any ad shown before. It destroys the previous ad held by the activity and stores the new one.
 * It then inflates the AdMob layout, fills the headline, body, icon and call-to-action views from
 * the ad, and swaps the layout in as the container's only child.
 */
package app.gallery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

import app.common.support.util.LogBuilder;

public class UnifiedAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Whatsup_FullImage activity;

    public UnifiedAdLoadListener(Whatsup_FullImage activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The previous ad is destroyed before the field is overwritten, so the activity keeps only
        // the newest ad.
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = ad;
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.admobAdLayout.setVisibility(View.VISIBLE);
        // Inflated with no parent; it is attached to admobAdLayout at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_top_gl, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // a null result from the helper hides the body view
        if (LogBuilder.bindHeadline(ad, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) LogBuilder.showBodyView(adView, View.VISIBLE)).setText(ad.getBody());
        }
        // When the icon is null, its view uses GONE and gives up its space.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) LogBuilder.showCallToActionView(adView, View.VISIBLE)).setText(ad.getCallToAction());
        }
        // The asset views are registered and filled before setNativeAd ties the view to this ad.
        adView.setNativeAd(ad);
        // Clearing first leaves the new ad view as the container's single child.
        activity.admobAdLayout.removeAllViews();
        activity.admobAdLayout.addView(adView);
    }
}
