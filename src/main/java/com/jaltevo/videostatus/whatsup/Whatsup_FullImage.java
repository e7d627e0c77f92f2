/*
 * Shows the images in StatusTabsFragment.imageStories in a full-screen ViewPager, starting at the
 * "pos" extra. onPageSelected keeps currentPage up to date, and the download and share buttons act
 * on the entry at that index: download copies its file into the download folder unless a file with
 * the same name already exists, and share sends it through FileProvider. On opening it loads a
 * native ad when a network is connected, hides the ad bar otherwise, and flips a counter in
 * preferences shared with the video screen.
 */
package com.jaltevo.videostatus.whatsup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.ads.online.StorageUtils;
import app.download.model.DownloadEntry;
import app.download.model.DownloadPaths;
import app.gallery.FullImageAdListener;
import app.gallery.StatusTabsFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.io.FileUtils;

public class Whatsup_FullImage extends AppCompatActivity {
    public String imagePath = "";
    public FrameLayout downloadButton;
    public FrameLayout shareButton;
    public ViewPager viewPager;
    public ImageView backButton;
    public int startPosition;
    /**
     * Index into imageStories for the page on screen; written only by onPageSelected.
     */
    public int currentPage;
    public int unusedCounter = 0;
    public LinearLayout fbAdView;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    public FrameLayout deleteButton;
    public FrameLayout adPlaceholder, admobAdLayout;
    public NativeAdLayout nativeAdLayout;
    public UnifiedNativeAd unifiedNativeAd;
    public NativeAd fbNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullimage_wp);
        // Same preference file and key as Whatsup_VideoPlayActivity, so opening either screen
        // flips the one counter.
        prefs = getApplicationContext().getSharedPreferences(
                "status_saver_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();


        Bundle extras = getIntent().getExtras();
        startPosition = getIntent().getIntExtra("pos", 0);
        this.viewPager = (ViewPager) findViewById(R.id.View);
        this.downloadButton = (FrameLayout) findViewById(R.id.dow);
        this.shareButton = (FrameLayout) findViewById(R.id.shareimage);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.deleteButton = (FrameLayout) findViewById(R.id.del);
        this.adPlaceholder = (FrameLayout) findViewById(R.id.lytTemp);
        this.nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        this.admobAdLayout=(FrameLayout)findViewById(R.id.fl_adplaceholder);
        RelativeLayout adBottom=(RelativeLayout)findViewById(R.id.ad_bottom);
        boolean isNetwork = false;

        // Any exception during the check leaves isNetwork false, so the no-network branch runs.
        try {
            NetworkInfo activeNetwork=((ConnectivityManager)getSystemService(
                    CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
                isNetwork = true;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (isNetwork){
            // The ad listener gets this activity, so it can fill the ad views found above.
            fbNativeAd = new NativeAd(this, SplashScreen.fbNativeBannerAdUnit);
            fbNativeAd.setAdListener(new FullImageAdListener(this));
            fbNativeAd.loadAd();
        }else {

            // Offline, the ad bar is removed from the layout and a toast explains why.
            adBottom.setVisibility(View.GONE);
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        if (extras != null) {
            this.imagePath = extras.getString("image_path");
            extras.getString("image_filename");
        }
        // Alternates the stored counter between 1 and 2 on each opening
        int count = prefs.getInt("image_video_count", 1);
        if (count == 2) {
            prefsEditor.putInt("image_video_count", 1).apply();
        } else {
            prefsEditor.putInt("image_video_count", 2).apply();

        }
        Log.e("KKKKKKKKKK", "image path ..::" + this.imagePath);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageScrolled(int i, float v, int i2) {
                }

                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int i) {
                    Whatsup_FullImage.this.currentPage = i;
                    Log.e("KKKKKKKKK", "onPageSelected ..........." + i);
                }

        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The page on screen is saved, as the share button shares it.
                String path = StatusTabsFragment.imageStories.get(Whatsup_FullImage.this.currentPage).fileName;
                // Keeps the part after the last slash, so "dir/a.jpg" gives "a.jpg"; a path with
                // no slash gives index -1 + 1 = 0 and stays whole.
                String filename = path.substring(path.lastIndexOf("/") + 1);
                File file = new File(StorageUtils.getDownloadFilePath(filename));

                // Skips the copy when a file with that name is already in the download location,
                // so repeated taps never overwrite it.
                if(file.exists()){
                    Toast.makeText(Whatsup_FullImage.this, "Already Download", Toast.LENGTH_SHORT).show();
                }else{
                    String sdDownloadDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + DownloadPaths.downloadDirPath;
                    try {
                        // The copy keeps the source file name and creates the destination folder
                        // if it is missing; on IOException only the stack trace is printed, with
                        // no toast.
                        FileUtils.copyFileToDirectory(new File(path), new File(sdDownloadDirectory));
                        Toast.makeText(Whatsup_FullImage.this, "Save Image  Successfully ", Toast.LENGTH_SHORT).show();

                        int min = 0, max = 2;
                        Random r = new Random();
                        // nextInt(2) plus 0 gives 0 or 1, which is only logged here.
                        int i1 = r.nextInt(max - min) + min;
                        Log.e("KKKKKKKKKKKKK", "i1 .." + i1);

                        boolean isActive = MainActivity.isActive;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TEXT, Whatsup_FullImage.this.getResources().getString(R.string.app_name)+"     https://play.google.com/store/apps/details?id=com.jaltevo.videostatus\n\n");
                // The file goes out as a content URI from the app's FileProvider authority rather
                // than a file path.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Whatsup_FullImage.this, "com.jaltevo.videostatus.fileProvider", new File(String.valueOf(StatusTabsFragment.imageStories.get(Whatsup_FullImage.this.currentPage).fileName))));
                Whatsup_FullImage.this.startActivity(Intent.createChooser(intent, "Share Using"));

            }
        });
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, this.imagePath, StatusTabsFragment.imageStories);
        this.viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that startPosition is checked against a populated adapter.
        this.viewPager.setCurrentItem(this.startPosition);
    }

    /**
     * Creates one page per image entry; getCount reads the static list directly, and
     * instantiateItem reads mediaList, which the constructor sets to that same list.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<DownloadEntry> mediaList;
        public Whatsup_FullImage activity;

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Undoes the addView in instantiateItem, so only pages near the current one stay
            // attached.
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return StatusTabsFragment.imageStories.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity match works because instantiateItem returns the inflated view as the key.
            return view == obj;
        }

        public ImagePagerAdapter(Whatsup_FullImage fullImage, String str, ArrayList<DownloadEntry> arrayList) {
            mediaList = arrayList;
            activity = fullImage;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated without attaching and added explicitly below, so the returned view is both
            // the page and its key.
            ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.image_full_adepter, viewGroup, false);
            ImageView imageView = (ImageView) viewGroup2.findViewById(R.id.imgFull);


            Log.e("KKKKKKK", "img    :: .." + imageView);
            String str = this.mediaList.get(i).fileName;

            // Glide loads the image straight from the entry's file path string.
            Glide.with(this.activity).load(this.mediaList.get(i).fileName).into(imageView);

            viewGroup.addView(viewGroup2);
            return viewGroup2;
        }
    }

}
