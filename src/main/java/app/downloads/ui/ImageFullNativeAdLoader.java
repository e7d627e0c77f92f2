/*
 * Renders a loaded AdMob unified native ad into the full-image screen's adPlaceholder. It destroys
 * any earlier ad and stores the new one on activity.unifiedNativeAd. It then hides the temporary
 * layout, shows the placeholder, and binds headline, body, icon and call to action into a newly
 * inflated ad view.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltevo.videostatus.Downlode.Downlode_imageFullImage;
import com.jaltevo.videostatus.R;

public class ImageFullNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Downlode_imageFullImage activity;

    public ImageFullNativeAdLoader(Downlode_imageFullImage activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before the field is overwritten; on the first load it is
        // null and this is skipped.
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);

        // A null parent is used because the view is attached to adPlaceholder only after binding.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_top_gl, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body or call to action becomes INVISIBLE and keeps its space; a missing icon
        // becomes GONE and gives its space back.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        // The icon is read from the ad
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // Set after every asset view is assigned and filled, so the ad is bound to the finished
        // view.
        adView.setNativeAd(unifiedNativeAd);

        // Removing old children first leaves one ad view in the placeholder after each reload.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
