/*
 * Shows saved images full-screen in a ViewPager and lets the user share or delete the image on
 * screen. onCreate binds the views and loads a native ad when a network is found. It takes the
 * image list from DownloadsImageFragment.savedFiles and the start page from the pos extra, and it
 * flips a stored counter in status_saver_pref between 1 and 2. The pager's page-change listener
 * keeps currentPage in step with the visible page, and both button handlers use currentPage to
 * pick their file from imageStoryArraylist. The inner ImagePagerAdapter inflates one page per file
 * and loads each image with Glide.
 */
package com.jaltevo.videostatus.Downlode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.downloads.ui.DownloadsImageFragment;
import app.downloads.ui.ImageFullNativeAdListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Downlode_imageFullImage extends AppCompatActivity {


    /**
     * Editor over the preferences below. Each write is committed with apply, which saves
     * asynchronously.
     */
    public android.content.SharedPreferences.Editor editor;
    public com.facebook.ads.NativeAd nativeAd;
    public com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd;
    public SharedPreferences preferences;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adBottomLayout;
    public FrameLayout adPlaceholder;
    public FrameLayout tempLayout;
    public FrameLayout del;
    public Button ivShare;
    public Button ivDownload;
    public ImageView back;
    /**
     * Written by onPageSelected and read by the share and delete handlers. It starts at 0 until a
     * page is selected.
     */
    public int currentPage;
    public int startPosition;
    /**
     * Set from the image_path extra when extras are present, then handed to ImagePagerAdapter.
     */
    public String imagePath = "";
    public ArrayList<File> imageStoryArraylist = new ArrayList<>();
    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullimage);

        preferences = getApplicationContext().getSharedPreferences("status_saver_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // getExtras can return null, so this bundle is read only inside the null check further
        // down.
        Bundle bundle = getIntent().getExtras();

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        del = (FrameLayout) findViewById(R.id.del);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        RelativeLayout ad_bottom = (RelativeLayout) findViewById(R.id.ad_bottom);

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
        // The ad request runs only when the check above found a connected network; otherwise the
        // bottom ad area is hidden and a toast says there is no connection.
        if (connected) {

            nativeAd = new com.facebook.ads.NativeAd(this, SplashScreen.fbNativeBannerAdUnit);
            nativeAd.setAdListener(new ImageFullNativeAdListener(this));
            nativeAd.loadAd();


        } else {
            ad_bottom.setVisibility(View.GONE);
            android.widget.Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }



        Intent intent = getIntent();
        // Start page for the pager, defaulting to 0 when the extra is missing.
        startPosition = intent.getIntExtra("pos", 0);




        viewPager = (ViewPager) findViewById(R.id.View);

        // This is the same list object held in DownloadsImageFragment.savedFiles, not a copy, so
        // both screens see the same entries.
        imageStoryArraylist = DownloadsImageFragment.savedFiles;
        ivShare = (Button) findViewById(R.id.ivShare);
        // Despite its name, ivDownload is the button whose handler confirms and then deletes the
        // current image file.
        ivDownload = (Button) findViewById(R.id.ivDownload);
        Log.e("kkk", "imageStoryArraylist1  :::  ...." + imageStoryArraylist);

        if (bundle != null) {
            imagePath = bundle.getString("image_path");
            bundle.getString("image_filename");
        }


        // The counter flips on each opening. A stored 2 becomes 1, while a stored 1, or no value
        // at all (read as the default 1), becomes 2.
        if (preferences.getInt("image_video_count", 1) == 2) {
            editor.putInt("image_video_count", 1).apply();
        } else
            editor.putInt("image_video_count", 2).apply();


        Log.e("KKKKKKKKKK", "image path ..::" + imageStoryArraylist);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // This index is the single source for which file the share and delete buttons act
                // on.
                currentPage = i;
                Log.e("KKKKKKKKK", "onPageSelected ..........." + currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.widget.Toast.makeText(Downlode_imageFullImage.this, "Share Image", Toast.LENGTH_SHORT).show();
                // The image is shared as a content Uri from the FileProvider authority, so
                // receivers read it through the provider rather than a raw path. The app name is
                // sent as the text extra.
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                share_intent.setType("*/*");
                share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "    https://play.google.com/store/apps/details?id=com.jaltevo.videostatus\n\n");
                share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Downlode_imageFullImage.this, "com.jaltevo.videostatus.fileProvider", new File(String.valueOf(imageStoryArraylist.get(currentPage).getAbsoluteFile()))));
                startActivity(Intent.createChooser(share_intent, "Share Using"));
            }
        });


        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog is created first and then given its title, message and buttons. Only
                // the positive button deletes anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(Downlode_imageFullImage.this);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Are You Sure Del Image ");


                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "no",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletion is tried in turn: first the path as given, then the
                                // canonical path (which resolves links), and finally
                                // Context.deleteFile with the bare name. That last call reaches
                                // only a file of that name in the app's private files directory.
                                File file = new File(String.valueOf(imageStoryArraylist.get(currentPage).getAbsolutePath()));
                                boolean deleted = file.delete();
                                if (!deleted) {
                                    try {
                                        deleted = file.getCanonicalFile().delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!deleted) {
                                        deleteFile(file.getName());
                                    }
                                }


                                // The viewer closes whether or not removal succeeded. deleted
                                // reflects only the first two attempts, since deleteFile's return
                                // value is not stored.
                                finish();
                                android.widget.Toast.makeText(Downlode_imageFullImage.this, deleted ? "Delete Successfully" : "Can't delete", Toast.LENGTH_SHORT).show();
                            }
                        });
                alertDialog.show();


            }
        });

        //viewpager
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(Downlode_imageFullImage.this, imagePath, imageStoryArraylist);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);

        // Setting a second adapter replaces the first, so the pager ends up showing pagerAdapter1
        // positioned at startPosition.
        ImagePagerAdapter pagerAdapter1 = new ImagePagerAdapter(Downlode_imageFullImage.this, imagePath, imageStoryArraylist);
        viewPager.setAdapter(pagerAdapter1);
        viewPager.setCurrentItem(startPosition);


    }


    /**
     * Adapter with one page per File in the list it is given. getCount reads the list's size each
     * time it is called.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<File> arrayList;
        public Downlode_imageFullImage activity;

        public ImagePagerAdapter(Downlode_imageFullImage activity, String str_image_path, ArrayList<File> arrayList) {
            this.arrayList = arrayList;
            this.activity = activity;
        }


        // removes a page view from the pager
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the layout returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        // number of pages
        @Override
        public int getCount() {
            return arrayList.size();
        }

        // whether the page view belongs to the given object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        // builds the page showing the image at the given position
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Log.e("KKKKKKK", "path  :: .." + arrayList.get(position).getPath());
            // attachToRoot is false, so the layout is returned unattached and then added to the
            // container explicitly, as a PagerAdapter must do.
            ViewGroup imageLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.image_full_adepter_downlode, container, false);
            ImageView imFull = (ImageView) imageLayout.findViewById(R.id.imgFull);
            Log.e("KKKKKKK", "imageStoryArraylist1.get(position).getPath()    :: .." + arrayList.get(position).getPath());

            // Glide loads from the file path string and decodes off the main thread. The request
            // is tied to the activity's lifecycle.
            Glide.with(activity).load(arrayList.get(position).getPath()).into(imFull);
            container.addView(imageLayout);

            return imageLayout;
        }
    }
}
