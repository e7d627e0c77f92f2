/*
 * Shows the .mp4 files of a download folder on external storage, newest first, in a two-column
 * grid with one full-width native ad row at a randomly chosen even position. onCreateView finds
 * the list view and creates a handler, onActivityCreated installs the grid and its span rules, and
 * onResume calls loadVideos, which rebuilds the file list and a new adapter each time. The adapter
 * maps grid rows to file indexes around the ad slot and opens the player when a thumbnail is
 * tapped. Each row's popup menu plays, shares or deletes a file, and a delete posts a message that
 * reloads the list.
 */
package app.downloads.ui;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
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
import com.jaltevo.videostatus.Downlode.Downlode_Videoplay;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.common.support.util.AppUtils;
import app.download.model.DownloadItem;
import app.download.model.DownloadPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadsFragment extends Fragment {
    /**
     * Static, so it holds the handler made by the most recently created view; a message with what
     * set to 1 asks for a reload.
     */
    public static Handler handler;
    /**
     * File index of the last thumbnail tapped, written by the adapter's click handler.
     */
    public int clickedPosition;
    public RecyclerView recyclerView;
    /**
     * Grid row that holds the ad. It is -1 until onActivityCreated picks 4, 6, 8 or 10, and then
     * it is kept for every reload, so each new adapter places the ad at the same row.
     */
    public int adPosition = -1;
    /**
     * Static list of the .mp4 files shown; loadVideos replaces it with a new list and hands that
     * list to the adapter as videoFiles.
     */
    public static ArrayList<File> savedVideos = new ArrayList<>();
    public VideoAdapter adapter;
    /**
     * Full listing of the download folder from the last loadVideos call, before the .mp4 filter;
     * null if the listing failed.
     */
    public File[] files;

    public DownloadsFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Two columns: ordinary video cells take one span each, and the ad row takes both.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        Random random = new Random();
        // nextInt(8) gives 0 to 7, so the sum is 3 to 10, and odd values are raised by one, giving
        // 4, 6, 8 or 10. Every cell before the ad spans one column, so an even index starts a new
        // grid line; e.g. 7 becomes 8, placing the ad after eight video cells in four full lines.
        adPosition = random.nextInt(8) + 3;
        if ((adPosition & 1) != 0) {
            adPosition += 1;

        }
        Log.e("kkkkkkkkk", "........iii......22222....." + adPosition);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The view type equals adPosition for the ad row and 0 for video cells, so this
                // comparison finds the ad row; any other type would also get the full width.
                int itemViewType = adapter.getItemViewType(position);
                Log.e("kkkkkkkkk", "........iii......itemViewType....." + itemViewType);
                Log.e("kkkkkkkkk", "........iii......itemViewType....22." + adPosition);
                if (itemViewType == adPosition)
                    return 2;
                if (itemViewType == 0) {
                    return 1;
                }
                return 2;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_image, container, false);
        // Handler(Callback) binds to the looper of the thread running onCreateView, the main
        // thread, so loadVideos runs there. Returning false lets the Handler's own handleMessage
        // run after this callback.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    loadVideos();
                    msg.what = 0;
                }
                return false;
            }
        });
        // The grid view has to be found here, because onActivityCreated and loadVideos both use
        // it.
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("kkkkkkkkkkkk", "onResume of LoginFragment");
        // Reloads on every resume, so files added or removed while the fragment was hidden show
        // up; each reload also builds a new adapter.
        loadVideos();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inner class of the fragment, so it reads adPosition and the fragment directly; the fragment
     * passed to the constructor is not stored. Once the ad row exists, row positions and file
     * indexes differ.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int pendingClicks;
        public ArrayList<String> names;
        public FragmentActivity activity;
        public String title;
        public ArrayList<File> videoFiles;

        public VideoAdapter(ArrayList<File> videoFiles, FragmentActivity activity, DownloadsFragment fragment) {
            this.videoFiles = videoFiles;
            this.activity = activity;

        }

        @Override
        public int getItemCount() {
            // Rows are the files plus one ad row, but only when there are more files than
            // adPosition. E.g. with adPosition 4, six files give seven rows, while four files give
            // four rows and no ad. The size > 1 check then always passes, since adPosition is at
            // least 4 once set.
            if (videoFiles.isEmpty()) {
                return 0;
            }
            Log.e("kkkkkkkkkkkkk", "..............size.........." + videoFiles.size());
            if (videoFiles.size() > adPosition) {
                if (videoFiles.size() > 1)
                    return videoFiles.size() + 1;
                else
                    return videoFiles.size();
            } else
                return videoFiles.size();
        }

        @Override
        public int getItemViewType(int position) {
            Log.e("kkkkkkkkk", "........iii.. bbbbbbbb........." + adPosition);
            Log.e("kkkkkkkkk", "........iii..vvvv........." + position);
            // Only the row at adPosition gets a nonzero type, and only when getItemCount added the
            // ad row; all other rows are type 0, which getSpanSize and onCreateViewHolder treat as
            // a video cell.
            if (videoFiles.size() > adPosition) {
                if (videoFiles.size() > 0 && position == adPosition) {
                    return adPosition;
                } else
                    return 0;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VideoViewHolder) {
                // pos is the file index: with adPosition 4, row 5 shows file 4 and row 6 shows
                // file 5. Without an ad row every position is below adPosition, so no shift
                // applies.
                int pos = position;
                // Rows after the ad slot are shifted by one
                if (videoFiles != null && videoFiles.size() > 0 && position > adPosition)
                    pos = position - 1;
                final VideoViewHolder viewHolder = (VideoViewHolder) holder;
                viewHolder.title.setText(videoFiles.get(pos).getName());

                Log.e("KKKKK", "data  ::" + videoFiles.size());
                try {
                    if (videoFiles.get(pos).getAbsolutePath() == null) {
                        Log.d("HHH===>", "===000===" + videoFiles.get(pos).getAbsolutePath());

                        viewHolder.thumbnail.setImageResource(R.drawable.ic_video_camera);
                    } else {
                        Log.d("HHHlll===>", "===111===" + videoFiles.get(pos).getAbsolutePath());
                        // Glide loads the video file's path into the thumbnail and shows the round
                        // placeholder until the load is done; any exception in this block is only
                        // printed.
                        Glide.with(activity).load(videoFiles.get(pos).getAbsolutePath()).placeholder(R.drawable.round_drawable).into(viewHolder.thumbnail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Copied into an effectively final variable so the click handler below can use it;
                // it holds the file index, not the row.
                int finalPos = pos;
                viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped file on the fragment, then starts the player with its
                        // path, the whole list and its index; the ArrayList of File is
                        // Serializable, so it fits into the intent as a single extra.
                        pendingClicks = 0;
                        getFragment().clickedPosition = finalPos;
                        Intent intent = new Intent(activity, Downlode_Videoplay.class);
                        intent.putExtra("dow_path", videoFiles.get(finalPos).getAbsolutePath());
                        intent.putExtra("data", videoFiles);
                        intent.putExtra("pos", finalPos);
                        Log.e("gggggg", "data.get(position).getVideopath()  ::" + videoFiles.get(finalPos).getAbsolutePath());
                        Log.e("gggggg", "data  11111::" + v);
                        activity.startActivity(intent);
                        Log.e("i----", "data  11111::");
                        Random rand = new Random();
                        // nextInt(2) is 0 or 1, so an interstitial follows about half of the taps,
                        // and only while the fragment is still attached to an activity.
                        int randomNumber = rand.nextInt(2);
                        Log.e("i----", "randome---" + randomNumber);
                        if (randomNumber == 1 && getActivity() != null)
                            AppUtils.showInterstitial();
                    }
                });
                // The menu listener gets the file index twice: share and delete read the first
                // copy, and play reads the second.
                viewHolder.menuButton.setOnClickListener(new ItemMenuListener(VideoAdapter.this, pos, pos));
                viewHolder.playButton.setVisibility(View.VISIBLE);
            } else if (holder instanceof AdViewHolder) {
                if (position == adPosition - 1) {
                    AdViewHolder viewHolder = (AdViewHolder) holder;
                }

            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The ad row's view type equals adPosition, so it gets the ad layout; every other type
            // gets a video cell.
            if (viewType == adPosition) {
                Log.e("kkk...", ".......aaaaa..if.............");
                View viewItem = LayoutInflater.from(activity).inflate(R.layout.ads_layout,
                        parent, false);
                return new AdViewHolder(viewItem);
            } else {
                Log.e("kkk...", "....aaaaa.....else.............");
                View viewItem = LayoutInflater.from(activity).inflate(R.layout.adepter_downlode,
                        parent, false);
                return new VideoViewHolder(viewItem);
            }

        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so an item's id changes when rows shift after a delete or a
            // reload.
            return position;
        }

        /**
         * Views of one video cell; in onBindViewHolder the thumbnail and the menu icon get click
         * handlers, and the play overlay is made visible.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView thumbnail, menuButton;
            public FrameLayout shareButton, deleteButton;
            public RelativeLayout playButton, mainLayout;

            public VideoViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                thumbnail = itemView.findViewById(R.id.imagea);
                shareButton = itemView.findViewById(R.id.share);
                deleteButton = itemView.findViewById(R.id.del);
                playButton = itemView.findViewById(R.id.playpauese);
                mainLayout = itemView.findViewById(R.id.main);
                menuButton = itemView.findViewById(R.id.menu);
            }
        }

        /**
         * Loads its ad once, in the constructor: each new ad holder makes its own request, and
         * rebinding the same holder does not load again. The ad on show is kept in nativeAd so
         * that the next loaded ad can destroy it.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout adsContainer;
            public NativeAdLayout nativeAdContainer;
            public Space spacer;
            public FrameLayout adPlaceholder, bigAdLoading;
            public final View rootView;
            public UnifiedNativeAd nativeAd;

            public AdViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                this.bigAdLoading = (FrameLayout) itemView.findViewById(R.id.lytTempBig);
                adsContainer = itemView.findViewById(R.id.ads);
                spacer = itemView.findViewById(R.id.space);
                nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
                adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
                // The spacer gets one fifth of SplashScreen.screenHeight at full width, the same
                // size populateAdView gives the media view.
                ViewGroup.LayoutParams params = spacer.getLayoutParams();
                params.height = SplashScreen.screenHeight / 5;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                spacer.setLayoutParams(params);
                Context context = activity;
                NetworkInfo activeNetwork = null;
                // Any failure to reach the connectivity service leaves activeNetwork null, which
                // counts as offline.
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetwork = connectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isConnected = ((activeNetwork != null) && (activeNetwork.isConnectedOrConnecting()));
                // Online: show the loading frame and request one native ad. Offline: hide the
                // loading frame and the whole ads container, so the row stays empty and no request
                // is made.
                if (isConnected) {
                    Log.e("kkk...", "......isConnected.........");
                    bigAdLoading.setVisibility(View.VISIBLE);
                    AdLoader.Builder builder = new AdLoader.Builder(activity, SplashScreen.googleNativeAdUnit);
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Destroy the previous ad before replacing it.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            // If the placeholder is hidden, it is shown and the loading frame is
                            // hidden; otherwise only the placeholder's content is replaced.
                            if (adPlaceholder.getVisibility() == View.GONE) {
                                adPlaceholder.setVisibility(View.VISIBLE);
                                bigAdLoading.setVisibility(View.GONE);
                            }
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.ads_native_google, null);
                            populateAdView(nativeAd, adView);
                            // Clearing the old children first keeps exactly one ad view in the
                            // placeholder.
                            adPlaceholder.removeAllViews();
                            adPlaceholder.addView(adView);

                        }


                    });

                    // On a failed load this listener hides this holder's loading frame and
                    // placeholder.
                    com.google.android.gms.ads.AdListener adListener = new AdLoadListener(AdViewHolder.this);
                    AdLoader adLoader = builder.withAdListener(adListener)
                            .build();
                    com.google.android.gms.ads.AdRequest adRequest =
                            new com.google.android.gms.ads.AdRequest.Builder()
                                    .build();
                    adLoader.loadAd(adRequest);
                } else {
                    bigAdLoading.setVisibility(View.GONE);
                    adsContainer.setVisibility(View.GONE);
                }
            }

            /**
             * Registers each asset view with the ad view and fills it from the ad, and only then
             * hands the ad over with setNativeAd. A missing icon is removed from the layout
             * (GONE), while a missing body or call to action turns INVISIBLE and keeps its space.
             */
            public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
                // Set other ad assets.
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));

                // The media view gets one fifth of the screen height at full width, the same size
                // as the spacer.
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                params.height = SplashScreen.screenHeight / 5;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(params);
                adView.setMediaView(mediaView);

                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                // Hide the views whose asset is missing.

                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }


                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
                adView.setNativeAd(nativeAd);
            }

        }

        private DownloadsFragment getFragment() {
            return DownloadsFragment.this;
        }

        /**
         * Opens the row's popup menu. position and itemPosition both hold the file index passed
         * from onBindViewHolder, and adapter gives access to videoFiles and the activity.
         */
        public class ItemMenuListener implements View.OnClickListener {
            final int position;
            final int itemPosition;
            private final VideoAdapter adapter;

            public ItemMenuListener(VideoAdapter videoAdapter, int pos, int pos1) {
                adapter = videoAdapter;
                this.position = pos;
                this.itemPosition = pos1;
            }

            @Override
            public void onClick(final View anchor) {
                PopupMenu popup = new PopupMenu(getActivity(), anchor);
                // onMenuItemClick switches on these item ids 1, 2 and 3, and the last argument
                // sets the display order.
                popup.getMenu().add(0, 1, 1, "play");
                popup.getMenu().add(0, 2, 2, "Share");
                popup.getMenu().add(0, 3, 3, "Delete");
                popup.show();
                popup.setOnMenuItemClickListener(new PopupItemClickListener(this, anchor));
            }

            class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
                private final ItemMenuListener menuListener;
                private final View anchor;

                PopupItemClickListener(ItemMenuListener menuListener, View anchor) {
                    this.menuListener = menuListener;
                    this.anchor = anchor;
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Delete (3) and share (2) return true to mark the click handled; play (1)
                    // runs in the default branch and then reaches return false.
                    switch (item.getItemId()) {

                        case 3: //Delete
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            AlertDialog alertDialog = builder1.create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Are You Sure Del Video ");
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "no", new CancelClickListener(PopupItemClickListener.this));
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "yes", new DeleteClickListener(PopupItemClickListener.this));
                            alertDialog.show();
                            return true;
                        case 2: //Share
                            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("*/*");
                            shareIntent.putExtra(
                                    Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=com.jaltevo.videostatus\n\n");
                            // FileProvider.getUriForFile throws IllegalArgumentException if no
                            // provider is declared under this authority or the file lies outside
                            // its configured paths.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.jaltevo.videostatus" + ".fileProvider", new File(menuListener.adapter.videoFiles.get(position).getAbsolutePath())));
                            startActivity(Intent.createChooser(shareIntent, "Share Using"));
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            return true;

                        default:
                            // Play starts the same player as a thumbnail tap, with itemPosition as
                            // the file index.
                            Intent intent = new Intent(menuListener.adapter.activity, Downlode_Videoplay.class);
                            intent.putExtra("dow_path", menuListener.adapter.videoFiles.get(menuListener.itemPosition).getAbsolutePath());
                            intent.putExtra("data", menuListener.adapter.videoFiles);
                            intent.putExtra("pos", menuListener.itemPosition);
                            Log.e("gggggg", "data.get(position).getVideopath()  ::" + menuListener.adapter.videoFiles.get(menuListener.itemPosition).getAbsolutePath());
                            Log.e("gggggg", "data  11111::" + anchor);
                            menuListener.adapter.activity.startActivity(intent);


                    }
                    return false;
                }

                class DeleteClickListener implements DialogInterface.OnClickListener {
                    private final PopupItemClickListener popupListener;

                    public DeleteClickListener(PopupItemClickListener popupItemClickListener) {
                        this.popupListener = popupItemClickListener;
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same three-step delete as in DeleteConfirmListener: the path, then the
                        // canonical path, then the app's private files by name.
                        File del_path = new File(String.valueOf(popupListener.menuListener.adapter.videoFiles.get(popupListener.menuListener.position).getAbsolutePath()));
                        boolean deleted = del_path.delete(); // Deleting
                        if (!deleted) {
                            try {
                                deleted = del_path.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!deleted)
                                getActivity().deleteFile(del_path.getName());
                        }
                        // Sends the file's URI to the media scanner so the media store can update
                        // its entry for the deleted file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(popupListener.menuListener.adapter.videoFiles.get(popupListener.menuListener.position)));
                        getActivity().sendBroadcast(intent);
                        // The reload is posted through the handler and runs loadVideos on the main
                        // thread. The toast tells whether a path delete step removed the file.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        Toast.makeText(getActivity(), deleted ? "Delete Successfully" : "Can't delete", Toast.LENGTH_SHORT).show();

                    }
                }

                /**
                 * Only dismisses the dialog; the popup listener passed to the constructor is not
                 * kept.
                 */
                class CancelClickListener implements DialogInterface.OnClickListener {
                    public CancelClickListener(PopupItemClickListener popupItemClickListener) {
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list from the download folder and attaches a fresh adapter and a fresh
     * two-column layout manager, which keeps the span rules set in onActivityCreated.
     */
    public final void loadVideos() {
        final ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
        // A new list is assigned before listing, so the adapter built below holds only this call's
        // files, and the previous adapter keeps its old list.
        savedVideos = new ArrayList<>();
        Log.e("KKKKKKKKKK", "  ::::");
        // listFiles returns null when the folder is missing or cannot be read; the grid then gets
        // an empty list and shows no rows.
        files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DownloadPaths.downloadDirPath).listFiles();

        Log.e("KKKKKKKKKK", "listFiles    111::::" + files);
        if (files != null) {
            // Newest modification time first, using the reverse comparator from commons-io.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (int i = 0; i < files.length; i++) {
                Log.e("KKKKKKKKKK", "listFiles   ::::" + files);
                Log.e("KKKKKKKKKK", "listFiles length    ::::" + files.length);
                File file = files[i];
                DownloadItem downloadItem = new DownloadItem(0, null, null, null, null);
                downloadItem.thumbnail = files[i].getAbsolutePath();
                // Only paths ending in lower-case ".mp4" are kept; other entries are skipped.
                if (files[i].getAbsolutePath().endsWith(".mp4")) {
                    itemList.add(downloadItem);
                    savedVideos.add(files[i]);
                }
                Log.e("KKKKKKKKKK", "arrayList   ::::" + itemList);
                Log.e("KKKKKKKKKK", "listFiles[i].getAbsolutePath()" + files[i].getAbsolutePath());
            }
        }

        Log.e("KKKKKKKKKK", "video   ::::" + savedVideos.size());
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Copies the span rules from the current layout manager, which has to be a
        // GridLayoutManager already; onActivityCreated installs one before the first onResume.
        layoutManager.setSpanSizeLookup(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        FragmentActivity activity = getActivity();
        FragmentActivity VideoViewsListActivity = getActivity();
        Log.e("kkkkkkkkk", "llllll" + activity);
        Log.e("kkkkkkkkk", "llllll" + VideoViewsListActivity);
        // A new adapter on each load replaces the old one, so every row is created and bound again
        // from the new list.
        adapter = new VideoAdapter(savedVideos, activity, DownloadsFragment.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
