/*
 * Click listener bound to one list item: it keeps the item's position and DownloadItem and, on
 * click, forwards both plus the clicked view to the adapter's OnItemClickListener.
 */
package app.ads.online;

import android.view.View;

import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

import app.download.model.DownloadItem;

public class VideoItemClickHandler implements View.OnClickListener {
    public final OnlineData_VideoPlay.VideoAdapter.OnItemClickListener callback;
    public final int position;
    public final DownloadItem category;

    public VideoItemClickHandler(OnlineData_VideoPlay.VideoAdapter.VideoViewHolder videoViewHolder,
                                 OnlineData_VideoPlay.VideoAdapter.OnItemClickListener callback,
                                 int position,
                                 DownloadItem category) {
        // videoViewHolder is not used
        this.callback = callback;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // Position and item are final, so a holder rebound to another item needs a new handler.
        callback.onItemClick(position, category,v);
    }
}
