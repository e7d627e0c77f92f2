/*
 * Backs a paged list of saved video files, one row per File, each row stretched to fill the whole
 * list. Binding turns the shared row layout into its saved-video form and gives each button a
 * fresh listener that carries the holder and the row's position. The row count is read live from
 * the list passed in, which is kept as the same reference rather than copied. Changes made through
 * that list show up once the adapter is notified.
 */
package app.downloads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevo.videostatus.Downlode.Downlode_Videoplay;
import com.jaltevo.videostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One full-height row per saved video. The player itself is attached by Downlode_Videoplay to the
 * row in view.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    public Downlode_Videoplay activity;
    public List<File> files;

    public VideoListAdapter(Downlode_Videoplay activity, ArrayList<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so they are set
        // explicitly on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_layout, null);
        // Each row fills the list, so the scroll offset divided by the list height is the page.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row layout is shared with the online player, which keeps its delete button hidden and
        // shows share and save; a saved video has neither.
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.shareButton.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.GONE);
        // Listeners are rebuilt on every bind, so a recycled holder never keeps the position of
        // the item it showed before.
        holder.deleteButton.setOnClickListener(new DeleteConfirmListener(holder, position));
        holder.shareButton.setOnClickListener(new IgnoreClickListener(holder));
        holder.downloadButton.setOnClickListener(new NoOpClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its current index, so every id after a removed file shifts down by one.
        return position;
    }

    /**
     * Looks up the three button frames once per inflated row, so binding never searches the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public VideoListAdapter adapter;
        public FrameLayout shareButton, downloadButton, deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter = VideoListAdapter.this;
            shareButton = (FrameLayout) itemView.findViewById(R.id.share_btn);
            downloadButton = (FrameLayout) itemView.findViewById(R.id.downloadbutton);
            deleteButton = (FrameLayout) itemView.findViewById(R.id.deletebutton);
        }
    }
}
