/*
 * Plays a list of videos full screen, one per page in a vertical pager, and lets the user download
 * or share each one. The list and start position come from the intent and feed VideoAdapter. A
 * scroll listener spots each page change, releases the old player and binds a new one to that
 * row's PlayerView. Download and share actions, from a row's buttons or the screen's own buttons,
 * build a progress dialog and run DownloadTask, which copies the URL to the download folder, then
 * scans it, may ask for a rating and shares it if shareMode is set. The dialog views in
 * downloadProgressBar, percentageText and closeIcon, plus scannedPath and shareMode, are shared
 * between the click handlers and the task, so the dialog views must be assigned before a task
 * executes.
 */
package com.jaltevo.videostatus.OnlineVideo;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.like.LikeButton;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import app.download.model.DownloadItem;
import app.ads.online.DownloadScanListener;
import app.ads.online.ItemClickListener;
import app.ads.online.ItemLogClickListener;
import app.ads.online.OnlineVideoAdListener;
import app.ads.online.RateDismissListener;
import app.ads.online.RateUsClickListener;
import app.ads.online.MediaScanListener;
import app.ads.online.StorageUtils;
import app.ads.online.VideoItemClickHandler;
import app.ads.online.VideoItemClickListener;
import app.ads.online.VideoPositionRunnable;

import org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is registered as listener on each player it builds, so onPlayerStateChanged drives
 * the spinner and the move to the next page.
 */
public class OnlineData_VideoPlay extends AppCompatActivity implements Player.EventListener {
    /**
     * Read by DownloadTask.onPostExecute to decide whether a finished download is also shared.
     */
    public boolean shareMode;
    public PlayerView playerView;
    public RecyclerView recyclerView;
    public int startPosition;
  /**
   * Static, so every instance of the activity sees the same value; while it is true,
   * onBindViewHolder leaves rows unbound, with no click listeners and no download-button update.
   */
  public static boolean skipBinding = false;
    public LinearLayoutManager layoutManager;
    public VideoAdapter videoAdapter;
    /**
     * Raw list read from the "HeroList_data" extra; its elements are cast to DownloadItem wherever
     * they are used.
     */
    public ArrayList videoList;
    /**
     * URL of the video on the current page; the screen's share and download buttons take the file
     * name from its last path segment.
     */
    public String videoUri;
    /**
     * Static; the rating dialog in onPostExecute shows only while this is true and clears it, so
     * each true value yields at most one dialog.
     */
    public static boolean ratingPending;
    public LinearLayout swipeLayout;
    public FrameLayout animFrame,deleteButton,shareButton;
    public static boolean showDownloadOption;
    /**
     * From the "storagedownload" extra; when true, item URIs are local files, so sharing uses them
     * directly and downloading becomes a file copy.
     */
    public static boolean storageDownload;
//UNIFIED NATIVE AD
    public UnifiedNativeAd admobNativeAd;
    public FrameLayout adPlaceholder;
    public LinearLayout bottomLayout;
    public NativeAd facebookNativeAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout tempLayout;
    public SharedPreferences ratingPrefs;
    public FrameLayout downloadButton;
    public TextView titleText;
    public ProgressBar progressBar;
    /**
     * Starts at -1, below any page index, so the first onScrolled call always counts as a page
     * change and starts playback.
     */
    public int currentPage = -1;
    /**
     * The single live player; each page change releases it and replaces it, and onPause, onRestart
     * and onDestroy act on whichever one is current.
     */
    public SimpleExoPlayer player;
    public ImageView backButton;
    public Dialog downloadDialog;
    public ProgressBar downloadProgressBar;
    public TextView percentageText;
    /**
     * These three views come from the most recently built download dialog; DownloadTask's
     * onPreExecute and onProgressUpdate read them through the activity.
     */
    public ImageView closeIcon;
    /**
     * DownloadTask writes into this path, and onPostExecute scans and shares it. Each new task sets
     * it to the path handed to it; the media-scan callbacks report that same path later.
     */
    public String scannedPath;
    public SharedPreferences.Editor prefsEditor;
    public int ratingCount = 0;


