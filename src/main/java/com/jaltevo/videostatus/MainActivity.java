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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.ActivityFinishHandler;
import app.ads.CancelExitListener;
import app.ads.DismissDialogListener;
import app.ads.MainNativeAdListener;
import app.ads.SettingsDialogListener;
import app.ads.online.VideoCategoryFragment;
import app.ads.gallery.StatusTabsFragment;

import c.b.k.c_2;
import c.b.k.i_2;
import c.b.k.j;
import c.b.k.m;
import c.b.k.u;
import c.b.k.x;
import c.n.a.p;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

import d.c.b.c.e.a.oc2;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends j {
    public LinearLayout adLayout;
    public FrameLayout adContainer,exitAdFrame;
    public UnifiedNativeAd googleNativeAd;
    public static Activity activity;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public i_2.a dialogBuilder;
    public LayoutInflater layoutInflater;
    public View exitView;
    public Space spacer;
    public NativeAdLayout nativeAdContainer;
    public NativeAd fbNativeAd;
    public LinearLayout exitAd;
    public ViewPager viewPager;
    public TabLayout tntabLayout;
    public NavigationView navigationView;
    public static Handler handler;
    public  static  boolean isActive;

    @Override
    public void onBackPressed() {
        // An open start drawer is closed first, so back leaves the screen only when the drawer is
        // already shut.
        if (drawerLayout.n(Gravity.START)) {
            drawerLayout.b(Gravity.START);
        } else {
                    Log.e("hhhhhhh", "===0000===");
                    // This activity is not finished here; the exit screen is started on top of it.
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

        // This must be assigned before the connectivity check below, which reads the static field
        // rather than this.
        activity = MainActivity.this;
        OnlineData_VideoPlay.ratingPending = true;

        drawerLayout = findViewById(R.id.drawerlayout);
        toolbar = findViewById(R.id.toolbar);
         // Each creation replaces the static handler, so it always refers to the latest instance.
         handler = new Handler(new ActivityFinishHandler(this));

        // Install the toolbar as the support action bar
        m delegate = (m) z();
        if (delegate.d_5 instanceof Activity) {
            delegate.G();
            c.b.k.a actionBar = delegate.i;
            if (actionBar instanceof x) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.j_2 = null;
            if (actionBar != null) {
                actionBar.h();
            }
            // Without a toolbar the bar is cleared and the callback falls back to delegate.g.
            if (toolbar != null) {
                Object host = delegate.d_5;
                u toolbarActionBar = new u(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.k, delegate.g);
                delegate.i = toolbarActionBar;
                delegate.f.setCallback(toolbarActionBar.c_5);
            } else {
                delegate.i = null;
                delegate.f.setCallback(delegate.g);
            }
            delegate.g();
        }

        c_2 toggle = new c_2(MainActivity.this, drawerLayout, toolbar, R.string.app_name, R.string.appbar_scrolling_view_behavior);
        c.b.m.a.d_2 arrowDrawable = toggle.c;
        int arrowColor = getResources().getColor(R.color.Black);
        // The drawable is recolored and invalidated only when the color actually changes.
        if (arrowColor != arrowDrawable.a_5.getColor()) {
            arrowDrawable.a_5.setColor(arrowColor);
            arrowDrawable.invalidateSelf();
        }
        // Start the toggle at the drawer's current state: 1 when open, 0 when closed.
        if (toggle.b.n(Gravity.START))
            toggle.e(1.0f);
        else {
            toggle.e(0.0f);
        }
        if (toggle.e) {
            c.b.m.a.d_2 icon = toggle.c;
            int descriptionRes = toggle.b.n(Gravity.START) ? toggle.g : toggle.f;
            // The warning is logged once at most, because the flag is set after the first time.
            if (!toggle.i && !toggle.a.b()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.i = true;
            }
            toggle.a.a(icon, descriptionRes);
        }
        // Tapping the toggle always opens the drawer; it does not close it.
        toggle.h = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.t(Gravity.LEFT);
            }
        };
        // Register the toggle as a drawer listener
        if (drawerLayout.u == null) {
            drawerLayout.u = new ArrayList<>();
        }
        drawerLayout.u.add(toggle);

        dialogBuilder = new i_2.a(MainActivity.this);


        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The root is inflated without a parent. The spacer is a child, so it still has layout
        // params to resize below.
        exitView = layoutInflater.inflate(R.layout.customview_exit, null);
        exitAdFrame = exitView.findViewById(R.id.lytTempBig1);
        spacer = exitView.findViewById(R.id.space1);
        nativeAdContainer = exitView.findViewById(R.id.native_ad_container1);
        exitAd = exitView.findViewById(R.id.exit_Ad);
        adContainer = (FrameLayout) exitView.findViewById(R.id.fl_adplaceholder1);


        i_2.a builder = dialogBuilder;
        AlertController.b_2 p = builder.a;
        p.t = exitView;
        p.s = 0;
        p.u = false;
        ViewGroup.LayoutParams params = spacer.getLayoutParams();

        int mheight = ((SplashScreen.screenHeight));
        Log.e("KKKKK", "mheight..." + mheight);

        // The spacer takes a fifth of the screen height, so 1920 gives 384. A zero height gives a
        // zero spacer.
        params.height = mheight / 5;
        Log.e("KKKKK", "  params.height  exit..." + params.height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);

        // Any exception leaves this false, which hides the exit ad frame and the exit ad.
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The network must be both available and connected to count.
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
            // The ad loads only when connected; offline, its frames are hidden instead.
            fbNativeAd = new NativeAd(MainActivity.this, SplashScreen.fbNativeAdUnit);
            MainNativeAdListener listener = new MainNativeAdListener(MainActivity.this);
            fbNativeAd.loadAd();
            fbNativeAd.setAdListener(listener);
        } else {
            exitAdFrame.setVisibility(View.GONE);
            exitAd.setVisibility(View.GONE);
        }
        Log.d("i----", "homme screen 111c");

        if (!SplashScreen.networkAvailable) {
            Log.d("i----", "homme screen 222");
            oc2.O();
        }
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.a() {
                    @Override
                    public boolean a(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // Only the viral item starts anything. Every item returns true, so all
                            // are treated as handled.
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

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(v());
        viewPager.setAdapter(pagerAdapter);
        // The current item is set before the tabs are bound, so tab 1 is selected first.
        viewPager.setCurrentItem(1);
        tntabLayout.setupWithViewPager(viewPager);
        // These calls assume exactly three tabs, matching the adapter's count of 3.
        tntabLayout.g(0).a(R.layout.custom_tab_bottom);
        tntabLayout.g(1).a(R.layout.custom_tab_bottom);
        tntabLayout.g(2).a(R.layout.custom_tab_bottom);

        ((ImageView) tntabLayout.g(0).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_whatsapp_black_1_24dp);
        ((ImageView) tntabLayout.g(1).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_video_camera);
        ((ImageView) tntabLayout.g(2).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dow1);


        ((TextView) tntabLayout.g(0).e.findViewById(R.id.tabtxt)).setText("Whatsapp");
        ((TextView) tntabLayout.g(1).e.findViewById(R.id.tabtxt)).setText("Online");
        ((TextView) tntabLayout.g(2).e.findViewById(R.id.tabtxt)).setText("Download");

        ((TextView) tntabLayout.g(1).e.findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.bg));


        // b() resets a tab's text to Black. c() colors the text bg and redraws all three icons
        // from the tab index.
        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g_2 tab) {
                ((TextView) tab.e.findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.Black));
            }
            @Override
            public void c(TabLayout.g_2 tab) {
                ((TextView) tab.e.findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.bg));



                ((TextView) tab.e.findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.bg));

                // Index 0 and any index other than 1 mark tab 1 with tab_select. Only index 2 uses
                // dowselect.
                if (tab.d == 0) {
                    ((ImageView) tntabLayout.g(1).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.tab_select);
                    ((ImageView) tntabLayout.g(0).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.sele_ic_whatsapp_black_1_24dp);
                    ((ImageView) tntabLayout.g(2).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dow1);


                } else if (tab.d == 1) {

                    ((ImageView) tntabLayout.g(1).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_video_camera);
                    ((ImageView) tntabLayout.g(0).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_whatsapp_black_1_24dp);
                    ((ImageView) tntabLayout.g(2).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dow1);


                } else {

                    ((ImageView) tntabLayout.g(1).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.tab_select);
                    ((ImageView) tntabLayout.g(0).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.ic_whatsapp_black_1_24dp);
                    ((ImageView) tntabLayout.g(2).e.findViewById(R.id.imageselecttab)).setImageResource(R.drawable.dowselect);


                }
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }
        };
        // The contains check keeps the listener from being added twice.
        if (!tntabLayout.F.contains(tabListener)) {
            tntabLayout.F.add(tabListener);
        }


        if (!hasStoragePermissions()) {
            requestStoragePermission();
        }

    }
    /**
     * Static form of hasStoragePermissions for callers that hold an instance.
     */
    public static boolean canAccessStorage(MainActivity mainActivity) {

        if(mainActivity.hasStoragePermissions()){
            return true;
        }else{
            return false;
        }

    }

    public  class TabPagerAdapter extends p {

        public TabPagerAdapter(c.n.a.i_2 fm) {
            super(fm);
        }

        /**
         * Indexes 0 to 2 each get their own fragment. Any other index falls back to a new
         * StatusTabsFragment, which a count of 3 never asks for.
         */
        @Override
        public Fragment k(int i) {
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
                Fragment fragment = new app.ads.downloads.StatusTabsFragment();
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
        public int c() {
            return 3;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));
        switch (requestCode) {
            // Code 1 is the one requestStoragePermission sends.
            case 1: {

                // Only the first result is checked. An empty array, as when the request is
                // cancelled, goes to the denied path.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();

                } else {
                    boolean bool = MainActivity.this.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean bool2 = MainActivity.this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    Log.e("zzzzzzzzzzzzzz", "bool ::   " + bool);
                    // Rationale is true after a plain denial, so a dismiss-only explanation is
                    // shown. When both are false, further requests will not prompt, so the dialog
                    // offers the app settings instead.
                    if (bool || bool2) {
                        final i_2.a alertDialog = new i_2.a(MainActivity.this);
                        AlertController.b_2 dialogParams = alertDialog.a;
                        dialogParams.f = "Required Permission";
                        dialogParams.h = "Give permission to access storage audio file";
                        dialogParams.m = false;
                        DismissDialogListener okListener = new DismissDialogListener(this);
                        dialogParams.i = "OK";
                        dialogParams.j = okListener;

                        i_2 dialog = alertDialog.a();
                        dialog.setTitle("Required Permission");
                        dialog.show();
                        dialog.c(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                        dialog.c(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                    } else {
                        final i_2.a alertDialog = new i_2.a(MainActivity.this);
                        AlertController.b_2 dialogParams = alertDialog.a;
                        dialogParams.f = "Required Permissions";
                        dialogParams.h = "This app require permission to use awesome feature. Grant them in app settings.";
                        SettingsDialogListener settingsListener = new SettingsDialogListener(this);
                        dialogParams.i = "Take Me To SETTINGS";
                        dialogParams.j = settingsListener;
                        CancelExitListener cancelListener = new CancelExitListener(this);
                        dialogParams.k = "Cancel";
                        dialogParams.l = cancelListener;
                        i_2 dialog = alertDialog.a();
                        dialog.show();
                        dialog.c(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                        dialog.c(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }


                return;
            }
        }
    }


    /**
     * The previous ad is destroyed before the new one replaces it.
     */
    public void showGoogleAd(UnifiedNativeAd nativeAd) {
        if (googleNativeAd != null) {
            googleNativeAd.destroy();
        }
        googleNativeAd = nativeAd;
        // The container may have been hidden, so it is shown again before the ad is added.
        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ads_native_google, null);
        populateAdView(nativeAd, adView);
        // Old views are cleared so the container holds only the current ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * Asset views are registered and filled before setNativeAd, which comes last.
     */
    public final void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams lLayout = mediaView.getLayoutParams();
        int mediaheight = SplashScreen.screenHeight;
        // The media height is a fifth of the screen height, the same rule as the exit spacer.
        lLayout.height = (int) (mediaheight / 5);
        lLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(lLayout);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

        // A missing icon is removed from the layout. A missing body or call to action is made
        // INVISIBLE, so its space is kept.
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
     * True only when both storage permissions are granted.
     */
    public final boolean hasStoragePermissions() {
        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int writeExternalStoragePermission = c.h.e.a.a(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int readExternalStoragePermission = c.h.e.a.a(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED && readExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");
        if (c.h.d.a.m(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            c.h.d.a.m(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Both permissions are asked for together under code 1, whatever the checks above return.
        c.h.d.a.l(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }


}
