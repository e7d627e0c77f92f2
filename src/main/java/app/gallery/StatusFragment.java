/*
 * Lists the video files from the .Statuses media folder on external storage in a two-column grid,
 * with one native ad row at a random even index. onCreateView scans the folder and fills videos
 * with the .mp4 entries. onViewCreated then builds the adapter over that same list.
 * onActivityCreated picks adPosition, which the adapter reads on every call. Tapping a video opens
 * Whatsup_VideoPlayActivity, and its menu button offers Save, Share and Play through
 * StatusMenuClickListener. A message whose what is 1, sent to refreshHandler, rebuilds the
 * adapter.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

import app.common.support.util.LogBuilder;
import app.download.model.DownloadEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/*/*****       Desc: vd show from WhatsUp File Directory On List         ******/


public class StatusFragment extends Fragment {
    /**
     * Holds every DownloadEntry built from the folder scan, of any file type; it is cleared and
     * refilled on each onCreateView.
     */
    public ArrayList<Object> files = new ArrayList<>();
    public ArrayList<Object> images = new ArrayList<>();
    /**
     * Holds only the .mp4 entries from files; the adapter keeps this same list object, so its
     * contents are exactly what the grid shows.
     */
    public ArrayList<DownloadEntry> videos = new ArrayList<>();
    /**
     * Static, so it holds the handler of the most recently created view, whose callback refers to
     * the fragment that created it.
     */
    public static Handler refreshHandler;
    /**
     * Adapter index of the ad row; it is -1 until onActivityCreated sets it to 4, 6, 8 or 10.
     */
    public int adPosition = -1;
    public static ArrayList<String> savedPaths=new ArrayList<>();
    public StatusAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Each call makes a new StatusAdapter over videos and replaces the grid's adapter, so the
     * whole list is rebound; setHasFixedSize tells the RecyclerView that its own size does not
     * change with the adapter contents.
     */
    public final void setupRecyclerView()
    {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new StatusAdapter(getActivity(), videos, StatusFragment.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(true);

        Random random = new Random();
        // nextInt(8) + 3 gives 3 to 10, and odd values move up by one, so 5 becomes 6 and the
        // result is always 4, 6, 8 or 10. With every cell spanning one column, an even index
        // places the ad at the start of a grid row.
        int nextInt = random.nextInt(8) + 3;
        this.adPosition = nextInt;
        if ((nextInt & 1) != 0) {
            this.adPosition = nextInt + 1;
        }
        Log.e("kkkkkkkkk", "........iii......22222....." + this.adPosition);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1") ;
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.fragment_video_fragment, viewGroup, false);

        recyclerView = (RecyclerView)inflate.findViewById(R.id.recyler);

        // Handler(Callback) binds to the looper of the thread running onCreateView, which is the
        // main thread. A message with what == 1 rebuilds the adapter, and returning false lets the
        // handler's own handleMessage run as well.
        refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if(message.what == 1) {
                    setupRecyclerView();
                    message.what=0;
                }
                return false;
            }
        });

        // The three lists are cleared and refilled while holding this fragment's monitor, so other
        // code synchronized on the fragment never sees them half-built.
        synchronized (this) {
            this.files.clear();
            this.images.clear();
            this.videos.clear();
            // listFiles returns null when the folder is missing or unreadable. The loop below then
            // throws on listFiles.length, the catch prints the exception, and files stays empty.
            File[] listFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/").listFiles();
            Log.e("kkkkkkkkkk", "listFiles   ::::"+listFiles);


            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/").listFiles();

            int i = 0;

            try {

                for (int i2 = 0; i2 < listFiles.length; i2++) {
                    File file = listFiles[i2];
                    // Each file becomes an entry with a file URI, its absolute path as fileName
                    // and its bare name as title.
                    DownloadEntry downloadEntry = new DownloadEntry();
                    downloadEntry.uri = Uri.fromFile(file);
                    downloadEntry.fileName = listFiles[i2].getAbsolutePath();
                    downloadEntry.title = file.getName();
                    this.files.add(downloadEntry);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }




            // Entries are sorted by URI suffix, case-sensitively, so a name ending in .MP4 does
            // not match. .mp4 entries go to videos; .png and .jpg entries only reach a log branch,
            // and every other entry stays only in files.
            while (i < this.files.size()) {
                DownloadEntry downloadEntry3 = (DownloadEntry) this.files.get(i);

                if (downloadEntry3.uri.toString().endsWith(".mp4")) {
                    Log.e("  ...::", "..if.......");
                    this.videos.add(downloadEntry3);
                } else {
                    if (downloadEntry3.uri.toString().endsWith(".png") || downloadEntry3.uri.toString().endsWith(".jpg")) {
                        Log.e("  ...::", "...ifelase......");
                    }
                }
                i++;
            }
            Log.e("kkkkkkkkkk","filesList:111:::"+this.files);
            Log.e("kkkkkkkkkk","imageStoryArraylist:1111::::"+this.images.size());
            Log.e("kkkkkkkkkk","videoStoryArraylist::1111:::"+this.videos.size());

        }
        return inflate;
    }

    /**
     * Runs after onCreateView has filled videos, so the first adapter already sees the scanned
     * list.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupRecyclerView();
    }



    // inner class
    public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * The same list object as the fragment's videos, not a copy.
         */
        public ArrayList<DownloadEntry> videos;
        public FragmentActivity context;

        public StatusAdapter(FragmentActivity context, ArrayList<DownloadEntry> videos, StatusFragment statusFragment) {
            this.context = context;
            this.videos = videos;
        }

        // The fragment that owns this adapter, used by the popup menu listeners.
        StatusFragment getFragment() {
            return StatusFragment.this;
        }

        /**
         * With adPosition 6, ten videos give eleven items and six videos give six, because the ad
         * row appears only when videos.size() is strictly greater than adPosition.
         */
        @Override
        public int getItemCount() {
            // one extra slot for the ad once the list reaches the ad position
            return videos.size() > adPosition ? videos.size() + 1 : videos.size();
        }

        /**
         * The ad row's view type is adPosition itself and every video row is 0. Since adPosition
         * is at least 4 after onActivityCreated, the two never collide, and onCreateViewHolder
         * tests for the same value.
         */
        @Override
        public int getItemViewType(int i) {

            Log.e("kkkkkkkkk", "........iii.. bbbbbbbb........." + adPosition);
            Log.e("kkkkkkkkk", "........iii..vvvv........."+i);
            if (videos.size() > adPosition) {
                return (this.videos.size() <= 0 || i != adPosition) ? 0 : adPosition;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

            // Ad rows pass through untouched here; their ad is requested once, in the AdViewHolder
            // constructor, not on bind.
            if (viewHolder instanceof VideoViewHolder) {
                // Converts the adapter index to a videos index by skipping the ad slot: with
                // adPosition 6, index 7 shows videos[6], while indexes up to 5 map unchanged.
                int i2 = (videos == null || videos.size() <= 0 || i <= adPosition) ? i : i - 1;
                VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                final DownloadEntry entry = videos.get(i2);

                Log.e("KKKKKKKKKKKKKK", "videoStoryArraylist.get(i      ..."+videos.get(i2).fileName);

                String substring = entry.fileName.substring(entry.fileName.lastIndexOf("/") + 1);

                videoViewHolder.titleView.setText(videos.get(i2).title);
               // The menu listener receives the videos index i2, not the adapter index, as the
               // Play position.
               videoViewHolder.menuButton.setOnClickListener(new StatusMenuClickListener(this, entry, i2));
                try {
                    // A null URI falls back to the camera icon; otherwise Glide loads the file URI
                    // and shows round_drawable until it is ready. Any exception is only printed.
                    if (entry.uri == null) {
                        Log.d("HHH===>", "===000===" + entry.uri);
                        videoViewHolder.thumbnail.setImageResource(R.drawable.ic_video_camera);
                    } else {
                        Log.d("HHHlll===>", "===111===" + entry.uri);
                        Glide.with(context).load(entry.uri).placeholder(R.drawable.round_drawable).into(videoViewHolder.thumbnail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final int i3 = i2;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Sends the entry's URI, path, title and videos index under the same
                        // extras that StatusMenuItemListener's Play action uses.
                        Intent intent = new Intent(StatusAdapter.this.context, Whatsup_VideoPlayActivity.class);
                        intent.putExtra("image_uri",entry.uri);
                        intent.putExtra("image_path",entry.fileName);
                        intent.putExtra("image_filename",entry.title);
                        intent.putExtra("pos",i3);

                        context.startActivity(intent);
                    }
                });
                return;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            context.getWindow().getDecorView().getSystemUiVisibility();

            // The view type equals adPosition only for the ad slot, so that slot gets the ad
            // layout and every other type gets the video cell.
            if (i == adPosition) {
                Log.e("kkk...", "-.......aaaaa..if.............");
                return new AdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.ads_layout, viewGroup, false));
            }
            Log.e("kkk...", "....aaaaa.....else.............");
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.vidio_adepter, viewGroup, false));
        }


        /**
         * Looks up the thumbnail, layout, menu button and title once per cell, so that
         * onBindViewHolder only fills them in.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder{

            public ImageView thumbnail;
            public RelativeLayout mainLayout;
            public ImageView menuButton;
            public TextView titleView;

            public VideoViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.thumb);
                mainLayout = (RelativeLayout) view.findViewById(R.id.main);
                menuButton = (ImageView) view.findViewById(R.id.menu);
                titleView = (TextView) view.findViewById(R.id.title);
            }
        }

        /**
         * Requests and shows one Google native ad per holder instance. The request starts in the
         * constructor, so a new load happens only when RecyclerView creates a new ad holder, not
         * when it rebinds an existing one.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public final FrameLayout adPlaceholder;
            public final FrameLayout adContainer;
            public final LinearLayout adsLayout;
            /**
             * The most recently loaded ad for this holder; it is destroyed when a newer one
             * arrives.
             */
            public UnifiedNativeAd nativeAd;

            public final Space spacer;
            public final NativeAdLayout fbAdContainer;

            public AdViewHolder(View view) {
                super(view);

                this.adContainer = (FrameLayout) this.itemView.findViewById(R.id.lytTempBig);
                this.adsLayout = (LinearLayout) itemView.findViewById(R.id.ads);
                this.spacer = (Space) itemView.findViewById(R.id.space);

                this.fbAdContainer = (NativeAdLayout) itemView.findViewById(R.id.native_ad_container);
                this.adPlaceholder = (FrameLayout) itemView.findViewById(R.id.fl_adplaceholder);

                // Spacer fills the width and is a fifth of the screen height,
                // e.g. 1920 / 5 = 384 px.
                ViewGroup.LayoutParams layoutParams = this.spacer.getLayoutParams();
                layoutParams.height = SplashScreen.screenHeight / 5;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.spacer.setLayoutParams(layoutParams);

                // Starts true and is cleared when there is no active network. It is also cleared
                // when getActiveNetworkInfo throws, since activeNetworkInfo then stays null.
                boolean isConnected= true;

                Context context = StatusAdapter.this.context;
                NetworkInfo activeNetworkInfo = null;
                try {
                    activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                    isConnected = false;
                }
                if (isConnected) {
                    Log.e("kkk...", "......isConnected.........");

                    adContainer.setVisibility(View.VISIBLE);

                            // On success, the lambda keeps the ad in nativeAd after destroying the
                            // previous one. On failure, AdHolderFailListener hides both the
                            // container and the placeholder.
                            AdLoader.Builder builder = new AdLoader.Builder(StatusAdapter.this.context, SplashScreen.googleNativeAdUnit);
                            builder.forUnifiedNativeAd(nativeAd -> {
                                UnifiedNativeAd unifiedNativeAd = this.nativeAd;
                                if (unifiedNativeAd != null) {
                                    unifiedNativeAd.destroy();
                                }
                                this.nativeAd = nativeAd;

                                // A placeholder left GONE, as AdHolderFailListener leaves it, is
                                // shown again and the container is hidden before the new ad view
                                // goes in.
                                if (adPlaceholder.getVisibility() == View.GONE) {
                                    adPlaceholder.setVisibility(View.VISIBLE);
                                    adContainer.setVisibility(View.GONE);
                                }


                                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(StatusAdapter.this.context).inflate(R.layout.ads_native_google, null);
                                populateAdView(nativeAd, unifiedNativeAdView);
                                // Clearing first leaves exactly one ad view in the placeholder.
                                adPlaceholder.removeAllViews();
                                adPlaceholder.addView(unifiedNativeAdView);
                            });
                            LogBuilder.loadAd(builder.withAdListener(new AdHolderFailListener(this)).build());

                } else {
                    // When offline, no request is made and the whole ad area is collapsed.
                    adContainer.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.GONE);
                }
            }

            /**
             * Registers the asset views on adView and sizes the media view like the spacer, at
             * full width and a fifth of the screen height. It then fills each asset and binds the
             * ad last.
             */
            public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                MediaView mediaView=adView.findViewById(R.id.ad_media);

                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                layoutParams.height = SplashScreen.screenHeight / 5;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(layoutParams);

                adView.setMediaView(mediaView);
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                // A missing icon is set to GONE and a missing call to action to INVISIBLE; the
                // body is hidden when LogBuilder.bindHeadline returns null.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (LogBuilder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView()) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) LogBuilder.showBodyView(adView, View.VISIBLE)).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) LogBuilder.showCallToActionView(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
                }
                // setNativeAd comes only after every asset view is set and filled.
                adView.setNativeAd(nativeAd);


            }
        }


    }



}