    /**
     * Static adapter giving one full-screen row per DownloadItem; each button click is passed to
     * the listener together with the row's position and item.
     */
    public static class VideoAdapter extends RecyclerView.Adapter {

        public ArrayList<DownloadItem> videoList;
        public OnItemClickListener listener;


        /**
         * The context argument is not kept; the list is held by reference, so it is the same
         * object the activity reads in onScrolled.
         */
        public VideoAdapter(Context context, ArrayList videoList, OnItemClickListener listener) {
            this.videoList = videoList;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever creates VideoViewHolder
            // instances.
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            if (!skipBinding) {

                DownloadItem item = videoList.get(position);
                OnItemClickListener clickListener = listener;
                viewHolder.bindItems(item, clickListener, position);
            }

        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_watch_layout, null);
            // The row is inflated with a null parent, so its XML layout params are dropped; these
            // MATCH_PARENT params make each row as tall as the list, which the page arithmetic in
            // onScrolled relies on.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new VideoViewHolder(view);


        }

        // ViewHolder class
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            /**
             * Views of one row, found once when the holder is created and reused each time the row
             * is rebound.
             */
            public PlayerView playerView;
            public FrameLayout shareButton;
            public FrameLayout downloadButton, deleteButton;
            public ImageView downloadImage ;
            public LikeButton likeButton;

            public VideoViewHolder(View itemView) {

                super(itemView);
                playerView = (PlayerView) itemView.findViewById(R.id.exoplayerView);
                shareButton = (FrameLayout) itemView.findViewById(R.id.share_btn);
                downloadButton = (FrameLayout) itemView.findViewById(R.id.downloadbutton);
                deleteButton = (FrameLayout) itemView.findViewById(R.id.deletebutton);
                downloadImage = (ImageView) itemView.findViewById(R.id.downloadbtn);
                likeButton = (LikeButton) itemView.findViewById(R.id.likeButton);

            }

