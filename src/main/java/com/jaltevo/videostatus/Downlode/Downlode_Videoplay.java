/*
 * Plays saved video files full-screen, one per page, in a vertical RecyclerView that snaps page by
 * page. onCreate reads the file list and start page from the launching Intent, then sets up the
 * adapter and a scroll listener and scrolls to the start page. When the scroll listener sees a new
 * page, it releases the current SimpleExoPlayer and builds a fresh one for that page's file,
 * binding it to the PlayerView inside that page's item view. The activity listens to its own
 * player, so a clip that ends posts a VideoPlayRunnable for the next index. currentIndex and
 * player are the state these paths share, and onPause, onRestart and onDestroy pause, resume or
 * release whichever player is current.
 */
package com.jaltevo.videostatus.Downlode;

import android.content.Context;
import android.content.Intent;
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

import app.downloads.ui.FbNativeAdListener;
import app.downloads.ui.VideoListAdapter;
import app.downloads.ui.VideoPlayRunnable;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;

public class Downlode_Videoplay extends AppCompatActivity implements Player.EventListener {

    public ImageView back;
    public FrameLayout del;
    public FrameLayout tempLayout;
    public RecyclerView mRecyclerView;
    public PlayerView mPlayerView;
    /**
     * Index of the page whose video is loaded. It starts at -1, so the first onScrolled call
     * (offset 0 gives index 0) always counts as a change and builds a player.
     */
    public int currentIndex = -1;
    public String dowpath;
    public ArrayList<File> files = new ArrayList<>();

    /**
     * The single player bound to a page at any time. Each page change replaces it, and onDestroy
     * sets it to null.
     */
    public SimpleExoPlayer player;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adBottomContainer;
    public FrameLayout adPlaceholder;
    public com.facebook.ads.NativeAd nativeAd;
    public com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd;
    public VideoListAdapter adapter;
    public ArrayList paths = new ArrayList();
    public LinearLayoutManager layoutManager;
    /**
     * Page to open at, taken from the pos extra with a default of 0.
     */
    public int startPosition;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // once ended, play the next video after a short delay
        if (playbackState == Player.STATE_BUFFERING) {

        } else if (playbackState == Player.STATE_READY) {

        } else if (playbackState == Player.STATE_ENDED) {
            // Ending moves on to the next index after 150 ms. The value is currentIndex + 1 as it
            // stands, with no check against files.size().
            int i = currentIndex + 1;
            // A Handler made without a Looper argument posts to the Looper of the thread that
            // creates it, which here is the thread delivering player callbacks. The runnable
            // therefore runs on that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new VideoPlayRunnable(this, i), 150);
        }
    }

    /**
     * The remaining Player.EventListener callbacks are empty; only the ended state above drives
     * any behaviour.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downlode_play);
        dowpath = getIntent().getStringExtra("dow_path");
        // The cast assumes the sender stored an ArrayList of File under data. This list feeds the
        // adapter and every player built on page change.
        files = (ArrayList<File>) getIntent().getSerializableExtra("data");

        Log.e("KKKKKKKKKK", "dowpath   ::::"+files);
        paths.add(dowpath);

        mRecyclerView = (RecyclerView) findViewById(R.id.recylerview1);
        mPlayerView = (PlayerView) findViewById(R.id.exoplayerView);
        back = (ImageView) findViewById(R.id.back);
        del = (FrameLayout) findViewById(R.id.del);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        RelativeLayout ad_bottom = (RelativeLayout) findViewById(R.id.ad_bottom);

        // A missing, unavailable or disconnected network leaves connected false. An exception
        // thrown during the check also leaves it false. In both cases the bottom ad area is hidden
        // instead of loading an ad.
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (connected) {

            nativeAd = new com.facebook.ads.NativeAd(this, SplashScreen.fbNativeBannerAdUnit);
            nativeAd.setAdListener(new FbNativeAdListener(this));
            // loadAd only starts the request; any result arrives later through the listener, which
            // is given this activity.
            nativeAd.loadAd();

        } else {
            ad_bottom.setVisibility(View.GONE);
            android.widget.Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        startPosition = intent.getIntExtra("pos", 0);


        Log.e("KKKKKKKKKK", "load data   ::::" + paths);
        // vertical list
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper makes each scroll settle with one item aligned, which the offset-to-page
        // division in onScrolled relies on.
        snapHelper.attachToRecyclerView(mRecyclerView);

        // initializing adapter
        adapter = new VideoListAdapter(this, files);
        // Stable ids let RecyclerView keep view holders matched to items when notifyDataSetChanged
        // runs on every page change.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // The page index is the total scroll offset divided by the list's own height,
                // which treats each item as one list-height tall. For example, a 1920 px list
                // scrolled 3900 px gives 3900 / 1920 = 2 in integer division.
                int index = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // onScrolled fires many times during one scroll, so the player is rebuilt only
                // when the computed page differs from the stored one.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (player != null) {
                        // The listener is removed before release so the outgoing player's
                        // callbacks no longer reach this activity.
                        player.removeListener(Downlode_Videoplay.this);
                        player.release();
                        player.release();
                    }
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(Downlode_Videoplay.this).setTrackSelector(new DefaultTrackSelector()).build();
                    DefaultDataSourceFactory factory = new DefaultDataSourceFactory(Downlode_Videoplay.this, Util.getUserAgent(Downlode_Videoplay.this,"Origin"));

                    DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
                    // This flag makes the MP4 extractor ignore edit lists in the file's metadata.
                    extractorFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);

                    // The absolute path has no scheme, and DefaultDataSourceFactory reads such a
                    // Uri as a local file.
                    MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, extractorFactory).createMediaSource(Uri.parse(files.get(index).getAbsolutePath()));

                    newPlayer.prepare(mediaSource);

                    adapter.notifyDataSetChanged();

                    // After the listener is added, the new player goes to the PlayerView inside
                    // the item view that the layout manager currently holds at index.
                    newPlayer.addListener(Downlode_Videoplay.this);

                    ((PlayerView) layoutManager.findViewByPosition(index).findViewById(R.id.exoplayerView)).setPlayer(newPlayer);

                    newPlayer.setPlayWhenReady(true);
                    // The player is stored last, so onPause, onRestart, onDestroy and the next
                    // page change all act on this one.
                    player = newPlayer;
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            }
        });
        // RecyclerView also calls onScrolled after a layout pass, so the first player gets built
        // even when startPosition is 0 and no scroll happens.
        mRecyclerView.scrollToPosition(startPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Release frees the decoder and file resources. Nulling the field afterwards stops
            // later lifecycle calls from touching the released player.
            player.release();
            player = null;
        }
        // The screen's native ads go with it.
        if (nativeAd != null) nativeAd.destroy();
        if (unifiedNativeAd != null) unifiedNativeAd.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Clearing playWhenReady pauses without losing the position, so onRestart can resume
            // the same player.
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns after being stopped, so that is the only
        // path here that sets playback going again.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }
}
