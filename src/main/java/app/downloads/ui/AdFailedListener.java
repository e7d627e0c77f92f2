/*
 * Hides both the large ad layout and the placeholder of one ad row when that row's Google ad fails
 * to load, so no empty ad space remains.
 */
package app.downloads.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener extends AdListener {

    public final DownloadsImageFragment.DownloadsAdapter.AdViewHolder holder;

    public AdFailedListener(DownloadsImageFragment.DownloadsAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        holder.bigAdLayout.setVisibility(View.GONE);
        holder.adPlaceholder.setVisibility(View.GONE);

    }
}
