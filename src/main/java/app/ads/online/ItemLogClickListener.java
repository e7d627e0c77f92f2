/*
 * Click handler that writes one error-level log line on each tap, then forwards the captured row
 * position, download item and clicked view to the adapter's item-click callback.
 */
package app.ads.online;

import android.util.Log;
import android.view.View;

import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

import app.download.model.DownloadItem;

public class ItemLogClickListener implements View.OnClickListener{
    public final OnlineData_VideoPlay.VideoAdapter.OnItemClickListener item;
    public final int position;
    public final  DownloadItem data;

    public ItemLogClickListener(OnlineData_VideoPlay.VideoAdapter.VideoViewHolder holder, OnlineData_VideoPlay.VideoAdapter.OnItemClickListener item, int position, DownloadItem data) {
        this.item = item;
        this.position = position;
        this.data =data;
    }

    @Override
    public void onClick(View view) {
        Log.e("KKKKKK KKKKK","adepter dow");
        item.onItemClick(position,data,view);
    }
}
