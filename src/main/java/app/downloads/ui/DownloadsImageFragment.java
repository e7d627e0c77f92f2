/*
 * Shows the saved .jpg and .png files of the download folder in a two-column grid, with one
 * full-width Google native ad row at an even position picked once per fragment. onCreateView
 * inflates the list and creates uiHandler. onActivityCreated installs a grid layout manager with
 * the span rules and picks adPosition. onResume and every what == 1 message call loadFiles, which
 * rebuilds the static savedFiles list and puts a new DownloadsAdapter over it. The adapter maps
 * adapter positions to file indices around the ad row, and each file's menu opens, shares or
 * deletes by that index; a delete ends in a reload message.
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
import android.view.Menu;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltevo.videostatus.Downlode.Downlode_imageFullImage;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.download.model.DownloadItem;
import app.download.model.DownloadPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Lists downloaded .jpg and .png files newest first in a two-column grid, with one full-width ad
 * row at a random even position.
 */
public class DownloadsImageFragment extends Fragment {


    /**
     * Created in onCreateView on the thread that inflates the view. A message with what == 1 makes
     * it reload the file list.
     */
    public static Handler uiHandler;
    /**
     * Replaced with a new list on every load. The adapter keeps the list it was built with, and
     * share, open and delete index into that list.
     */
    public static ArrayList<File> savedFiles = new ArrayList<>();

    /**
     * Assigned in onCreateView; onActivityCreated and loadFiles both need it set before they run.
     */
    public RecyclerView recyclerView;
    /**
     * Replaced by each loadFiles call. The span lookup reads this field whenever layout asks, so
     * it always sees the newest adapter.
     */
    public DownloadsAdapter adapter;
    /**
     * Stays -1 until onActivityCreated picks a value, which happens before onResume runs the first
     * load.
     */
    public int adPosition = -1;
    /**
     * The raw, sorted directory listing from the last load, including entries that are neither
     * .jpg nor .png. It is null when the folder could not be listed.
     */
    public File[] files;

    public DownloadsImageFragment() {
    }

    /**
     * Rebuilds the list from the download folder and installs a fresh layout manager, with the
     * span rules set in onActivityCreated, and adapter over it.
     */
    public final void loadFiles() {
        ArrayList<File> allItems = new ArrayList<>();
        ArrayList<DownloadItem> arrayList = new ArrayList<>();
        // A fresh list, so the previous adapter keeps its own list object while this one is being
        // filled.
        savedFiles = new ArrayList<>();

        Log.e("KKKKKKKKKK", "  ::::");
        // listFiles returns null when the path is missing, is not a directory or cannot be read.
        // The list then stays empty.
        files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DownloadPaths.downloadDirPath).listFiles();
        Log.e("KKKKKKKKKK", "listFiles    111::::" + files);

        if (files != null) {
            // Newest first, so fresh downloads appear at the top.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            // Every entry is visited, folders included; only names ending in .jpg or .png reach
            // savedFiles, and they keep the sorted order.
            for (int i = 0; i < files.length; i++) {
                Log.e("KKKKKKKKKK", "listFiles   ::::" + files);
                Log.e("KKKKKKKKKK", "listFiles length    ::::" + files.length);
                // Only the thumbnail path is set on the item. arrayList gathers one item per
                // accepted file, in step with savedFiles.
                DownloadItem st = new DownloadItem(0, null, null, null, null);
                st.thumbnail = files[i].getAbsolutePath();

                // The suffix match is case-sensitive, so a name ending in ".JPG" is not listed.
                if (files[i].getAbsolutePath().endsWith(".jpg")) {
                    arrayList.add(st);
                    savedFiles.add(files[i]);
                } else if (files[i].getAbsolutePath().endsWith(".png")) {
                    arrayList.add(st);
                    savedFiles.add(files[i]);
                }
                Log.e("KKKKKKKKKK", "image .. ::" + savedFiles.size());
                Log.e("KKKKKKKKKK", "imagepath   ::::" + savedFiles);
                Log.e("KKKKKKKKKK", "arrayList     ::::" + arrayList.size());
                Log.e("KKKKKKKKKK", "listFiles[i].getAbsolutePath()" + files[i].getAbsolutePath());
            }
        }

