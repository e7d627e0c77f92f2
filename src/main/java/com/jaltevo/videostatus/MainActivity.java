/*
 * Sets up the app's main screen: a navigation drawer, a three-tab ViewPager and an exit-dialog
 * view whose ad slots are filled by ad callbacks. onCreate finds the views and builds the exit
 * layout. It then checks connectivity to decide whether to load a Facebook native ad into that
 * layout, wires the tabs and their icon swapping, and finally requests storage permissions if
 * either is missing. requestStoragePermission and onRequestPermissionsResult share request code 1,
 * and a denial leads to either a rationale dialog or a settings dialog. showGoogleAd swaps in a
 * Google native ad through populateAdView, keeping only the latest ad in googleNativeAd.
 */
package com.jaltevo.videostatus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.ActivityFinishHandler;
import app.ads.CancelExitListener;
import app.ads.DismissDialogListener;
import app.ads.MainNativeAdListener;
import app.ads.SettingsDialogListener;
import app.ads.downloads.DownloadsTabsFragment;
import app.ads.online.VideoCategoryFragment;
import app.gallery.StatusTabsFragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

import app.common.support.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * Public view and ad fields are filled in onCreate from the inflated exit view or the activity
     * layout. They stay public so that outside listeners can reach them through the activity they
     * are given.
     */
    public LinearLayout adLayout;
    public FrameLayout adContainer,exitAdFrame;
    /**
     * Holds the Google native ad currently on screen so that showGoogleAd can destroy it before
     * showing a replacement.
     */
    public UnifiedNativeAd googleNativeAd;
    /**
     * Assigned in onCreate, so it always points at the most recently created MainActivity
     * instance.
     */
    public static Activity activity;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public AlertDialog.Builder dialogBuilder;
    public LayoutInflater layoutInflater;
    public View exitView;
    public Space spacer;
    public NativeAdLayout nativeAdContainer;
    public NativeAd fbNativeAd;
    public LinearLayout exitAd;
    public ViewPager viewPager;
    public TabLayout tntabLayout;
    public NavigationView navigationView;
    /**
     * Rebuilt on every onCreate around an ActivityFinishHandler for this instance, replacing the
     * previous static reference.
     */
    public static Handler handler;
    public  static  boolean isActive;

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer. Only when the drawer is closed does back
        // launch exitactivity, and this activity is not finished here.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
                    Log.e("hhhhhhh", "===0000===");
                    Intent intent = new Intent(this,exitactivity.class);
                    startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewPager);
        tntabLayout = findViewById(com.jaltevo.videostatus.R.id.TabLayout);

        navigationView = findViewById(R.id.nav_view);

        // Must be set before the connectivity check below, which calls getSystemService through
        // this static field rather than through this.
        activity = MainActivity.this;
        // Sets the static flag on every creation of this screen.
        OnlineData_VideoPlay.ratingPending = true;

        drawerLayout = findViewById(R.id.drawerlayout);
        toolbar = findViewById(R.id.toolbar);
         handler = new Handler(new ActivityFinishHandler(this));

        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        // The two string resources are passed as the drawer's open and close accessibility
        // descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.app_name, R.string.appbar_scrolling_view_behavior);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.Black));
        // Syncs the hamburger/arrow icon with the drawer's current open or closed state.
        toggle.syncState();
        // The toolbar's navigation click opens the drawer from the left edge.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(toggle);

        // Only the builder is kept here, with exitView attached to it below. No dialog is created
        // or shown in this class.
        dialogBuilder = new AlertDialog.Builder(MainActivity.this);


        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The exit layout is inflated once, without a parent. Its child views are stored in fields
        // so that ad callbacks and showGoogleAd can fill or hide them later.
        exitView = layoutInflater.inflate(R.layout.customview_exit, null);
        exitAdFrame = exitView.findViewById(R.id.lytTempBig1);
        spacer = exitView.findViewById(R.id.space1);
        nativeAdContainer = exitView.findViewById(R.id.native_ad_container1);
        exitAd = exitView.findViewById(R.id.exit_Ad);
        adContainer = (FrameLayout) exitView.findViewById(R.id.fl_adplaceholder1);


        dialogBuilder.setView(exitView);
        // The spacer height comes from the screen height stored by SplashScreen, for example 1920
        // / 5 = 384 px. Integer division drops any remainder.
        ViewGroup.LayoutParams params = spacer.getLayoutParams();

        int mheight = ((SplashScreen.screenHeight));
        Log.e("KKKKK", "mheight..." + mheight);

        params.height = mheight / 5;
        Log.e("KKKKK", "  params.height  exit..." + params.height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);

        // connected starts false, so if the lookup throws, the catch only logs and the exit ad
        // area is hidden just as when offline.
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The network counts as usable only if there is an active network that is both
            // available and connected. A null NetworkInfo means no active network.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (connected) {
            exitAdFrame.setVisibility(View.VISIBLE);
            // The ad is created from SplashScreen's static unit id, and its loaded or failed
            // result goes to MainNativeAdListener, which holds this activity.
            fbNativeAd = new NativeAd(MainActivity.this, SplashScreen.fbNativeAdUnit);
            MainNativeAdListener listener = new MainNativeAdListener(MainActivity.this);
            fbNativeAd.setAdListener(listener);
            fbNativeAd.loadAd();
        } else {
            exitAdFrame.setVisibility(View.GONE);
            exitAd.setVisibility(View.GONE);
        }
        Log.d("i----", "homme screen 111c");

        // The interstitial is shown only when SplashScreen's static networkAvailable flag is
        // false. This is independent of the connectivity check just made.
        if (!SplashScreen.networkAvailable) {
            Log.d("i----", "homme screen 222");
            AppUtils.showInterstitial();
        }
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Only nav_viral has a case. Every selection, handled or not, returns
                        // true, so the drawer marks the item as selected.
                        switch (menuItem.getItemId()) {
                            case R.id.nav_viral:
                                try {
                                    Intent intent = new Intent(MainActivity.this,ViralVideoActivity.class);
                                    startActivity(intent);
                                    break;

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                        }


                        return true;
                    }

                }
        );

        // setCurrentItem(1) runs before setupWithViewPager, so the Online tab starts selected.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        tntabLayout.setupWithViewPager(viewPager);
        // getTabAt(0..2) relies on setupWithViewPager having made exactly three tabs, which
        // matches TabPagerAdapter.getCount().
        tntabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_bottom);
        tntabLayout.getTabAt(1).setCustomView(R.layout.custom_tab_bottom);
        tntabLayout.getTabAt(2).setCustomView(R.layout.custom_tab_bottom);

        ((ImageView) tntabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_whatsapp_black_1_24dp);
        ((ImageView) tntabLayout.getTabAt(1).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_video_camera);
        ((ImageView) tntabLayout.getTabAt(2).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dow1);


        ((TextView) tntabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setText("Whatsapp");
        ((TextView) tntabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtxt)).setText("Online");
        ((TextView) tntabLayout.getTabAt(2).getCustomView().findViewById(R.id.tabtxt)).setText("Download");

        ((TextView) tntabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.bg));


        // onTabUnselected resets a tab's text to Black. onTabSelected colors the text bg and redraws
        // all three icons from the tab index.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.Black));
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.bg));



                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.bg));

                // Icons are redrawn for all tabs from the selected position. At 0 the WhatsApp tab
                // gets its selected icon and the middle tab gets tab_select. At 1 the default
                // icons are restored. Any other position gets the selected download icon, with
                // tab_select in the middle.
                if (tab.getPosition() == 0) {
                    ((ImageView) tntabLayout.getTabAt(1).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.tab_select);
                    ((ImageView) tntabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.sele_ic_whatsapp_black_1_24dp);
                    ((ImageView) tntabLayout.getTabAt(2).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dow1);


                } else if (tab.getPosition() == 1) {

                    ((ImageView) tntabLayout.getTabAt(1).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_video_camera);
                    ((ImageView) tntabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_whatsapp_black_1_24dp);
                    ((ImageView) tntabLayout.getTabAt(2).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dow1);


                } else {

                    ((ImageView) tntabLayout.getTabAt(1).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.tab_select);
                    ((ImageView) tntabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_whatsapp_black_1_24dp);
                    ((ImageView) tntabLayout.getTabAt(2).getCustomView().findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dowselect);


                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // The listener is added after the initial selection, so no callback fires for tab 1 at
        // startup. That is why tab 1's text color is set by hand above.
        tntabLayout.addOnTabSelectedListener(tabListener);


        // The permission check runs last, after the UI is wired, and only when read or write
        // storage access is missing.
        if (!hasStoragePermissions()) {
            requestStoragePermission();
        }

    }
    /**
     * Static wrapper that returns the given instance's hasStoragePermissions() result.
     */
    public static boolean canAccessStorage(MainActivity mainActivity) {

        if(mainActivity.hasStoragePermissions()){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Inner class, so it needs a MainActivity instance. FragmentPagerAdapter calls getItem only
     * when no fragment for that position is already held by the FragmentManager.
     */
    public  class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new fragment. Position 0 gets an empty bundle, positions 1 and 2
            // get param1 and param2 set to empty strings, and any other position falls back to
            // StatusTabsFragment.
            if (i == 0) {
                Fragment fragment = new StatusTabsFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                return fragment;
            } else if (i == 1) {


                Fragment fragment = new VideoCategoryFragment();

                Bundle bundle = new Bundle();
                bundle.putString("param1", "");
                bundle.putString("param2", "");
                fragment.setArguments(bundle);
                return fragment;

            } else if (i == 2) {
                Fragment fragment = new DownloadsTabsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", "");
                bundle.putString("param2", "");
                fragment.setArguments(bundle);
                return fragment;

            } else {

                Fragment fragment = new StatusTabsFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Must stay at 3, because onCreate configures custom views on tabs 0 to 2 and a
            // smaller count would leave getTabAt returning null there.
            return 3;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));
        // Only request code 1 is handled, which is the code requestStoragePermission uses. Other
        // codes fall through with no action.
        switch (requestCode) {
            case 1: {

                // Only the first result is checked. WRITE_EXTERNAL_STORAGE is listed first in the
                // request array, so this reflects the write permission. An empty array, as on a
                // cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();

                } else {
                    // After a denial, a true rationale for either permission means the system can
                    // still prompt again, so the OK dialog is shown. If both are false, the
                    // settings dialog is shown instead, since the system will not prompt again.
                    boolean bool = MainActivity.this.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean bool2 = MainActivity.this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    Log.e("zzzzzzzzzzzzzz", "bool ::   " + bool);
                    if (bool || bool2) {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                        alertDialog.setTitle("Required Permission");
                        alertDialog.setMessage("Give permission to access storage audio file");
                        // Not cancelable, so only the OK button, handled by DismissDialogListener,
                        // can close it.
                        alertDialog.setCancelable(false);
                        DismissDialogListener okListener = new DismissDialogListener(this);
                        alertDialog.setPositiveButton("OK", okListener);

                        AlertDialog dialog = alertDialog.create();
                        dialog.setTitle("Required Permission");
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                    } else {
                        // The settings dialog offers two actions: SettingsDialogListener for the
                        // positive button and CancelExitListener for Cancel. Each listener
                        // receives this activity.
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                        alertDialog.setTitle("Required Permissions");
                        alertDialog.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                        SettingsDialogListener settingsListener = new SettingsDialogListener(this);
                        alertDialog.setPositiveButton("Take Me To SETTINGS", settingsListener);
                        CancelExitListener cancelListener = new CancelExitListener(this);
                        alertDialog.setNegativeButton("Cancel", cancelListener);
                        AlertDialog dialog = alertDialog.create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }


                return;
            }
        }
    }


    /**
     * The previously shown ad is destroyed before the field is replaced, so only one Google native
     * ad is held at a time.
     */
    public void showGoogleAd(UnifiedNativeAd nativeAd) {
        if (googleNativeAd != null) {
            googleNativeAd.destroy();
        }
        googleNativeAd = nativeAd;
        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        // A fresh ad view is inflated on each call and replaces all existing children of
        // adContainer.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ads_native_google, null);
        populateAdView(nativeAd, adView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * Asset views are registered with the ad view first, then filled from the ad. setNativeAd is
     * called last, after every view is assigned.
     */
    public final void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        // The media area is sized to one fifth of the stored screen height, for example 1920 / 5 =
        // 384 px, at full width.
        ViewGroup.LayoutParams lLayout = mediaView.getLayoutParams();
        int mediaheight = SplashScreen.screenHeight;
        lLayout.height = (int) (mediaheight / 5);
        lLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(lLayout);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

        // A missing icon is set to GONE, so it takes no space. A missing body or call-to-action is
        // set to INVISIBLE, so the layout keeps its spacing.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }


    /**
     * Returns true only when both read and write external storage are granted. If either is
     * missing, the result is false.
     */
    public final boolean hasStoragePermissions() {
        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readExternalStoragePermission == PackageManager.PERMISSION_GRANTED && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");
        // The rationale results are discarded, so they do not affect what happens next. Both
        // permissions are always requested together with request code 1, and the answer arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }


}
