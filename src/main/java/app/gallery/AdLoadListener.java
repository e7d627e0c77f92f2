/*
 * Reacts to a failed native ad request for one AdViewHolder by hiding both its loading layout and
 * its ad placeholder, collapsing the ad row's content.
 */
package app.gallery;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {
    public final ImageFragment.ImageAdapter.AdViewHolder holder;

    public AdLoadListener(ImageFragment.ImageAdapter.AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.holder.bigAdLayout.setVisibility(View.GONE);
        this.holder.adPlaceholder.setVisibility(View.GONE);
    }
}