        Log.e("KKKKKKKKKK", "video   ::::" + savedFiles.size());

        // Each call replaces both the layout manager and the adapter rather than updating the old
        // ones.
        recyclerView.setHasFixedSize(true);
        // A new two-column manager is built on each load, so the grid's scroll position starts
        // over with it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Needs a GridLayoutManager already installed, which onActivityCreated provides before the
        // first onResume. The first call copies that manager's lookup, and every later manager
        // passes the same lookup object on.
        gridLayoutManager.setSpanSizeLookup(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        FragmentActivity wactivity = getActivity();
        FragmentActivity mainWeakActivity = getActivity();
        Log.e("kkkkkkkkk", "llllll" + wactivity);
        Log.e("kkkkkkkkk", "llllll" + mainWeakActivity);
        // The adapter holds this same savedFiles list; later menu actions read file indices from
        // it.
        adapter = new DownloadsAdapter(savedFiles, wactivity, this);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


    }

    /**
     * Picks the ad slot and sets per-row span sizes for the grid.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);


        // Installed here so that loadFiles can copy its span lookup; recyclerView was set in
        // onCreateView, which runs first.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        Random r = new Random();
        // nextInt(8) + 3 gives 3..10. Odd values are bumped up, so the result is 4, 6, 8 or 10;
        // for example, 7 becomes 8. An even index starts at the left column, so the full-width ad
        // begins a new row.
        adPosition = r.nextInt(11 - 3) + 3;
        if ((adPosition & 1) != 0) {
            adPosition++;
        }

        Log.e("kkkkkkkkk", "........iii......22222....." + adPosition);


        // Ad rows span both columns and file cells take one. Any other type also gets the full
        // width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the fragment's adapter field at call time. The grid asks for span sizes
                // only during layout, after loadFiles has set an adapter.
                int viewType = adapter.getItemViewType(position);

                Log.e("kkkkkkkkk", "........iii......itemViewType....." + viewType);

                Log.e("kkkkkkkkk", "........iii......itemViewType....22." + adPosition);


                // The ad view type equals adPosition, which is at least 4, so it never collides
                // with the item type 0.
                if (viewType == adPosition) {
                    return 2;
                } else if (viewType == 0) {


                    return 1;
                } else return 2;
            }
        });
    }


    @Override
    public void onDestroyView() {
        // uiHandler and savedFiles are static and are not cleared here, so they outlive this view.
        super.onDestroyView();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater lytInflater = LayoutInflater.from(getContext());
        // The inflater built from getContext is used instead of the passed one. The view is not
        // attached to container here; the fragment manager attaches the returned view.
        View view = lytInflater.inflate(R.layout.fragment_video, container, false);
        // Returning false still lets the Handler's own handleMessage run after this callback.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only what == 1 triggers a reload; other messages are ignored.
                if (message.what == 1) {
                    // Runs on the thread that created the handler, the one that ran onCreateView,
                    // so the list is rebuilt there.
                    loadFiles();
                    message.what = 0;
                }
                return false;
            }
        });
        // Both the handler and the list are ready before onActivityCreated and onResume use them.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("kkkkkkkkkkkk", "onResume of LoginFragment");

        // Reloads on every resume so files added or removed elsewhere show up.
        loadFiles();
    }

    /**
     * Adapter positions above adPosition are shifted by one to make room for the ad row. File
     * indices are therefore adapter position minus one past the ad.
     */
    public class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Used to inflate rows, to load thumbnails with Glide and to start the full-image screen.
         */
        public FragmentActivity wactivity;
        /**
         * The same list object as savedFiles at construction time. The file indices stored in the
         * menu listeners point into it.
         */
        public ArrayList<File> files;

