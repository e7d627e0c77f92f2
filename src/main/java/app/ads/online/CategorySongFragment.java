/*
 * Shows a shuffled two-column grid of videos taken from VideoCategoryFragment.allVideos, with one
 * native ad row spliced in at a random even position. The list holds every video when the category
 * argument contains All, plus the videos whose url equals the category. onActivityCreated picks
 * adPosition and onCreateView builds the list and SongAdapter. The adapter reads that shared field
 * on every call to decide the row count, which row is the ad, and how rows map back to list
 * indexes. Video rows open OnlineData_VideoPlay with the whole displayed list, the adapter's
 * filter narrows that list by name, and each ad row requests its own Google native ad when a
 * network is available.
 */
package app.ads.online;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.like.LikeButton;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.download.model.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CategorySongFragment extends Fragment {


    /**
     * Stays -1 until onActivityCreated sets it. SongAdapter reads it on every call and uses it
     * both as the index of the ad row and as the ad view type.
     */
    public int adPosition = -1;

    public String category;
    public String sourceTag;

    public ArrayList<DownloadItem> songs = new ArrayList<>();
    public List<DownloadItem> songList;
    public SongAdapter adapter;
    public RecyclerView recyclerView;

    public CategorySongFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Random r = new Random();
        // nextInt(8) gives 0 to 7, so i1 runs from 3 to 10. An odd value is bumped up by one, so 7
        // becomes 8 and 3 becomes 4.
        int i1 = r.nextInt(8) + 3;

        // the ad slot is always an even position between 4 and 10
        adPosition = i1;
        if (i1 % 2 != 0) {
            adPosition = i1 + 1;
        }
        Log.e("kkkkkkkkk", "........iii......22222....." + adPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The param1 argument is the category to match; param2 is stored in sourceTag and only
            // logged here.
            category = getArguments().getString("param1");
            sourceTag = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_song_fromcate_fr, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        String categoryCapture = category;
        Log.e("KKKK", "mparm  :: " + category);
        Log.e("KKKK", "mparm  2:: " + sourceTag);

        // A fresh list on every view creation, so coming back to the fragment does not append to
        // the old contents.
        songs = new ArrayList<>();
        songs.clear();

        // Any category string containing All copies every video; this loop runs independently of
        // the exact-match loop below.
        for (int i = 0; i < VideoCategoryFragment.allVideos.size(); i++) {
            if (categoryCapture.contains("All")) {
                songs.add(VideoCategoryFragment.allVideos.get(i));
            }
        }
        // Videos whose url field equals the category string are added too.
        for (int i = 0; i < VideoCategoryFragment.allVideos.size(); i++) {
            if (VideoCategoryFragment.allVideos.get(i).url.equals(categoryCapture)) {
                songs.add(VideoCategoryFragment.allVideos.get(i));
            }
        }

        // The order changes each time the view is created, and the positions later passed to the
        // player refer to this shuffled order.
        Collections.shuffle(songs);
        Log.e("ppppp", "HeroList_data  .  suffule . ::" + songs);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps this same list object as both its displayed list and its full list.
        adapter = new SongAdapter(getActivity(), songs);


        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Maps adapter rows onto displayedSongs plus at most one extra ad row at adPosition. Rows
     * before the ad map to the same index, and rows after it map to their index minus one.
     */
    public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

        public ArrayList<DownloadItem> displayedSongs;
        public ArrayList<DownloadItem> allSongs;

        public Context context;

        public SongAdapter(Context context, ArrayList<DownloadItem> songs) {
            this.context = context;


            LayoutInflater mInflater = LayoutInflater.from(context);


            // Both fields start as the same list. The filter later replaces displayedSongs with a
            // new list, while allSongs keeps the full set to search.
            displayedSongs = songs;
            allSongs = songs;

        }


        @Override
        public int getItemViewType(int i) {

            Log.e("kkkkkkkkk", "........iii..........." + adPosition);
            Log.e("kkkkkkkkk", "........iii..vvvv........." + i);
            int viewType = 0;
            // A list no longer than adPosition gets no ad row, so every row is type 0. Otherwise
            // the row at adPosition gets adPosition itself as its type, which is at least 4 and so
            // never clashes with the video type 0; onCreateViewHolder tests for that value.
            if (displayedSongs.size() <= adPosition) {
                viewType = 0;
            } else {
                viewType = (displayedSongs.size() > 0 && i == adPosition) ? adPosition : 0;
            }
            return viewType;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {

            // An empty list yields no rows at all, not even the ad row.
            if (displayedSongs.isEmpty()) {
                return 0;
            }
            Log.e("kkkkkkkkkkkkk", "..............size.........." + displayedSongs.size());
            // one extra slot for the ad once the list is longer than the ad position
            if (displayedSongs.size() <= adPosition) {
                return displayedSongs.size();
            } else {
                // Here the size exceeds adPosition, which is at least 4, so size > 1 holds and one
                // row is added. For example, 12 videos with adPosition 6 give 13 rows.
                return displayedSongs.size() > 1 ? displayedSongs.size() + 1 : displayedSongs.size();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            if (viewHolder instanceof SongViewHolder) {
                // items after the ad slot are shifted by one
                if (displayedSongs != null && displayedSongs.size() > 0 && i > adPosition) {
                    // With adPosition 6, row 7 binds video 6 and row 12 binds video 11, the last
                    // of 12.
                    i--;
                }

                // A final copy of the adjusted index for the click listener, so a click opens the
                // same video the row shows.
                final int ii = i;

                final SongViewHolder songViewHolder = (SongViewHolder) viewHolder;


                songViewHolder.titleText.setText(displayedSongs.get(i).name);
                Log.e("kkkkk", "this.getlist.get(i).getLargeimage()   .......bbbbb......" + displayedSongs.get(i).thumbnail);

                // A non-null path is loaded by Glide with a round placeholder; a null path shows a
                // fixed camera icon instead.
                try {
                    if (displayedSongs.get(i).path != null) {
                        Log.d("HHHlll===>", "===111===" + displayedSongs.get(i).path);
                        Glide.with(context).load(displayedSongs.get(i).path)
                                .placeholder(R.drawable.round_drawable)
                                .into(songViewHolder.thumbnail);
                    } else {
                        Log.d("HHH===>", "===000===" + displayedSongs.get(i).path);
                        songViewHolder.thumbnail.setImageResource(R.drawable.ic_video_camera);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



                songViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skipBinding is a static flag on the player class, cleared before each
                        // launch.
                        OnlineData_VideoPlay.skipBinding = false;
                        Intent intent = new Intent(MainActivity.activity, OnlineData_VideoPlay.class);
                        // The item's thumbnail field is what is sent as video_uri.
                        intent.putExtra("video_uri", displayedSongs.get(ii).thumbnail);
                        Log.e("kkkkkk", "titlecatagary.this.getlist.get(i).getVideopath()   ...." + displayedSongs.get(ii).thumbnail);
                        intent.putExtra("downloadshow", false);
                        intent.putExtra("position", ii);
                        // The whole displayed list goes along as an extra. After filtering, the
                        // player therefore gets the filtered list, and ii indexes into that list.
                        intent.putExtra("HeroList_data", displayedSongs);
                        Log.e("vvvv...", "......HeroList_data " + songs.size());
                        Log.e("vvvv...", "......ii  " + ii);
                        startActivity(intent);
                    }

                });

            } else if (viewHolder instanceof AdViewHolder) {
                // The ad holder loads its ad in its own constructor, so binding does no work here.
                if (i == (adPosition-1)) {
                    final AdViewHolder adViewHolder = (AdViewHolder) viewHolder;


                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType equals adPosition only for the ad row, as set by getItemViewType; every
            // other row inflates the video item layout.
            if (viewType == adPosition) {
                Log.e("kkk...", ".......aaaaa..if.............");
                return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.ads_layout, viewGroup, false));
            } else {
                Log.e("kkk...", "....aaaaa.....else.............");
                return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.online_item, viewGroup, false));
            }
        }


        @Override
        public Filter getFilter() {
            // The filter searches allSongs by name off the main thread; only publishResults, on
            // the main thread, swaps displayedSongs for the matches.
            return new Filter() {
                @Override
                public Filter.FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    // An empty query restores the full list.
                    if (charString.isEmpty()) {
                        Log.e("bbbbb", "charSequence2.." + charString);
                        filterResults.values = SongAdapter.this.allSongs;
                    } else {
                        Log.e("bbbbb", "else..");
                        ArrayList<DownloadItem> arrayList = new ArrayList();
                        for (DownloadItem item : SongAdapter.this.allSongs) {
                            String album = item.name;
                            // A match is a case-insensitive substring test on the item's name.
                            if (album.toLowerCase().contains(charString.toLowerCase()) || album.contains(charSequence)) {
                                arrayList.add(item);
                                Log.e("bbbbb", "arrayList  .size ..." + arrayList.size());
                                Log.e("bbbbb", "arrayList  ...." + arrayList);
                                Log.e("bbbbb", "mAlbumsOrg  ...." + SongAdapter.this.allSongs.size());
                            }
                        }
                        filterResults.values = arrayList;
                        Log.e("bbbbb", "getlist   ...." + arrayList);
                    }
                    Log.e("bbbbb", "filterResults   " + filterResults);
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {

                    Log.e("bbbbb", "filterResults.valuesv  ...   " + filterResults.values);
                    Log.e("bbbbb", "filterResults.charSequence  ...   " + charSequence);
                    // Replacing displayedSongs also changes getItemCount, so a result no longer
                    // than adPosition removes the ad row.
                    SongAdapter.this.displayedSongs = (ArrayList) filterResults.values;
                    // The fragment's songList is pointed at the same filtered list.
                    songList = (List<DownloadItem>) filterResults.values;
                    SongAdapter.this.notifyDataSetChanged();

                }
            };
        }

        /**
         * Looks up the video item's child views once per holder; onBindViewHolder only fills
         * thumbnail and titleText.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder {

            public View itemRoot;
            public ImageView thumbnail;
            public TextView titleText;
            public TextView durationText;
            public RelativeLayout mainLayout;
            public LinearLayout container;
            public ImageView playButton;
            public LikeButton likeButton;


            public SongViewHolder(View itemRoot) {
                super(itemRoot);

                this.itemRoot = itemRoot;
                this.container = (LinearLayout) this.itemRoot.findViewById(R.id.rl_main);
                this.mainLayout = (RelativeLayout) itemRoot.findViewById(R.id.main);
                this.playButton = (ImageView) itemRoot.findViewById(R.id.play);
                this.thumbnail = (ImageView) itemRoot.findViewById(R.id.thumb);
                this.titleText = (TextView) itemRoot.findViewById(R.id.tv_musicname);
                this.durationText = (TextView) itemRoot.findViewById(R.id.tv_musicduaration);
                this.likeButton = (LikeButton) itemRoot.findViewById(R.id.likeButton);


            }
        }


        /**
         * Each new ad holder starts its own ad request in its constructor, so every time
         * RecyclerView creates a fresh ad holder a fresh request is made.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout adsContainer;
            public FrameLayout adLoadingContainer;
            public FrameLayout adPlaceholder;
            public Space spacer;
            /**
             * The most recently received native ad; an earlier one is destroyed before a new one
             * is stored here.
             */
            public UnifiedNativeAd nativeAd;
            public NativeAdLayout nativeAdLayout;
            public final View itemRoot;

            public AdViewHolder(View itemRoot) {
                super(itemRoot);
                this.itemRoot = itemRoot;
                adLoadingContainer = (FrameLayout) itemRoot.findViewById(R.id.lytTempBig);
                adsContainer = (LinearLayout) itemRoot.findViewById(R.id.ads);
                spacer = itemRoot.findViewById(R.id.space);
                nativeAdLayout = itemRoot.findViewById(R.id.native_ad_container);
                adPlaceholder = itemRoot.findViewById(R.id.fl_adplaceholder);

                ViewGroup.LayoutParams params = spacer.getLayoutParams();
                // The spacer reserves one-fifth of the screen height, read from
                // SplashScreen.screenHeight.
                params.height = SplashScreen.screenHeight / 5;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                spacer.setLayoutParams(params);


                Context context = SongAdapter.this.context;
                NetworkInfo activeNetworkInfo;
                // Any exception while reading connectivity is treated as having no network.
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetworkInfo = cm.getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    activeNetworkInfo = null;
                }
                // A network that is still connecting also counts as connected.
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    Log.e("kkk...", "......isConnected.........");
                    // The loading frame stays visible until an ad arrives or AdFailedListener
                    // hides it.
                    adLoadingContainer.setVisibility(View.VISIBLE);
                    AdLoader.Builder builder = new AdLoader.Builder(SongAdapter.this.context, SplashScreen.googleNativeAdUnit);
                    builder.forUnifiedNativeAd(unifiedNativeAd -> {
                        // If the same holder gets another ad, the earlier one is released before
                        // the new one is kept.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;

                        // The first ad to arrive swaps the loading frame for the placeholder;
                        // later arrivals find the placeholder already visible and skip this.
                        if (adPlaceholder.getVisibility() == View.GONE) {
                            adPlaceholder.setVisibility(View.VISIBLE);
                            adLoadingContainer.setVisibility(View.GONE);
                        }

                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ads_native_google, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        // Clearing first keeps exactly one ad view inside the placeholder.
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    });

                    // AdFailedListener receives this holder so a failed load can hide its frames.
                    AdLoader adLoader = builder.withAdListener(new AdFailedListener(this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    // When offline, the whole ads container is hidden and no request is made.
                    adLoadingContainer.setVisibility(View.GONE);
                    adsContainer.setVisibility(View.GONE);
                }
            }

            /**
             * Wires the inflated layout's asset views into adView, fills them from nativeAd, and
             * attaches the ad at the end.
             */
            public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                MediaView mediaView = adView.findViewById(R.id.ad_media);

                ViewGroup.LayoutParams mediaViewParams = mediaView.getLayoutParams();
                // The media view gets the same one-fifth-of-screen height as the spacer.
                mediaViewParams.height = (int) (SplashScreen.screenHeight / 5);
                mediaViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(mediaViewParams);

                adView.setMediaView(mediaView);
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                // A missing icon hides the icon view with GONE. A missing body or call-to-action
                // below only sets INVISIBLE, so those views keep their space.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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

                // Called only after every asset view has been assigned and filled, to tie this ad
                // to the view.
                adView.setNativeAd(nativeAd);
            }
        }


    }
}
