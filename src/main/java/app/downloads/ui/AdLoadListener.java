/*
 * Hides the native ad row's loading frame and its ad placeholder when the ad fails to load, so a
 * failed request leaves that grid row empty.
 */
package app.downloads.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {
    public final DownloadsFragment.VideoAdapter.AdViewHolder adHolder;

    public AdLoadListener(DownloadsFragment.VideoAdapter.AdViewHolder adViewHolder) {
        this.adHolder = adViewHolder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        adHolder.bigAdLoading.setVisibility(View.GONE);
        adHolder.adPlaceholder.setVisibility(View.GONE);

    }
}
