/*
 * Shows a loaded Google native ad in the video play screen's Google container, replacing any
 * earlier one. The previous ad is destroyed before the new one is kept on the activity. A fresh ad
 * view is then inflated, its asset views are registered and filled, and it becomes the container's
 * only child.
 */
package app.gallery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

import app.common.support.util.LogBuilder;

public class GoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Whatsup_VideoPlayActivity activity;

    public GoogleNativeAdListener(Whatsup_VideoPlayActivity whatsup_videoPlayActivity) {
        this.activity = whatsup_videoPlayActivity;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad from an earlier load is destroyed before the field is overwritten, so only the
        // newest ad stays referenced.
        if (this.activity.googleNativeAd != null) {
            this.activity.googleNativeAd.destroy();
        }
        this.activity.googleNativeAd = unifiedNativeAd;

        this.activity.adLoadingView.setVisibility(View.GONE);
        this.activity.googleAdContainer.setVisibility(View.VISIBLE);
        // Inflated with a null parent; when it is added at the end, googleAdContainer supplies its
        // default layout parameters.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_native_top_gl, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // A null result from LogBuilder.bindHeadline hides the body; otherwise the view returned
        // by LogBuilder.showBodyView is given the ad's body text.
        if (LogBuilder.bindHeadline(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            // INVISIBLE keeps the body's space when there is no body.
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) LogBuilder.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }

        // A missing icon uses GONE so it takes no space, unlike the body and the call to action,
        // which use INVISIBLE.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {


            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) LogBuilder.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // setNativeAd is called only after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps a single ad view in the container across repeated loads.
        this.activity.googleAdContainer.removeAllViews();
        this.activity.googleAdContainer.addView(unifiedNativeAdView);
    }
}
