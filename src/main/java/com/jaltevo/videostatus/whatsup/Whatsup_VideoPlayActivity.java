/*
 * Plays the videos in StatusTabsFragment.videoStories one per full-height page in a vertical
 * RecyclerView that snaps to pages. Each scroll works out a page index from the scroll offset;
 * when that index changes, the old player is released and a new SimpleExoPlayer is built for that
 * entry and attached to the PlayerView in that page's item view. The activity listens to each
 * player, and at STATE_ENDED it posts a PlaybackPositionRunnable for the next index. The lifecycle
 * methods pause, resume and release the one current player, and on opening it loads a native ad or
 * hides the ad bar, as the image screen does.
 */
package com.jaltevo.videostatus.whatsup;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.download.model.DownloadEntry;
import app.gallery.FbNativeAdListener;
import app.gallery.PlaybackPositionRunnable;
import app.gallery.StatusTabsFragment;
import app.gallery.VideoPlayAdapter;

import java.util.ArrayList;

public class Whatsup_VideoPlayActivity extends AppCompatActivity implements Player.EventListener {
    public SimpleExoPlayer player;
    /**
     * Static, so it keeps the last page's file name after the activity ends.
     */
    public static String currentVideoUrl;
    public FrameLayout googleAdContainer;
    /**
     * Starts at -1 so that the first onScrolled, at index 0 or the start position, always differs
     * and creates a player.
     */
    public int currentIndex = -1;
    public int startPosition;
    public LinearLayout fbAdView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<Object> videoList = new ArrayList();
    public ArrayList adSlots = new ArrayList();
    public VideoPlayAdapter videoAdapter;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public FrameLayout deleteLayout;
    public FrameLayout adLoadingView;
    public NativeAd fbNativeAd;
    public UnifiedNativeAd googleNativeAd;
    public NativeAdLayout fbAdContainer;
    public ImageView backButton;
    public PlayerView playerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullvideo);

        prefs = getApplicationContext().getSharedPreferences(
                "status_saver_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The shared list object itself, not a copy, so the adapter and the index lookups see the
        // same entries.
        this.videoList = StatusTabsFragment.videoStories;
        Log.e("kkk", "imageStoryArraylist1  :::  ...." + this.videoList.size());

        this.deleteLayout = (FrameLayout) findViewById(R.id.del);
        this.adLoadingView = (FrameLayout) findViewById(R.id.lytTemp);
        this.fbAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        this.googleAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        RelativeLayout adBottom = (RelativeLayout) findViewById(R.id.ad_bottom);
        boolean isNetwork = false;

        try {
            NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(
                    CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
                isNetwork = true;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (isNetwork) {
            fbNativeAd = new NativeAd(this, SplashScreen.fbNativeBannerAdUnit);
            fbNativeAd.setAdListener( new FbNativeAdListener(this));
            fbNativeAd.loadAd();
        } else {
            adBottom.setVisibility(View.GONE);
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        this.startPosition = getIntent().getIntExtra("pos", 0);

        this.adSlots.add(null);

        this.recyclerView = (RecyclerView) findViewById(R.id.recylerview1);
        this.playerView = (PlayerView) findViewById(R.id.exoplayerView);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Whatsup_VideoPlayActivity.this.finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("image_path");
            String string2 = extras.getString("image_filename");
        }
        // Alternates the stored counter between 1 and 2 on each opening
        int count = prefs.getInt("image_video_count", 1);
        if (count == 2) {
            prefsEditor.putInt("image_video_count", 1).apply();
        } else {
            prefsEditor.putInt("image_video_count", 2).apply();

        }
        this.layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        // Snapping leaves each scroll resting on one full-height item, which makes offset divided
        // by height a page number.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.videoAdapter = new VideoPlayAdapter(this, this.videoList) {
        };
        this.videoAdapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.videoAdapter);
        // Also called with zero deltas after a layout that changes the visible range, which is how
        // the first video starts after scrollToPosition.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            }

            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // Integer division takes the page whose top is at or above the viewport's top:
                // with height 2000, offset 3500 gives 1 and offset 4000 gives 2. It needs a
                // non-zero height, which the list has once laid out.
                int index = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (index != Whatsup_VideoPlayActivity.this.currentIndex) {
                    Whatsup_VideoPlayActivity.this.currentIndex = index;
                    // The old player stops sending events to this activity before release, so a
                    // STATE_ENDED from it cannot move playback on.
                    if (Whatsup_VideoPlayActivity.this.player != null) {
                        Whatsup_VideoPlayActivity.this.player.removeListener(Whatsup_VideoPlayActivity.this);
                        Whatsup_VideoPlayActivity.this.player.release();
                        Whatsup_VideoPlayActivity.this.player.release();
                    }
                    Log.e("KKKKKKKKKKK", "video_Set    ");
                    Whatsup_VideoPlayActivity.currentVideoUrl = ((DownloadEntry) videoList.get(index)).fileName;
                    Log.e("KKKKKKKKKKK", "urlvideoo    :::: " + Whatsup_VideoPlayActivity.currentVideoUrl);
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(Whatsup_VideoPlayActivity.this).setTrackSelector(new DefaultTrackSelector()).build();
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Whatsup_VideoPlayActivity.this, Util.getUserAgent(Whatsup_VideoPlayActivity.this, "Origin"));
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    // Extracts MP4 files with edit lists ignored; the source is read from the
                    // entry's fileName parsed as a URI.
                    extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
                    Uri uri = Uri.parse(((DownloadEntry) videoList.get(index)).fileName);
                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);
                    newPlayer.prepare(mediaSource);
                    // Rebinds the items before the new player is attached to the page at index.
                    videoAdapter.notifyDataSetChanged();
                    newPlayer.addListener(Whatsup_VideoPlayActivity.this);
                    ((PlayerView) layoutManager.findViewByPosition(index).findViewById(R.id.exoplayerView)).setPlayer(newPlayer);
                    // Starts playback as soon as the player is prepared; player then holds it, for
                    // the lifecycle methods and the next page change.
                    newPlayer.setPlayWhenReady(true);
                    player = newPlayer;
                }
            }
        });
        this.recyclerView.scrollToPosition(startPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases and clears the current player so that no later callback uses it.
        if (this.player != null) {
            this.player.release();
            this.player = null;


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            // Pauses but keeps the player; only onRestart resumes it, and that runs only after
            // onStop, so a pause that never reaches onStop leaves playback paused.
            this.player.setPlayWhenReady(false);
            this.player.getPlaybackState();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
            this.player.getPlaybackState();
        }
    }

    @Override
    public void onLoadingChanged(boolean isSet) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_ENDED acts; buffering and ready states are ignored.
        switch (playbackState){
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                break;
            case Player.STATE_ENDED:
                // Playback ended: move on to the next video after a short delay
                int index = currentIndex + 1;
                new Handler().postDelayed(new PlaybackPositionRunnable(this, index), 150);
                break;
        }
    }

    /**
     * These remaining listener callbacks are empty; only playback state changes and scrolling
     * drive this screen.
     */
    @Override
    public void onRepeatModeChanged(int value) {
    }

    @Override
    public void onPositionDiscontinuity(int value) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean isSet) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

}