        public DownloadsAdapter(ArrayList<File> files, FragmentActivity wactivity,
                                DownloadsImageFragment fragment) {
            this.wactivity = wactivity;
            this.files = files;
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows at all, not even the ad.
            if (files.isEmpty()) {
                return 0;
            }

            Log.e("kkkkkkkkkkkkk", "..............size.........." + files.size());

            // one extra slot for the ad row once the list reaches the ad position
            if (files.size() > adPosition) {

                // With adPosition 6 and 7 files, the count is 8 and the ad sits at position 6.
                // With exactly 6 files no ad row is added.
                if (files.size() > 1) {
                    return files.size() + 1;
                } else {
                    return files.size();
                }
            }

            // With no more files than adPosition, there is no ad row, only one row per file; for
            // example, adPosition 8 with 5 files gives 5.
            return files.size();
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the adapter position, the ad row included.
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            Log.e("kkkkkkkkk", "........iii.. bbbbbbbb........." + adPosition);
            Log.e("kkkkkkkkk", "........iii..vvvv........." + position);
            // Returns the ad type only at adPosition, and only when there are more files than
            // adPosition; otherwise every position is a file cell.
            if (files.size() > adPosition) {

                // Before onActivityCreated sets adPosition, it is -1, which no position equals, so
                // no ad type is returned.
                if (files.size() > 0) {
                    // With adPosition 4 and 5 files, position 4 returns 4, and positions 0 to 3
                    // and 5 return 0.
                    if (position == adPosition) {

                        // The view type is adPosition itself rather than a fixed constant, so
                        // onCreateViewHolder and the span lookup must compare against this same
                        // field.
                        return adPosition;
                    }
                }
            }

            // Type 0 is a file cell, which the span lookup gives one column.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

            // The parameter named position is the view type, which for the ad row equals
            // adPosition.
            if (position == adPosition) {

                Log.e("kkk...", ".......aaaaa..if.............");

                // Inflated without attaching, so the grid supplies the layout params that give the
                // row its full-width span.
                return new AdViewHolder(LayoutInflater.from(wactivity)
                        .inflate(R.layout.ads_layout, parent, false));

            } else {


                Log.e("kkk...", "....aaaaa.....else.............");

                return new ItemViewHolder(LayoutInflater.from(wactivity)
                        .inflate(R.layout.adepter_downlode, parent, false));
            }
        }

        /**
         * Builds the ad row and starts a Google native ad request from the constructor, so each
         * created ad holder requests once.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {

            /**
             * The whole ad row view handed to RecyclerView.
             */
            public final View rootView;
            /**
             * Holds only this holder's ad; each AdViewHolder keeps its own.
             */
            public UnifiedNativeAd nativeAd;
            /**
             * bigAdLayout shows while an ad is awaited; adPlaceholder takes the ad view once one
             * arrives.
             */
            public FrameLayout bigAdLayout, adPlaceholder;
            public LinearLayout adsContainer;
            public NativeAdLayout nativeAdContainer;
            public Space spacerTop;

            public AdViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                // Every view is looked up once here, and the holder is reused for later binds of
                // the ad row.
                bigAdLayout = rootView.findViewById(R.id.lytTempBig);
                adsContainer = rootView.findViewById(R.id.ads);
                spacerTop = rootView.findViewById(R.id.space);

                nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
                adPlaceholder = rootView.findViewById(R.id.fl_adplaceholder);

                ViewGroup.LayoutParams adSpaceParams = spacerTop.getLayoutParams();
                // The spacer is one fifth of the screen height, e.g. 1920 px gives 384 px.
                adSpaceParams.height = SplashScreen.screenHeight / 5;
                adSpaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                spacerTop.setLayoutParams(adSpaceParams);

