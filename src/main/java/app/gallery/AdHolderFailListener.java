/*
 * On a failed Google native ad load for a grid ad row, hides both that row's ad container and its
 * placeholder, so the ad area collapses.
 */
package app.gallery;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdHolderFailListener extends AdListener {
    public final StatusFragment.StatusAdapter.AdViewHolder adHolder;

    public AdHolderFailListener(StatusFragment.StatusAdapter.AdViewHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.adHolder.adContainer.setVisibility(View.GONE);
        this.adHolder.adPlaceholder.setVisibility(View.GONE);
    }
}
