/*
 * Copies the video list from VideoCategoryFragment.allVideos, shuffles the copy, shows it in a
 * two-column grid and narrows it by name as the user types. The inner VideoAdapter shows each
 * item's name and thumbnail, and a tap on a thumbnail opens OnlineData_VideoPlay with that
 * position and the list now on screen. A VideoFilter holding the adapter reads its originalList
 * and writes back displayList and the activity's filteredList. onCreate must build the adapter
 * before the filter, because the filter keeps a reference to the adapter.
 */
package com.jaltevo.videostatus.OnlineVideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.R;

import app.ads.online.VideoCategoryFragment;
import app.download.model.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SarchActivity extends AppCompatActivity {
    public EditText searchEditText;
    /**
     * The activity's own copy of the fragment's list, so shuffling it leaves the fragment's order
     * as it was.
     */
    public ArrayList<DownloadItem> allVideos = new ArrayList();
    /**
     * Set only by VideoFilter.publishResults, so it stays null until the first text change.
     */
    public List<DownloadItem> filteredList;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;

    /**
     * originalList is the full list the filter searches; displayList is what the grid shows and
     * what the filter replaces.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
        public SarchActivity activity;
        public ArrayList<DownloadItem> originalList;
        public ArrayList<DownloadItem> displayList;

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public View itemRoot;
            public LinearLayout layoutMain;
            public RelativeLayout rootLayout;
            public ImageView playButton;
            public TextView titleText, durationText;
            public LikeButton likeButton;
            public ImageView thumbnail;

            public VideoViewHolder(View view) {
                super(view);
                this.itemRoot = view;
                this.layoutMain = (LinearLayout) view.findViewById(R.id.rl_main);
                this.rootLayout = (RelativeLayout) view.findViewById(R.id.main);
                this.playButton = (ImageView) view.findViewById(R.id.play);
                this.thumbnail = (ImageView) view.findViewById(R.id.thumb);
                this.titleText = (TextView) view.findViewById(R.id.tv_musicname);
                this.durationText = (TextView)view.findViewById(R.id.tv_musicduaration);
                this.likeButton = (LikeButton) view.findViewById(R.id.likeButton);
            }
        }

        /**
         * Both fields start as the same list object, and an empty query later puts that same
         * object back into displayList.
         */
        public VideoAdapter(SarchActivity videoActivity, ArrayList<DownloadItem> displayList) {
            this.activity = videoActivity;
            this.originalList = displayList;
            this.displayList = displayList;
        }

        @Override
        public int getItemCount() {
            // An empty displayList gives 0 and a non-empty one gives its size, with a log line in
            // that case only.
            if (!this.displayList.isEmpty()) {
                Log.e("kkkkkkkkkkkkk", "..............size.........." + this.displayList.size());
                return this.displayList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            // Ids are plain positions, so an item's id changes when filtering moves it.
            return i;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            VideoViewHolder myViewHolder = (VideoViewHolder) viewHolder;
            myViewHolder.titleText.setText(this.displayList.get(i).name);
            try {
                // Items with a null thumbnail show the bundled camera icon; others load through
                // Glide, with round_drawable shown until the load ends.
                if(this.displayList.get(i).thumbnail == null){
                    Log.d("HHH===>", "===000===" + this.displayList.get(i).thumbnail);
                    myViewHolder.thumbnail.setImageResource(R.drawable.ic_video_camera);
                } else {
                    Log.d("HHHlll===>", "===111===" + this.displayList.get(i).thumbnail);
                    Glide.with(SarchActivity.this).load(this.displayList.get(i).thumbnail).placeholder(R.drawable.round_drawable).into(myViewHolder.thumbnail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("kkkkk", "this.getlist.get(i).getLargeimage()   .......bbbbb......" + this.displayList.get(i).thumbnail);

            // Captures the bound position i and reads displayList when tapped, so the player gets
            // the list currently shown, not the full one.
            myViewHolder.thumbnail.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the player screen's static flag before every launch.
                    OnlineData_VideoPlay.skipBinding = false;
                    Intent intent = new Intent(MainActivity.activity, OnlineData_VideoPlay.class)
                            .putExtra("video_uri", displayList.get(i).thumbnail);
                    Log.e("kkkkkk", "titlecatagary.this.getlist.get(i).getVideopath()   ...." + displayList.get(i).thumbnail);
                    // The whole displayed list goes along as "HeroList_data", with "position"
                    // indexing into it, so the player can page through the current results.
                    intent.putExtra("downloadshow",false).putExtra("position", i)
                            .putExtra("HeroList_data",displayList);

                    Log.e("vvvv...", "......ii  "+i);
                    SarchActivity.this.startActivity(intent);
                }
            });



        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
            return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.online_item, viewGroup, false));
        }

        @Override
        public Filter getFilter() {
            // Builds a new filter on each call; onCreate makes its own filter rather than calling
            // this.
            return new VideoFilter(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the search field's focus before the default back handling finishes the activity.
        searchEditText.clearFocus();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sarch);
        this.recyclerView = findViewById(R.id.recyler);
        this.searchEditText = findViewById(R.id.edittext);
        this.backButton = findViewById(R.id.back);
        // Copies element by element from the fragment's static list into this activity's list.
        for (int i = 0; i < VideoCategoryFragment.allVideos.size(); i++) {
            this.allVideos.add(VideoCategoryFragment.allVideos.get(i));
        }
        // A new random order on every opening; filtered results keep this order because the filter
        // walks originalList front to back.
        Collections.shuffle(this.allVideos);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets this activity's shuffled copy, so originalList is that list.
        this.adapter = new VideoAdapter(this, this.allVideos);
        this.recyclerView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SarchActivity.this.finish();
            }
        });
        // One filter for all keystrokes, so Filter can drop superseded requests rather than
        // running every one.
        final VideoFilter videoFilter = new VideoFilter(this.adapter);
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Every keystroke goes to the one VideoFilter. Filter.filter drops its requests not
                // yet run, runs performFiltering off the main thread and delivers publishResults
                // on it in order, so the newest text's results show last.
                videoFilter.filter(charSequence);
            }
        });
    }

}