                NetworkInfo ni;
                // Any failure to reach the connectivity service is treated as being offline.
                try {
                    // getSystemService returns Object, hence the cast. getActiveNetworkInfo
                    // returns null when no network is active, which the check below treats as
                    // offline.
                    ni = ((ConnectivityManager) wactivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    ni = null;
                }
                if ((ni != null && ni.isConnectedOrConnecting())) {

                    Log.e("kkk...", "......isConnected.........");


                    bigAdLayout.setVisibility(View.VISIBLE);
                    // If there is no connection, nothing is requested and both ad layouts are
                    // hidden.
                    AdLoader adLoader = new AdLoader.Builder(wactivity, SplashScreen.googleNativeAdUnit)
                            .forUnifiedNativeAd(unifiedNativeAd -> {
                                // Show the ad.
                                if (nativeAd != null) {
                                    // Releases the previous ad before this holder switches to the
                                    // new one.
                                    nativeAd.destroy();
                                }
                                nativeAd = unifiedNativeAd;

                                // Switches from the waiting layout to the placeholder the first
                                // time an ad arrives.
                                if (adPlaceholder.getVisibility() == View.GONE) {
                                    adPlaceholder.setVisibility(View.VISIBLE);
                                    bigAdLayout.setVisibility(View.GONE);
                                }
                                // Inflated without a parent, so it takes its layout params from
                                // adPlaceholder when it is added.
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(wactivity)
                                        .inflate(R.layout.ads_native_google, null);
                                populateAdView(unifiedNativeAd, adView);
                                // Cleared first so the placeholder holds only the latest ad view.
                                adPlaceholder.removeAllViews();
                                adPlaceholder.addView(adView);
                            })
                            .withAdListener(new AdFailedListener(AdViewHolder.this)).build();

                    // Sent only while connected. The ad callback can run after this constructor
                    // has returned, filling the holder later.
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    bigAdLayout.setVisibility(View.GONE);
                    adsContainer.setVisibility(View.GONE);
                }

            }


            /**
             * All asset views are registered before setNativeAd, which is called last so it sees
             * every view.
             */
            public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                MediaView googleNativeAdMedia = adView.findViewById(R.id.ad_media);
                ViewGroup.LayoutParams mediaViewParams = googleNativeAdMedia.getLayoutParams();
                // The media view gets the same one-fifth-of-screen height as the top spacer.
                mediaViewParams.height = SplashScreen.screenHeight / 5;
                mediaViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                googleNativeAdMedia.setLayoutParams(mediaViewParams);
                adView.setMediaView(googleNativeAdMedia);
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                // A missing icon collapses its space, while a missing body or call to action stays
                // INVISIBLE and keeps the layout in place.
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


        /**
         * Binds file cells only; the ad holder fills itself when it is created.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            Log.e("KKKKK", "data  ::" + files.size());


            if (viewHolder instanceof ItemViewHolder) {
                // An empty list binds nothing, and getItemCount already reports 0 rows in that
                // case.
                if (files != null && files.size() > 0) {

                    // items after the ad row are shifted by one
                    if (position > adPosition) {
                        // The ad row takes one position, so with adPosition 4 the adapter position
                        // 5 shows file index 4.
                        int newPosition = position - 1;
                        // For example, with adPosition 8 and 12 files the count is 13, so
                        // positions 9 to 12 show files 8 to 11.
                        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                        // Shows the file name. The play icon is hidden because every entry here is
                        // a still image.
                        holder.titleView.setText(files.get(newPosition).getName());
                        holder.playIcon.setVisibility(View.GONE);


                        try {


                            if (files.get(newPosition).getAbsolutePath() == null) {
                                Log.d("HHH===>", "===000===" + files.get(newPosition).getAbsolutePath());

                                holder.thumbView.setImageResource(R.drawable.ic_video_camera);
                            } else {
                                Log.d("HHHlll===>", "===111===" + files.get(newPosition).getAbsolutePath());
                                // Glide loads the image off the main thread and shows
                                // round_drawable until it is ready.
                                Glide.with(wactivity).load(files.get(newPosition).getAbsolutePath()).placeholder(R.drawable.round_drawable).into((holder).thumbView);

                            }

                        } catch (Exception e) {
                            // Any exception while starting the load is only printed, so binding
                            // goes on to set the listeners below.
                            e.printStackTrace();
                        }


                        // All four indices are the same file index, which is used for open, share
                        // and delete.
                        holder.menuButton.setOnClickListener(new ItemMenuClickListener(this, newPosition, newPosition, newPosition, newPosition));

                        // Captures the file index at bind time. A rebound holder gets new
                        // listeners, which replace these.
                        holder.thumbView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(wactivity, Downlode_imageFullImage.class);
                                // "pos" is the index into files, not the adapter position.
                                intent.putExtra("dow_path", files.get(newPosition).getAbsolutePath());
                                // Passes the whole list as a Serializable extra along with the
                                // chosen index.
                                intent.putExtra("data", files);
                                intent.putExtra("pos", newPosition);
                                Log.e("gggggg", "data.get(position).getVideopath()  ::" + files.get(newPosition).getAbsolutePath());
                                Log.e("gggggg", "data  11111::" + v);
                                wactivity.startActivity(intent);

                            }
                        });

                    } else {
                        // Positions before the ad row map directly to file indices.
                        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                        holder.titleView.setText(files.get(position).getName());
                        holder.playIcon.setVisibility(View.GONE);


                        try {
                            if (files.get(position).getAbsolutePath() == null) {
                                Log.d("HHH===>", "===000===" + files.get(position).getAbsolutePath());

                                holder.thumbView.setImageResource(R.drawable.ic_video_camera);
                            } else {
                                Log.d("HHHlll===>", "===111===" + files.get(position).getAbsolutePath());
                                Glide.with(wactivity).load(files.get(position).getAbsolutePath()).placeholder(R.drawable.round_drawable).into((holder).thumbView);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Here too all four indices are the same, the adapter position, which
                        // equals the file index before the ad row.
                        holder.menuButton.setOnClickListener(new ItemMenuClickListener(this, position, position, position, position));


                        holder.thumbView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(wactivity, Downlode_imageFullImage.class);
                                intent.putExtra("dow_path", files.get(position).getAbsolutePath());
                                // Same extras as in the branch above, with position as the file
                                // index.
                                intent.putExtra("data", files);
                                intent.putExtra("pos", position);
                                Log.e("gggggg", "data.get(position).getVideopath()  ::" + files.get(position).getAbsolutePath());
                                Log.e("gggggg", "data  11111::" + v);
                                wactivity.startActivity(intent);

                            }
                        });

                    }
                }


            }
        }

        /**
         * Shows the Open, Share and Delete menu for one file. Each action reads its own stored
         * index into the adapter's list.
         */
        public class ItemMenuClickListener implements View.OnClickListener {

