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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.ui.FbNativeAdListener;
import app.downloads.ui.VideoListAdapter;
import app.downloads.ui.VideoPlayRunnable;

import c.b.k.j;
import c.u.d.u;
import c.w.z;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import d.c.b.b.d0;
import d.c.b.b.e0;
import d.c.b.b.h_2;
import d.c.b.b.i0.c_2;
import d.c.b.b.l0.d_2;
import d.c.b.b.l0.s;
import d.c.b.b.n0.f_2;
import d.c.b.b.p0.k_2;
import d.c.b.b.q0.r;
import d.c.b.b.w;
import d.c.b.b.y;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the downloaded videos in a vertical list with one player at a time, and listens to that
 * player's state changes. The player is created only when the visible index changes, so it stays
 * null until the first index is computed.
 */
public class Downlode_Videoplay extends j implements y.b_2 {

    public ImageView back;
    public FrameLayout del;
    public FrameLayout lyt_temp;
    public RecyclerView mRecyclerView;
    public PlayerView mPlayerView;
    public int currentIndex = -1;
    public String dowpath;
    public ArrayList<File> files = new ArrayList<>();

    public d0 player;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adlayout;
    public FrameLayout adContainer;
    public com.facebook.ads.NativeAd nativeAd;
    public com.google.android.gms.ads.formats.UnifiedNativeAd ad;
    public VideoListAdapter adapter;
    public ArrayList paths = new ArrayList();
    public LinearLayoutManager layoutManager;
    public int startPosition;

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        // state 4: play the next video after a short delay
        if (playbackState == 2) {

        } else if (playbackState == 3) {

        } else if (playbackState == 4) {
            // State 4 moves on to the next index after 150 ms. The value is currentIndex + 1 as it
            // stands, with no check against files.size().
            int i = currentIndex + 1;
            Handler handler = new Handler();
            handler.postDelayed(new VideoPlayRunnable(this, i), 150);
        }
    }

    @Override
    public void c(boolean isLoading) {
    }

    @Override
    public void p(w playbackParameters) {
    }

    @Override
    public void n(s trackGroups, f_2 trackSelections) {
    }

    @Override
    public void h(int reason) {
    }

    @Override
    public void f(e0 timeline, Object manifest, int reason) {
    }

    @Override
    public void i(h_2 error) {
    }

    @Override
    public void o(boolean shuffleModeEnabled) {
    }

    @Override
    public void e(int repeatMode) {
    }

    @Override
    public void k() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downlode_play);
        dowpath = getIntent().getStringExtra("dow_path");
        // The list comes only from the "data" extra, which replaces the empty list made at
        // construction.
        files = (ArrayList<File>) getIntent().getSerializableExtra("data");

        Log.e("KKKKKKKKKK", "dowpath   ::::"+files);
        paths.add(dowpath);

        mRecyclerView = (RecyclerView) findViewById(R.id.recylerview1);
        mPlayerView = (PlayerView) findViewById(R.id.exoplayerView);
        back = (ImageView) findViewById(R.id.back);
        del = (FrameLayout) findViewById(R.id.del);
        lyt_temp = (FrameLayout) findViewById(R.id.lytTemp);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);

        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        RelativeLayout ad_bottom = (RelativeLayout) findViewById(R.id.ad_bottom);

        // If the lookup throws, connected stays false, so no ad is requested and the bottom bar is
        // hidden.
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
        // "pos" is the index to open at, and defaults to 0 when it is absent.
        startPosition = intent.getIntExtra("pos", 0);


        Log.e("KKKKKKKKKK", "load data   ::::" + paths);
        // vertical list
        layoutManager = new LinearLayoutManager(1, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        u snapHelper = new u();
        snapHelper.a(mRecyclerView);

        // initializing adapter
        adapter = new VideoListAdapter(this, files);
        adapter.g(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.h(new RecyclerView.p() {
            @Override
            public void b(RecyclerView recyclerView, int i, int i2) {
                // The page index is the scroll offset divided by the list height. For example,
                // offset 2400 with height 1200 gives index 2. Integer division keeps the old index
                // until a full page boundary is crossed. This holds only while every item is
                // exactly one list height tall.
                int i3 = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // Repeated scroll events inside the same page do nothing, so playback is rebuilt
                // only once per page change.
                if (i3 != currentIndex) {
                    currentIndex = i3;
                    d0 simpleExoPlayer = player;
                    // Any earlier player is dealt with before a new one is built for the new
                    // index.
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.b.V(Downlode_Videoplay.this);
                        player.a();
                        player.a();
                    }
                    int i4 = currentIndex;
                    files.get(i4).getAbsolutePath();
                    d0 simpleExoPlayer2 = z.d0(Downlode_Videoplay.this, new d.c.b.b.n0.b_2());
                    k_2 factory = new k_2(Downlode_Videoplay.this, r.t(Downlode_Videoplay.this,"Origin"));

                    c_2 extractorFactory = new c_2();
                    extractorFactory.b(1);
                    z.k(true);

                    d_2 mediaSource = new d_2(Uri.parse(files.get(i4).getAbsolutePath()),factory, extractorFactory, -1,
                            null, null, null, 1048576, null);

                    simpleExoPlayer2.b.b(mediaSource);

                    adapter.b.b();

                    com.jaltevo.videostatus.R(Downlode_Videoplay.this);

                    ((PlayerView) layoutManager.t(i4).findViewById(R.id.exoplayerView)).setPlayer(simpleExoPlayer2);

                    simpleExoPlayer2.b.G(true);
                    // Stored last, so the next page change and the lifecycle methods act on this
                    // instance.
                    player = simpleExoPlayer2;
                }
            }
            @Override
            public void a(RecyclerView recyclerView, int i) {
            }
        });
        mRecyclerView.j0(startPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after use, so a second call and the pause/restart handlers skip it.
        if (player != null) {
            player.a();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because nothing is created until the first page change.
        if (player != null) {
            player.b.G(false);
            player.E();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null) {
            player.b.G(true);
            player.E();
        }
    }
}
