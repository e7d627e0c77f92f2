/*
 * Renders a loaded AdMob unified native ad into the online video screen's adPlaceholder. It
 * destroys the previous ad and stores the new one on admobNativeAd. It then swaps the temporary
 * layout for the placeholder and binds headline, body, icon and call to action into a newly
 * inflated ad view.
 */
package app.ads.online;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;
import com.jaltevo.videostatus.R;


public class OnlineVideoNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final OnlineData_VideoPlay videoPlay;

    public OnlineVideoNativeAdLoader(OnlineData_VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        // The ad being replaced is destroyed before its reference is overwritten; on the first
        // load the field is null and this is skipped.
        if (videoPlay.admobNativeAd != null) {
            videoPlay.admobNativeAd.destroy();
        }
        videoPlay.admobNativeAd = unifiedNativeAd;
        videoPlay.tempLayout.setVisibility(View.GONE);
        videoPlay.adPlaceholder.setVisibility(View.VISIBLE);

        // Inflated with a null parent because it is attached to adPlaceholder only at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) videoPlay.getLayoutInflater().inflate(R.layout.ads_native_top_gl, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body or call to action uses INVISIBLE, keeping its space, while a missing icon
        // uses GONE and gives its space back.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        // The icon is read from the SDK's ad implementation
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
        // Called after all asset views are assigned and filled, so the ad is bound to the complete
        // view.
        adView.setNativeAd(unifiedNativeAd);

        // Clearing first leaves exactly one ad view in the placeholder on each reload.
        videoPlay.adPlaceholder.removeAllViews();
        videoPlay.adPlaceholder.addView(adView);
    }
}