            private final DownloadsAdapter adapter;
            /**
             * position picks the file to delete, deletePosition the media-scan entry,
             * sharePosition the file to share and openPosition the file to open. The adapter
             * passes one value for all four.
             */
            private final int position;
            private final int deletePosition;
            private final int sharePosition;
            private final int openPosition;

            public ItemMenuClickListener(DownloadsAdapter downloadsAdapter, int position, int pos, int pos3, int pos4) {
                this.adapter = downloadsAdapter;
                this.position = position;
                this.deletePosition = pos;
                this.sharePosition = pos3;
                this.openPosition = pos4;
            }

            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getActivity(), v);
                Menu menu2 = menu.getMenu();
                // Item ids 1, 2 and 3 are the values checked in onMenuItemClick.
                menu2.add(0, 1, 1, "Open");
                menu2.add(0, 2, 2, "Share");
                menu2.add(0, 3, 3, "Delete");
                menu.show();
                // The item listener is set right after show, which is still before the user can
                // tap an item.
                menu.setOnMenuItemClickListener(new PopupMenuItemListener(this, v));

            }

            /**
             * Handles a menu choice by item id: 3 asks before deleting, 2 shares, and any other id
             * opens the file. The anchor view is kept only for logging.
             */
            public class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener{

                private final ItemMenuClickListener menuClickListener;
                private final View anchorView;

                public PopupMenuItemListener(ItemMenuClickListener menuClickListener, View anchorView) {
                    this.menuClickListener = menuClickListener;
                    this.anchorView = anchorView;
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    // Delete only happens after the user confirms in the dialog.
                    if (itemId == 3) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Are You Sure Del Video ");
                        // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE.
                        alertDialog.setButton(-2, "no", new CancelDialogListener(this));
                        alertDialog.setButton(-1, "yes", new DeleteDialogListener(this));
                        alertDialog.show();
                        return true;

                    } else if (itemId == 2) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("*/*");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=com.jaltevo.videostatus" + "\n\n");
                        // The authority must match a FileProvider declared in the manifest.
                        // getUriForFile throws IllegalArgumentException for a file outside its
                        // configured paths.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.jaltevo.videostatus.fileProvider", new File(menuClickListener.adapter.files.get(menuClickListener.sharePosition).getAbsolutePath())));

                        startActivity(Intent.createChooser(sendIntent, "Share Using"));

                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                        return true;

                    } else {

                        // Any id other than 2 or 3 opens the file. This branch returns false,
                        // unlike the other two.
                        Intent intent = new Intent(adapter.wactivity, Downlode_imageFullImage.class);
                        intent.putExtra("dow_path", menuClickListener.adapter.files.get(menuClickListener.openPosition).getAbsolutePath());
                        intent.putExtra("data", menuClickListener.adapter.files);
                        // The enclosing listener's openPosition, the same value used for dow_path
                        // above.
                        intent.putExtra("pos", openPosition);
                        Log.e("gggggg", "data.get(position).getVideopath()  ::" + menuClickListener.adapter.files.get(menuClickListener.openPosition).getAbsolutePath());
                        Log.e("gggggg", "data  11111::" + anchorView);
                        adapter.wactivity.startActivity(intent);

                        return false;
                    }
                }

                /**
                 * Closes the dialog and leaves the file untouched; the constructor argument is not
                 * kept.
                 */
                public class CancelDialogListener implements DialogInterface.OnClickListener{

                    public CancelDialogListener(PopupMenuItemListener item) {}

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }

                /**
                 * Deletes the chosen file, tells the media scanner, then asks the fragment to
                 * reload.
                 */
                public class DeleteDialogListener implements DialogInterface.OnClickListener{

                    /**
                     * Reaches the adapter and the stored indices through the enclosing listeners.
                     */
                    private final PopupMenuItemListener listener;

                    public DeleteDialogListener(PopupMenuItemListener listener) {
                        this.listener = listener;
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // String.valueOf on the path gives back the same path string, so mydir
                        // names the chosen file.
                        File mydir = new File(String.valueOf(listener.menuClickListener.adapter.files.get(listener.menuClickListener.position).getAbsolutePath()));
                        // If the plain delete fails, tries the canonical path, and finally
                        // deleteFile. deleteFile only affects a file of that name in the app's
                        // private files folder.
                        boolean deleted = mydir.delete();
                        if (!deleted) {
                            try {
                                deleted = mydir.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!deleted) {
                                getActivity().deleteFile(mydir.getName());
                            }
                        }
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The list still holds the deleted entry here, because the reload is only
                        // queued below.
                        Uri contentUri = Uri.fromFile(listener.menuClickListener.adapter.files.get(listener.menuClickListener.deletePosition));
                        mediaScanIntent.setData(contentUri);
                        // Asks the media scanner to recheck this path, so that media listings drop
                        // the removed image.
                        getActivity().sendBroadcast(mediaScanIntent);
                        // sendMessage queues the reload, so loadFiles runs after this click
                        // handler returns, on the handler's thread.
                        Message msg = new Message();
                        msg.what = 1;
                        // uiHandler is static, so the message goes to the handler of the most
                        // recently created view.
                        uiHandler.sendMessage(msg);
                        // The toast reflects only the first two delete attempts, because the
                        // result of deleteFile is not checked; for example, a file removed by the
                        // canonical-path delete shows "Delete Successfully".
                        Toast.makeText(getActivity(), deleted ? "Delete Successfully" : "Can't delete", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }


        /**
         * Holds the views of one file cell. The delete and share frames are looked up but not
         * wired here.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * titleView shows the file name and thumbView the image, which opens it on a click.
             * playIcon is hidden for images, and menuButton opens the Open, Share and Delete
             * popup.
             */
            public TextView titleView;
            public ImageView thumbView, playIcon;
            public RelativeLayout mainLayout;
            public ImageView menuButton;
            public FrameLayout deleteButton, shareButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                thumbView = itemView.findViewById(R.id.imagea);
                playIcon = itemView.findViewById(R.id.play);
                mainLayout = itemView.findViewById(R.id.main);
                menuButton = itemView.findViewById(R.id.menu);
                shareButton = itemView.findViewById(R.id.share);
                deleteButton = itemView.findViewById(R.id.del);

            }
        }
    }

}
