/*
 * Supplies one full-height row per entry of an untyped list for a paged status video screen. Rows
 * are inflated from one layout and binding does nothing, so every row looks the same until the
 * activity changes it. The count is read from the list passed in, which is held by reference, so
 * entries added through it appear once the adapter is notified.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

import java.util.ArrayList;

/**
 * One full-height row per status video. The activity attaches its player to the row's PlayerView
 * once the row is on screen.
 */
public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.VideoViewHolder> {
    public Whatsup_VideoPlayActivity activity;
    public ArrayList<Object> videoList;

    public VideoPlayAdapter(Whatsup_VideoPlayActivity activity, ArrayList<Object> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return this.videoList.size();
    }

    @Override
    public long getItemId(int position) {
        // An id equals the row's index, so ids shift whenever an earlier entry is removed.
        return position;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML root's layout params are lost, hence the explicit
        // MATCH_PARENT params below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_video, null);
        // Each row fills the list, so the scroll offset divided by the list height is the row index.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
