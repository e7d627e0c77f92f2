/*
 * Shows the shared list of image entries in a two-column grid and inserts one full-width native ad
 * row at a randomly chosen position. onActivityCreated picks adPosition and installs the span
 * rule, and onCreateView finds the RecyclerView. Each onResume builds a fresh ImageAdapter whose
 * row count, view types and bind shift all depend on adPosition. The ad row's holder checks
 * connectivity and requests a native ad from its own constructor, filling a placeholder on success
 * and hiding its layouts on failure or when offline. Tapping an image row opens a full-image
 * activity, and its menu button hands off to ItemMenuClickListener.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

import app.common.support.util.LogBuilder;
import app.download.model.DownloadEntry;
import app.ads.online.StorageUtils;

import java.util.ArrayList;
import java.util.Random;

public class ImageFragment extends Fragment {

    /**
     * Static, so one value is shared by every fragment instance; the first image bind resets it to
     * false.
     */
    public static boolean firstLoad;
    public RecyclerView recyclerView;
    /**
     * Replaced on every setupRecyclerView call; the span lookup reads this field at call time, so
     * it always asks the current adapter.
     */
    public ImageAdapter adapter;
    /**
     * Adapter row index of the ad, which doubles as the ad's view type; it is -1 until
     * onActivityCreated picks a value from 4 to 11.
     */
    public int adPosition = -1;

    /**
     * Replaces the layout manager, keeping the span rules set in onActivityCreated, and the
     * adapter each time it runs. onResume calls it, so every resume rebinds the list from scratch.
     */
    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The cast needs the GridLayoutManager installed in onActivityCreated, which the lifecycle
        // runs before onResume; copying its lookup keeps the ad row full width on the new manager.
        gridLayoutManager.setSpanSizeLookup(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps a reference to StatusTabsFragment.imageStories, not a copy, so it
        // reads that list's current contents.
        adapter = new ImageAdapter(getActivity(), StatusTabsFragment.imageStories);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Two columns: image rows take one span each and the ad row takes both.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);

        Random random = new Random();
        // nextInt(8) gives 0 to 7, so the base slot is 3 to 10.
        adPosition = random.nextInt(8) + 3;

        // Adding 2 keeps an odd value odd, e.g. 3 becomes 5 and 9 becomes 11, while even values
        // stay; the result lies in 4 to 11, never 0, so it cannot clash with the image view type.
        if ((adPosition & 1) != 0) {
            adPosition = adPosition + 2;
        }

        Log.e("kkkkkkkkk", LogBuilder.newBuilder("........iii......22222.....").append(adPosition).toString());

        // The ad row spans both columns, image rows take one.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The view type is 0 for images and adPosition for the ad row, so comparing
                // against adPosition picks out the ad.
                int itemViewType = adapter.getItemViewType(position);

                Log.e("kkkkkkkkk", ("........iii......itemViewType....." + itemViewType));

                Log.e("kkkkkkkkk", ("........iii......itemViewType....22." + adPosition));

                if (itemViewType == adPosition) {

                    return 2;

                } else if (itemViewType == 0) {

                    return 1;

                } else {

                    return 2;

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstances) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fragment_image, parent, false);
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    setupRecyclerView();
                    msg.what = 0;
                }
                return false;
            }
        });
        // This must be set here because onActivityCreated, which runs after this method, puts the
        // layout manager on it.
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume    ..of LoginFragment");
        // adPosition stays fixed across resumes because only onActivityCreated picks it, so the ad
        // keeps its slot each time the list is rebuilt.
        setupRecyclerView();
        super.onResume();

    }

    /**
     * Maps adapter rows to list entries around one ad row at adPosition, which exists only when
     * the list holds more than adPosition entries.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Used to inflate the ad layout, load images with Glide, look up the connectivity service
         * and start activities.
         */
        public FragmentActivity context;
        public ArrayList<DownloadEntry> items;
        /**
         * Exposed so ItemMenuClickListener and MenuItemListener can reach the fragment's activity
         * and resources.
         */
        final ImageFragment fragment = ImageFragment.this;

        /**
         * Requests its native ad once, from the constructor, rather than in onBindViewHolder.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout adPlaceholder;
            /**
             * The ad currently shown; it is destroyed and replaced when a newer one arrives on
             * this holder.
             */
            public UnifiedNativeAd nativeAd;
            public NativeAdLayout adContainer;
            public final View rootView;
            /**
             * Visible while the request is pending, and hidden once an ad is placed or loading
             * fails.
             */
            public FrameLayout bigAdLayout;
            public LinearLayout adsLayout;
            public Space spacer;

            public AdViewHolder(View view) {
                super(view);
                this.rootView = view;
                this.bigAdLayout = (FrameLayout) this.itemView.findViewById(R.id.lytTempBig);
                this.adsLayout = (LinearLayout) this.itemView.findViewById(R.id.ads);
                this.spacer = (Space) this.itemView.findViewById(R.id.space);
                this.adContainer = (NativeAdLayout) this.itemView.findViewById(R.id.native_ad_container);
                this.adPlaceholder = (FrameLayout) this.itemView.findViewById(R.id.fl_adplaceholder);
                ViewGroup.LayoutParams layoutParams = this.spacer.getLayoutParams();
                // A fifth of the screen height, e.g. 1920 px gives 384 px.
                int height = SplashScreen.screenHeight / 5;

                layoutParams.height = height;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.spacer.setLayoutParams(layoutParams);
                // Any exception from the lookup, such as a missing connectivity service, leaves
                // the info null, and the holder then takes the offline path.
                NetworkInfo activeNetworkInfo = null;
                Context adapterContext = ImageAdapter.this.context;
                try {
                    activeNetworkInfo = ((ConnectivityManager) adapterContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Networks that are connected and networks that are still connecting both count as
                // online.
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    Log.e("kkk...", "......isConnected.........");
                    // bigAdLayout stays visible until the ad callback or AdLoadListener hides it.
                    this.bigAdLayout.setVisibility(View.VISIBLE);
                    // The built loader goes to LogBuilder.loadAd; the unified native callback
                    // fills the placeholder and AdLoadListener handles failure.
                    LogBuilder.loadAd(new AdLoader.Builder(ImageAdapter.this.context, SplashScreen.googleNativeAdUnit).forUnifiedNativeAd(unifiedNativeAd -> {
                        // Destroying the earlier ad before keeping the new one releases its
                        // resources, since this holder shows only one ad at a time.
                        if (this.nativeAd != null) {
                            this.nativeAd.destroy();
                        }
                        this.nativeAd = unifiedNativeAd;
                        // When the placeholder is hidden, it is shown and bigAdLayout is hidden;
                        // if it is already visible, only its content changes.
                        if (this.adPlaceholder.getVisibility() == View.GONE) {
                            this.adPlaceholder.setVisibility(View.VISIBLE);
                            this.bigAdLayout.setVisibility(View.GONE);
                        }
                        // Inflated with a null parent, so the view takes layout params from the
                        // placeholder when it is added.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(ImageAdapter.this.context).inflate(R.layout.ads_native_google, null);
                        populateAdView(unifiedNativeAd, adView);
                        // Clearing first keeps a single ad view in the placeholder when another ad
                        // arrives.
                        this.adPlaceholder.removeAllViews();
                        this.adPlaceholder.addView(adView);
                    }).withAdListener(new AdLoadListener(this)).build());
                } else {
                    // Offline, both ad layouts are hidden and no request is made.
                    this.bigAdLayout.setVisibility(View.GONE);
                    this.adsLayout.setVisibility(View.GONE);
                }
            }

            /**
             * Registers each asset view on adView, sizes the media view, fills or hides the
             * optional assets, and only then attaches the ad.
             */
            public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                // Same fifth-of-screen height as the spacer, e.g. 2400 px gives 480 px.
                int height = SplashScreen.screenHeight / 5;

                layoutParams.height = height;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(layoutParams);
                adView.setMediaView(mediaView);
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                // A missing icon is set GONE, freeing its space, whereas a missing body or call to
                // action below is set INVISIBLE and keeps its space.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                // Body visibility depends on what LogBuilder.bindHeadline returns: null hides the
                // body, otherwise the body is shown and given the ad's text.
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
                // Called after all asset views are set, so the ad is bound to the fully populated
                // view.
                adView.setNativeAd(nativeAd);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public FrameLayout mainLayout;
            public RelativeLayout mainContainer;
            public ImageView menuButton;
            public TextView titleView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.thumb = (ImageView) itemView.findViewById(R.id.thumb);
                this.mainLayout = (FrameLayout) itemView.findViewById(R.id.mainlayout);
                this.mainContainer = (RelativeLayout) itemView.findViewById(R.id.main);
                this.menuButton = (ImageView) itemView.findViewById(R.id.menu);
                this.titleView = (TextView) itemView.findViewById(R.id.title);
            }
        }

        /**
         * Stores the list by reference; row counts and types follow its size whenever RecyclerView
         * asks.
         */
        public ImageAdapter(FragmentActivity context, ArrayList<DownloadEntry> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even the ad row.
            if (this.items.isEmpty()) {
                return 0;
            }
            Log.e("kkkkkkkkkkkkk", LogBuilder.newBuilder("..............size..........").append(this.items.size()).toString());
            // One extra row for the native ad once the list reaches the ad position.
            if (this.items.size() > ImageFragment.this.adPosition) {
                // Because adPosition is at least 4, size exceeds 1 here, so this yields size + 1;
                // e.g. 10 items with adPosition 6 give 11 rows, while 6 items give 6 rows and no
                // ad.
                return this.items.size() > 1 ? this.items.size() + 1 : this.items.size();
            } else {
                return this.items.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            Log.e("kkkkkkkkk", LogBuilder.newBuilder("........iii.. bbbbbbbb.........").append(ImageFragment.this.adPosition).toString());
            Log.e("kkkkkkkkk", ("........iii..vvvv........." + position));

            // Same condition under which getItemCount adds the ad row, so the row at adPosition is
            // the ad only when that row exists.
            if (this.items.size() > ImageFragment.this.adPosition && this.items.size() > 0 && position == ImageFragment.this.adPosition) {
                // Returning adPosition as the view type lets onCreateViewHolder and the span
                // lookup recognise the ad by the same number.
                return ImageFragment.this.adPosition;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int position2;
            if (holder instanceof ImageViewHolder) {
                // Rows after the ad slot map to the previous list index.
                if (!(this.items == null || this.items.size() <= 0 || position <= ImageFragment.this.adPosition)) {
                    position -= 1;
                }
                // E.g. with adPosition 6, rows 0 to 5 show items 0 to 5, row 6 is the ad, and row
                // 7 shows item 6; when the list is too short for an ad, every row is below
                // adPosition and none shift.
                position2 = position;
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                final DownloadEntry entry = this.items.get(position2);
                StorageUtils.getDownloadFilePath(entry.fileName.substring(entry.fileName.lastIndexOf("/") + 1));
                Uri.parse(String.valueOf(entry.uri));
                if (firstLoad) {
                    firstLoad = false;
                    Log.e("kkkkkkkk", "irgjunull");
                }
                // Any exception from loading is printed, and the title and click handlers are
                // still set.
                try {
                    // Entries without a URI get a fixed drawable instead of a Glide load.
                    if (entry.uri == null) {
                        Log.d("HHH===>", "===000===" + entry.uri);
                        imageViewHolder.thumb.setImageResource(R.drawable.ic_video_camera);
                    } else {
                        Log.d("HHHlll===>", "===111===" + entry.uri);
                        // Glide shows round_drawable until the image at entry.uri is ready.
                        Glide.with(context).load(entry.uri).placeholder(R.drawable.round_drawable).into(imageViewHolder.thumb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                imageViewHolder.titleView.setText(entry.title);
                // The menu listener gets the list index, not the adapter row.
                imageViewHolder.menuButton.setOnClickListener(new ItemMenuClickListener(this, entry, position2));

                final int itemPosition = position2;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ImageAdapter.this.context, Whatsup_FullImage.class);
                        intent.putExtra("image_uri", entry.uri);
                        intent.putExtra("image_path", entry.fileName);
                        intent.putExtra("image_filename", entry.title);
                        // pos carries the list index after the ad shift, the same index that the
                        // menu's Open choice sends.
                        intent.putExtra("pos", itemPosition);
                        context.startActivity(intent);
                    }
                });
            } else if ((holder instanceof AdViewHolder) && position == ImageFragment.this.adPosition - 1) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the ad row has this view type; every other type gets the image layout.
            if (viewType == ImageFragment.this.adPosition) {
                Log.e("kkk...", ".......aaaaa..if.............");
                return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.ads_layout, parent, false));
            }
            Log.e("kkk...", "....aaaaa.....else.............");

            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adepter, parent, false));
        }
    }
}