            public void bindItems(DownloadItem item, final OnItemClickListener listener, final int position) {
                // item.thumbnail holds the video URL; the text after its last slash is the file
                // name, e.g. ".../clips/a.mp4" gives "a.mp4", and a URL with no slash gives the
                // whole string since lastIndexOf returns -1.
                String uri = item.thumbnail;
                Log.e("hhhhhhhhhhhhhhhh","uri ::"+uri);
                String name = uri.substring(uri.lastIndexOf("/") + 1);
                Log.e("hhhhhhhhhhhhhhhh","name ::"+name);

                // The local download path for that name; its existence decides the download
                // button's visibility below.
                String path1 = StorageUtils.getDownloadFilePath(name);
                Log.e("hhhhhhhhhhhhhhhh","videoUri:::::ff:::::::"+new File(path1).exists());
            // A row whose file is already on disk hides its download button; any other shows it,
            // also in a recycled row.
            if (new File(path1).exists()){
                downloadButton.setVisibility(View.GONE);
                Log.e("kkkkk"  ,"AlreadyAlready  ..");
            } else {
                downloadButton.setVisibility(View.VISIBLE);
            }

                // New listeners are set on every bind, so a recycled row never keeps the position
                // or item of the row it showed before.
                itemView.setOnClickListener(new ItemClickListener(this , listener , position , item));

                downloadButton.setOnClickListener(new ItemLogClickListener(this , listener , position , item));
                shareButton.setOnClickListener(new VideoItemClickListener(this, listener, position, item));
                deleteButton.setOnClickListener(new VideoItemClickHandler(this, listener, position, item));
            }
        }

        /**
         * Implemented in onCreate, where the id of the clicked view selects sharing or
         * downloading.
         */
        public interface OnItemClickListener {
            void onItemClick(int position, DownloadItem item, View view);
        }

    }
    /**
     * Builds an ACTION_SEND intent with any MIME type, the app name plus a store link as text, and
     * the file exposed through FileProvider under the app's authority; any exception, such as a
     * path outside the provider's configured roots, is printed and no chooser appears.
     */
    public  void shareVideo(String url){
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("*/*");
            String shareMessage = getResources().getString(R.string.app_name);
            shareMessage = shareMessage + "  "
                    + "https://play.google.com/store/apps/details?id=com.jaltevo.videostatus"
                    + "\n\n";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.jaltevo.videostatus.fileProvider", new File(url)));
            startActivity(Intent.createChooser(sharingIntent, "Share Using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //PLAYEREVENT LOGIC
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Only buffering shows the spinner and only ready hides it. Any other state leaves it as
        // it is.
        if (playbackState == Player.STATE_BUFFERING) {
            // Buffering can occur at the start of a page and again mid-playback, so the spinner
            // may show several times per video.
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            // READY is reported whether or not playWhenReady is set, so a paused player that has
            // buffered also hides the spinner.
            progressBar.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_ENDED) {
            // Playback ended: move on to the next video
            new Handler().postDelayed(new VideoPositionRunnable(this, this.currentPage + 1), 150);

        }


    }

    /**
     * Inner class, so it reads and writes the activity's dialog views, scannedPath and shareMode.
     * The order is: constructor sets scannedPath, onPreExecute shows the dialog, doInBackground
     * copies, onProgressUpdate updates the dialog, onPostExecute reports and follows up.
     */
    public class DownloadTask extends AsyncTask<Void, String, Void> {
        public String sourceUrl;
        public Dialog dialog;
        public Context context;
        /**
         * Stays true unless setup or the copy fails; onPreExecute resets it to true before the
         * background work starts.
         */
        public boolean success = true;
        /**
         * Set by the dialog's close icon; the copy loop checks it once per chunk, so a cancel
         * stops after at most one more 1024-byte read and deletes the partial file.
         */
        public boolean cancelled;

        /**
         * mediaDirectory, the file to write, goes into scannedPath at once, so the output never
         * waits on the asynchronous scan callback.
         */
        public DownloadTask(Context context,Dialog dialog, String url, String mediaDirectory) {
            scannedPath = mediaDirectory;
            this.dialog = dialog;
            this.sourceUrl = url;
            this.context = context;
        }
        @Override
        protected Void doInBackground(Void... voidArr) {

            // Work runs in two phases: setup in the first try, where any failure (bad URL, no
            // connection, unwritable path) sets success false and returns before the loop, then
            // the copy loop.
            int count;
            int lenghtOfFile;
            BufferedInputStream input;
            String outputPath;
            FileOutputStream output;
            byte data[];
            long total;

            try {
                URL url = new URL(this.sourceUrl);
                Log.e("hhhhhhhhhhhhhhhh","videoUri:::::var2:::::::"+url);

                // This connection is used only to learn the length; getContentLength returns -1
                // when the server sends none. url.openStream below opens a second connection for
                // the data.
                URLConnection conexion = url.openConnection();
                conexion.connect();
                lenghtOfFile = conexion.getContentLength();


                // Wraps the response in an 8192-byte buffer; the loop below still reads it in
                // 1024-byte chunks.
                input = new BufferedInputStream(url.openStream(),8192);
                outputPath = scannedPath;
                Log.e("hhhhhhhhhhhhhhhh","videoUri:::::var19:::::::"+outputPath);

                File file = new File(outputPath);
                if (file.exists()) {
                    file.createNewFile();
                }

                // FileOutputStream creates the file if missing and truncates it if present, so a
                // retry starts from an empty file.
                output = new FileOutputStream(outputPath);

                // Chunk size for each read; one progress value is published per chunk.
                data = new byte[1024];

                total = 0;
            } catch (Exception e) {
                Log.e("hhhhhhhhhhhhhhhh","videoUri:::::var15:::::::"+e);
                success = false;
                return null;
            }

            try {
                // The loop ends on end of stream (read returns -1) or on cancel; both paths flush
                // and close the streams, and only the cancel path deletes the file. End of stream
                // returns with success still true.
                while (true) {
                    count = input.read(data);
                    if (count == -1 || this.cancelled) {
                        output.flush();
                        output.close();
                        input.close();
                        if (this.cancelled) {
                            new File(outputPath).delete();
                        }
                        return null;
                    }
                    total += count;

                    // total is a long, so total * 100 cannot overflow an int even for large files:
                    // at 30,000,000 bytes read the product is 3,000,000,000, above
                    // Integer.MAX_VALUE. Dividing gives the percent, e.g. 512,000 of 1,024,000
                    // bytes is 51,200,000 / 1,024,000 = 50.
                    // A server that sends no length (-1) gets no percentages.
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // Progress is published before the chunk is written, so the shown percent can
                    // run one chunk ahead of the bytes on disk.
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // closeQuietly swallows errors from closing, so a failing close cannot mask the
                // original failure.
                IOUtils.closeQuietly(output);
                IOUtils.closeQuietly(input);
            }
            // Reached only when a read or write throws mid-copy, after both streams are closed;
            // onPostExecute then shows the failure toast.
            success = false;
            return null;
        }


        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; closeIcon must already belong to this
            // task's dialog, because the listener set here marks the task cancelled and dismisses
            // the dialog at once.
            super.onPreExecute();
            this.dialog.show();
            this.success = true;
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadTask.this.cancelled = true;
                    DownloadTask.this.dialog.dismiss();
                }
            });

        }

        @Override
        protected void onProgressUpdate(String... strArr) {
            // Each value is the integer percent as text, e.g. "50" sets the bar to 50 and shows
            // "50 %".
            downloadProgressBar.setProgress(Integer.parseInt(strArr[0]));
            percentageText.setText(Integer.parseInt(strArr[0]) + " %");


        }

        @Override
        protected void onPostExecute(Void voidR) {
            // A cancelled task keeps success true, so it gets neither toast; only a finished,
            // uncancelled copy reports success.
            if (!this.success) {
                Toast.makeText(context, "Can't download", Toast.LENGTH_SHORT).show();
            } else if (!this.cancelled) {
                Toast.makeText(OnlineData_VideoPlay.this, "Download sucessfully", Toast.LENGTH_SHORT).show();
                // Broadcasts a scan request for the saved file's file URI, so media apps can list
                // the new video.
                Uri contentUri = Uri.fromFile(new File(scannedPath));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                Log.e("path1111", ".............." + scannedPath);

            }
            try {
                // The dialog is dismissed only if still showing, since the close icon may already
                // have dismissed it; the field is cleared in the finally block even if dismissing
                // throws.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } finally {
                this.dialog = null;
            }
            if (!this.cancelled) {
                StorageUtils.scanMediaFile(scannedPath, OnlineData_VideoPlay.this);
                // nextInt(2) returns 0 or 1, so while ratingPending is true the rating dialog
                // appears on about half of the tasks that reach this point.
                int i1 = new Random().nextInt(2) + 0;
                Log.e("KKKKKKKKKKKKK", "i1 .." + i1);

                if (ratingPending && i1 == 0) {

                    ratingPrefs = getApplicationContext().getSharedPreferences("rating_pref", MODE_PRIVATE);
                    final Dialog dialog = new Dialog(OnlineData_VideoPlay.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rate);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView cancel = (TextView) dialog.findViewById(R.id.cancle);
                    TextView rate_us = (TextView) dialog.findViewById(R.id.rate_us);

                    cancel.setOnClickListener(new RateDismissListener(OnlineData_VideoPlay.this, dialog));
                    rate_us.setOnClickListener(new RateUsClickListener(OnlineData_VideoPlay.this, dialog));

                    // Cleared before show, so a second task finishing while this dialog is open
                    // will not stack another one.
                    ratingPending = false;
                    dialog.show();

                }


            }
            // shareMode is set by whichever button started the download: the share buttons set it
            // true, the download buttons false. Only a finished download is shared.
            if (shareMode && !this.cancelled && this.success) {
                shareVideo(scannedPath);
            }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        playerView = (PlayerView) findViewById(R.id.exoplayerView);
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        swipeLayout = (LinearLayout) findViewById(R.id.swip_lin);
        animFrame = (FrameLayout) findViewById(R.id.frameanim);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteButton = (FrameLayout) findViewById(R.id.del);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        RelativeLayout adBottom = (RelativeLayout) findViewById(R.id.ad_bottom);

        // Reachability is read through MainActivity.activity; any exception, including one from
        // that field being unset, counts as offline.
        boolean isOnline;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            isOnline = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            isOnline = false;
        }

        // The native ad loads only when online. Offline, the bottom ad area is hidden and a short
        // toast shown.
        if (isOnline) {
            facebookNativeAd = new NativeAd(this, SplashScreen.fbNativeBannerAdUnit);
            facebookNativeAd.setAdListener(new OnlineVideoAdListener(this));
            facebookNativeAd.loadAd();
        } else {
            adBottom.setVisibility(View.GONE);
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }




        //Swipe and frame render
        getSharedPreferences("com.mycompany.myAppName", MODE_PRIVATE);

        // SplashScreen.adsReady is static, so the swipe hint plays only on the first opening of
        // this screen in the process; later openings skip it.
        if (!SplashScreen.adsReady) {
            SplashScreen.adsReady = true;

            animFrame.setVisibility(View.VISIBLE);
            // Moves the swipe hint from 100 px above its place down to 0, bouncing on arrival,
            // over 2000 ms.
            ObjectAnimator translation = ObjectAnimator.ofFloat(swipeLayout, "translationY", new float[]{-100.0f, 0.0f});
            translation.setDuration(2000);
            translation.setInterpolator(new BounceInterpolator());
            // The hint would repeat without end. After 2000 ms, one bounce cycle, the animator is
            // cancelled and the frame holding the hint hidden.
            translation.setRepeatCount(ObjectAnimator.INFINITE);
            translation.start();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    translation.cancel();
                    animFrame.setVisibility(View.GONE);
                }
            }, 2000);
        }
        downloadButton = (FrameLayout) findViewById(R.id.downloadbutton);
        titleText = (TextView) findViewById(R.id.text);
        shareButton = (FrameLayout) findViewById(R.id.share_btn);

        // Without this extra, videoUri stays null until onScrolled sets it from the first page
        // shown.
        if (getIntent().hasExtra("video_uri")) {
            this.videoUri = getIntent().getStringExtra("video_uri");
        }


        if (skipBinding) {
            videoList = (ArrayList) getIntent().getSerializableExtra("HeroList_data");
        } else {
            videoList = (ArrayList) getIntent().getSerializableExtra("HeroList_data");
        }


        Log.e("vvvv...", "...getdata...HeroList_data "+videoList);
        // Index of the video to open on; defaults to 0, the first item.
        this.startPosition = getIntent().getIntExtra("position", 0);
        // A vertical layout, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(false);

        // Snaps each fling to a single row, so together with full-height rows exactly one video
        // fills the screen at rest.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);

        showDownloadOption = getIntent().getBooleanExtra("downloadshow", false);
        storageDownload = getIntent().getBooleanExtra("storagedownload", false);
        Log.e("KKKKKKKKKKKKKKK", "HeroList_data   ::" + videoList);

        // shareMode is set before the chosen method runs so that a DownloadTask started from it
        // knows in onPostExecute whether to share; clicks on views with any other id are ignored.
        VideoAdapter videoAdapter = new VideoAdapter(this, videoList, new VideoAdapter.OnItemClickListener() {
            public void onItemClick(int position, DownloadItem item, View view) {
                int id = view.getId();
                if (id == R.id.share_btn) {
                    Log.e("KKKKKKKK", "share_btn  getIdgetId");

                    shareMode = true;
                    OnlineData_VideoPlay.this.shareDialog(item.thumbnail);
                    Log.e("KKKKKKKK", "share_btn  getIdgetId");
                } else if (id == R.id.downloadbutton) {
                    Log.e("KKKKKKKKKKK", "dow");
                    shareMode = false;
                    OnlineData_VideoPlay.this.downloadDialog(item.thumbnail);
                }
            }


        });

        this.videoAdapter = videoAdapter;
        videoAdapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.videoAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Page index of the snapped full-screen item
                int page = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // Offset divided by height floors to a page, e.g. with a 1920 px list, offsets 0
                // to 1919 are page 0 and 1920 is page 1; scrolling down switches only once the
                // next row fills the screen, while scrolling up from 3840 switches at 3839.
                if (page != OnlineData_VideoPlay.this.currentPage) {
                    OnlineData_VideoPlay.this.currentPage = page;


                    SimpleExoPlayer oldPlayer = OnlineData_VideoPlay.this.player;
                    // The listener is removed before release, so state changes from the old player
                    // cannot reach onPlayerStateChanged and post an auto-advance.
                    if (oldPlayer != null) {
                        oldPlayer.removeListener(OnlineData_VideoPlay.this);
                        OnlineData_VideoPlay.this.player.release();

                        OnlineData_VideoPlay.this.player.release();

                    }

                    DownloadItem item = (DownloadItem) OnlineData_VideoPlay.this.videoList.get(OnlineData_VideoPlay.this.currentPage);
                    OnlineData_VideoPlay.this.titleText.setText(item.name);
                    // The screen's share and download buttons act on the video shown.
                    OnlineData_VideoPlay.this.videoUri = item.thumbnail;

                    // A fresh player per page: default track selection, a data source that sends a
                    // user agent built from the app, and a progressive (non-adaptive) source for
                    // the item's URL.
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(OnlineData_VideoPlay.this).setTrackSelector(new com.google.android.exoplayer2.trackselection.DefaultTrackSelector()).build();

                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(OnlineData_VideoPlay.this, Util.getUserAgent(OnlineData_VideoPlay.this, "Origin"));
                    com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                    // Makes the MP4 extractor ignore edit lists in the file when reading it.
                    extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);
                    com.google.android.exoplayer2.source.MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(item.thumbnail));
                    newPlayer.prepare(mediaSource);

                    // Rebinds every row, so each row's download button reflects files saved since
                    // it was last bound.
                    OnlineData_VideoPlay.this.videoAdapter.notifyDataSetChanged();
                    // The next line binds the player to the PlayerView inside the current page's
                    // row, which layoutManager can only find while that row is laid out.
                    newPlayer.addListener(OnlineData_VideoPlay.this);
                    ((PlayerView) OnlineData_VideoPlay.this.layoutManager.findViewByPosition(OnlineData_VideoPlay.this.currentPage).findViewById(R.id.exoplayerView)).setPlayer(newPlayer);
                    newPlayer.setPlayWhenReady(true);
                    // Stored so the next page change, onPause, onRestart and onDestroy act on this
                    // player.
                    OnlineData_VideoPlay.this.player = newPlayer;

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {

            }
        });
        // Jumps to the tapped video; because currentPage starts at -1, the first onScrolled then
        // counts that page as new and plays it.
        this.recyclerView.scrollToPosition(this.startPosition);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("KKKKKKKK", "setOnClickListener  :::::");
                // Derives the local path from the current page's URL in the same way bindItems
                // does, so both agree on whether a copy exists.
                String name = videoUri.substring(videoUri.lastIndexOf("/") + 1);
                String path1 = StorageUtils.getDownloadFilePath(name);
                if (new File(path1).exists()) {
                    shareVideo(path1);
                } else {
                    Log.e("KKKKKKKK", "elseelse  :::::");
                    downloadDialog = new Dialog(OnlineData_VideoPlay.this);
                    downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    downloadDialog.setCancelable(false);
                    downloadDialog.setContentView(R.layout.download_dialog);
                    // The dialog takes half the screen width and 30% of its height, e.g. 1080 ×
                    // 1920 px gives 540 × 576.
                    int width = (int) (((double) OnlineData_VideoPlay.this.getResources().getDisplayMetrics().widthPixels) * 0.5d);
                    downloadDialog.getWindow().setLayout(width, (int) (((double) OnlineData_VideoPlay.this.getResources().getDisplayMetrics().heightPixels) * 0.3d));
                    downloadProgressBar = (ProgressBar) downloadDialog.findViewById(R.id.ProgressBar);
                    percentageText = (TextView) downloadDialog.findViewById(R.id.text_percentage);
                    closeIcon = (ImageView) downloadDialog.findViewById(R.id.closeicon);
                    Log.e("hhhhhhhhhhhhhhhh", "videoUri:::::ff:::::::" + path1);

                    // The scan runs asynchronously; when it completes, its callback writes the
                    // reported path into scannedPath, after the DownloadTask constructor has
                    // already set it.
                    MediaScannerConnection.scanFile(OnlineData_VideoPlay.this, new String[]{path1}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                             scannedPath = path;
                        }
                    });
                    if(new File(path1).exists())shareVideo(path1);
                    else {
                        // Set just before the task starts, so onPostExecute shares the file once
                        // it is downloaded.
                        shareMode = true;
                        new DownloadTask(OnlineData_VideoPlay.this,downloadDialog, videoUri, path1).execute();

                    }
                }



            }
        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the share button, this always starts a download, without checking for an
                // existing local copy.
                downloadDialog = new Dialog(OnlineData_VideoPlay.this);
                downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                downloadDialog.setCancelable(false);
                downloadDialog.setContentView(R.layout.download_dialog);
                int width = (int) (((double) OnlineData_VideoPlay.this.getResources().getDisplayMetrics().widthPixels) * 0.5d);
                downloadDialog.getWindow().setLayout(width, (int) (((double) OnlineData_VideoPlay.this.getResources().getDisplayMetrics().heightPixels) * 0.3d));
                downloadProgressBar = (ProgressBar) downloadDialog.findViewById(R.id.ProgressBar);
                percentageText = (TextView) downloadDialog.findViewById(R.id.text_percentage);
                closeIcon = (ImageView) downloadDialog.findViewById(R.id.closeicon);
                String name = videoUri.substring(videoUri.lastIndexOf("/") + 1);
                String path1 = StorageUtils.getDownloadFilePath(name);
                Log.e("hhhhhhhhhhhhhhhh","videoUri:::::ff:::::::"+path1);

                MediaScannerConnection.scanFile(OnlineData_VideoPlay.this, new String[]{path1}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scannedPath = path;
                    }
                });
                // Cleared so a share request from an earlier click does not make this download get
                // shared.
                shareMode = false;
                OnlineData_VideoPlay.DownloadTask downloadTask = new OnlineData_VideoPlay.DownloadTask(OnlineData_VideoPlay.this,downloadDialog, videoUri, path1);
                downloadTask.execute();
            }
        });
       // A process-wide switch that allows vector drawables to be loaded from resources through
       // AppCompat.
       AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    /**
     * Called for a row's share button with shareMode already true. With storageDownload the URI is
     * already a local file and is shared at once; otherwise an existing local copy is shared, or
     * the video is downloaded and onPostExecute shares it.
     */
    private void shareDialog(String uri) {

        if (storageDownload) {
            shareVideo(uri);
        } else {
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setCancelable(false);
            downloadDialog.setContentView(R.layout.download_dialog);
            int width = (int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.5d);
            downloadDialog.getWindow().setLayout(width, (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.3d));
            downloadProgressBar = (ProgressBar) downloadDialog.findViewById(R.id.ProgressBar);
            percentageText = (TextView) downloadDialog.findViewById(R.id.text_percentage);
            closeIcon = (ImageView) downloadDialog.findViewById(R.id.closeicon);
            String name = uri.substring(uri.lastIndexOf("/") + 1);
            String path1 = StorageUtils.getDownloadFilePath(name);
            Log.e("hhhhhhhhhhhhhhhh","videoUri:::::ff:::::::"+path1);

            // The scan result goes to MediaScanListener, not to an inline callback as with the
            // screen's share button.
            MediaScannerConnection.scanFile(OnlineData_VideoPlay.this, new String[]{path1}, null, new MediaScanListener(this));
            Log.e("hhhhhhhhhhhhhhhh","videoUri:::::path1:::::::"+(scannedPath));
            if(new File(path1).exists())shareVideo(path1);
            else {
                new DownloadTask(this, downloadDialog, uri, path1).execute();
            }




        }
    }
    /**
     * With storageDownload the uri is a local file that gets copied into the download folder.
     * Otherwise the video is downloaded unless its local copy already exists.
     */
    private void downloadDialog(String uri) {

        if (storageDownload) {
            Log.e("KKKKKKKKKKK", "if dow");
            // Same name rule as everywhere else: the text after the last slash of the URI.
            String name = uri.substring(uri.lastIndexOf("/") + 1);
            File original = new File(String.valueOf(new StorageUtils()));
            StringBuilder copiedPath = new StringBuilder();
            try {
                try {
                    original = new File(uri);
                    // The destination is the download folder plus a separator and the name, e.g.
                    // "a.mp4" becomes downloadDirPath + "/a.mp4".
                    copiedPath = new StringBuilder(StorageUtils.downloadDirPath);
                    copiedPath.append(File.separator);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("lllllllllllll", "eeeeeeeee(): ::::" + e);
                    Toast.makeText(this, "Cant Downlode", Toast.LENGTH_SHORT).show();
                }
                try {
                    copiedPath.append(name);
                    File copied = new File(copiedPath.toString());
                    // Copies only when the destination is missing; an existing file gets an
                    // "Already Download" toast instead, worded by extension.
                    if (!copied.exists()) {
                        try (FileChannel inChannel = new FileInputStream(original).getChannel();
                             FileChannel outChannel = new FileOutputStream(copied).getChannel()) {
                            // Copies the whole source, from position 0 for inChannel.size() bytes;
                            // both channels close at the end of the try-with-resources.
                            outChannel.transferFrom(inChannel, 0, inChannel.size());
                            if (copied.getAbsolutePath().endsWith(".mp4")) {
                                Toast.makeText(this, "Video Download", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Image Download", Toast.LENGTH_SHORT).show();
                            }
                            StorageUtils.scanMediaFile(copiedPath.toString(), this);
                        } catch (Throwable e) {
                            Toast.makeText(this, "Cant Downlode", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Only a ".mp4" ending counts as video; every other name gets the image
                    // wording.
                    if (copied.getAbsolutePath().endsWith(".mp4")) {
                        Toast.makeText(this, "Video Already Download ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(this, "Image Already Download ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        } else {

                    Log.e("KKKKKKKKKKK"," else if dow");

                    // Builds the same progress dialog as the share paths, so DownloadTask finds
                    // its views in the activity fields.
                    downloadDialog = new Dialog(this);
                    downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    downloadDialog.setCancelable(false);
                    downloadDialog.setContentView(R.layout.download_dialog);
                    int width = (int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.5d);
                    downloadDialog.getWindow().setLayout(width, (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.3d));
                    downloadProgressBar = (ProgressBar) downloadDialog.findViewById(R.id.ProgressBar);
                    percentageText = (TextView) downloadDialog.findViewById(R.id.text_percentage);
                    closeIcon = (ImageView) downloadDialog.findViewById(R.id.closeicon);

            String name = uri.substring(uri.lastIndexOf("/") + 1);
            String path1 = StorageUtils.getDownloadFilePath(name);
            Log.e("hhhhhhhhhhhhhhhh","videoUri:::::ff:::::::"+path1);

            MediaScannerConnection.scanFile(OnlineData_VideoPlay.this, new String[]{path1}, null, new DownloadScanListener(this));
            Log.e("hhhhhhhhhhhhhhhh","videoUri:::::path1:::::::"+(scannedPath));
            // When the local copy exists, the screen's download button is hidden and no task runs.
            if(new File(path1).exists()) {
                downloadButton.setVisibility(View.GONE);
                Toast.makeText(this, "Already Downloaded", Toast.LENGTH_SHORT).show();

            }
            else {
                new DownloadTask(this, downloadDialog, uri, path1).execute();
            }


        }
    }

    @Override
    public void onDestroy() {
        // The player is released and its field cleared, so code that checks it afterwards sees
        // null.
        super.onDestroy();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
            this.player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause passes false, and onRestart true, to the same setPlayWhenReady call that starts
        // each new page's player with true.
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
            this.player.getPlaybackState();
        }
    }

    @Override
    public void onRestart() {
        // Playback resumes on onRestart rather than onResume, so it restarts only when the
        // activity returns from being stopped.
        super.onRestart();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(true);
            this.player.getPlaybackState();
        }
    }

    /**
     * The remaining listener callbacks do nothing; only onPlayerStateChanged reacts to player
     * events.
     */
    @Override
    public void onLoadingChanged(boolean z) {
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPositionDiscontinuity(int i) {
    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }


}
