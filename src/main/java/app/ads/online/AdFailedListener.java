/*
 * Hides both the loading frame and the ad placeholder of one ad row when its native ad request
 * fails, so the row is left showing no ad content.
 */
package app.ads.online;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener extends AdListener {

    public final CategorySongFragment.SongAdapter.AdViewHolder holder;

    public AdFailedListener(CategorySongFragment.SongAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        holder.adLoadingContainer.setVisibility(View.GONE);
        holder.adPlaceholder.setVisibility(View.GONE);
    }
}
