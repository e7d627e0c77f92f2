/*
 * Shows a splash layout and stores the app name and screen height in static fields for other
 * screens, then, after a fixed delay, moves on to MainActivity. It goes there directly, or through
 * a progress dialog when a Facebook interstitial has loaded. In parallel it fetches Firebase
 * Remote Config. On success it overwrites the static server link and ad unit fields, then starts
 * loading the interstitial. The interstitial exists only if that fetch completes before the
 * delayed runnable runs. Otherwise the runnable finds it null and opens MainActivity at once.
 */
package com.jaltevo.videostatus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.common.support.util.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.ProgressRunnable;
import app.ads.SplashInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class SplashScreen extends AppCompatActivity {
    public static boolean adsReady;
    public static String appName;
    /**
     * Replaced on every onCreate, so after a rotation it points at the newest splash instance.
     */
    public static SplashScreen instance;
    /**
     * Full display height in pixels, set in onCreate; it stays 0 until a splash has been created
     * in this process.
     */
    public static int screenHeight;
    /**
     * Defaults for this and the ad unit fields below; a successful fetch overwrites all of them,
     * so these values survive only when the fetch fails.
     */
    public static String serverLink = "https://media-server.example/";
    public static String googleNativeAdUnit = "/6499/example/native";
    public static String googleInterstitialAdUnit = "/6499/example/interstitial";
    public static String googleNativeElseFbAdUnit = "/6499/example/native";
    public static String fbNativeAdUnit = "___CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeBannerAdUnit = "--CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbInterstitialAdUnit = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    /**
     * Volatile, so a write made on one thread is seen by reads on another; onCreate resets it to
     * 0.
     */
    public volatile int loadCount;
    public ProgressBar progressBar;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Set only after a successful fetch.
     */
    public boolean remoteConfigFetched;
    public static boolean networkAvailable;
    /**
     * Built with no Looper argument during activity construction, so it binds to the main thread
     * and its posted runnables run on the UI thread.
     */
    public Handler handler =new Handler();


    /**
     * Returns false both when the connectivity lookup throws and when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager;
        NetworkInfo networkInfo = null;
        try {
            manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            networkInfo = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network that is still connecting counts as available here.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        return isConnected;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        appName = getString(R.string.app_name);

        DisplayMetrics metrics = new DisplayMetrics();
        // Used elsewhere divided by 5; for example, 1920 px gives 384 px.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        loadCount = 0;
        instance = this;

        // The ad is never waited for beyond this delay. No network, or an ad not yet loaded, sends
        // the user straight to MainActivity. Posted on handler, so onDestroy can take it back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable(SplashScreen.this)) {
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        // The interstitial has not loaded yet, go straight to the main screen.
                        Intent intent = new Intent(SplashScreen.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The interstitial is loaded.
                        // Network and load state are checked again at show time. Only when both
                        // hold does this branch skip finish() and hand over to ProgressRunnable on
                        // its own thread.
                        if (isNetworkAvailable(SplashScreen.this)) {
                            // The dialog is built before the third load check; if that check fails
                            // it is never shown and the splash finishes.
                            final Dialog dialog = new Dialog(SplashScreen.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.ads_dailog);
                            progressBar = (ProgressBar) dialog.findViewById(R.id.ProgressBar);
                            if (interstitialAd.isAdLoaded()) {
                                Log.e("BBBBBBBB","Loadeis .... ");
                                dialog.show();
                                dialog.setCancelable(false);
                                // ProgressRunnable gets this activity and the dialog and runs off
                                // the UI thread; this branch does not call finish(), so the splash
                                // stays open here.
                                new Thread(new ProgressRunnable(SplashScreen.this, dialog)).start();
                            } else {
                                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SplashScreen.this, MainActivity.class));
                            finish();
                        }
                    }
                } else {
                    Intent intent = new Intent(SplashScreen.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 5000);

        // Apply remote config settings with no minimum fetch interval, then start a fetch.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        remoteConfig = config;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero interval lets every launch fetch fresh values instead of reusing cached ones
        // inside a throttle window.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        // The settings call is not awaited before the fetch below starts.
        config.setConfigSettingsAsync(configSettings);
        Task<Void> fetchTask = remoteConfig.fetch();
        OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activate the fetched values when they differ from the active ones.
                    remoteConfig.activateFetched();
                    remoteConfigFetched = true;
                    if (1 == 1) {
                        // Each field takes the fetched string whether or not the key is set
                        // remotely.
                        serverLink = "" + remoteConfig.getString("SERVER_LINK");
                        googleNativeAdUnit = "" + remoteConfig.getString("GOOGLE_NATIVE");
                        googleInterstitialAdUnit = "" + remoteConfig.getString("GOOGLE_INTER");
                        googleNativeElseFbAdUnit = "" + remoteConfig.getString("GOOGLE_NATIVE_ELSE_FB");
                        fbNativeAdUnit = "" + remoteConfig.getString("FB_NATIVE");
                        fbNativeBannerAdUnit = "" + remoteConfig.getString("FB_NATIVE_BANNER");
                        fbInterstitialAdUnit = "" + remoteConfig.getString("FB_inter");
                        Log.e("fi----", "SERVER_LINK---" + remoteConfig.getString("SERVER_LINK"));
                        Log.e("fi----", "GOOGLE_NATIVE---" + remoteConfig.getString("GOOGLE_NATIVE"));
                        Log.e("fi----", "GOOGLE_INTER---" + remoteConfig.getString("GOOGLE_INTER"));
                        Log.e("fi----", "GOOGLE_NATIVE_ELSE_FB---" + remoteConfig.getString("GOOGLE_NATIVE_ELSE_FB"));
                        Log.e("fi----", "FB_NATIVE---" + remoteConfig.getString("FB_NATIVE"));
                        Log.e("fi----", "FB_NATIVE_BANNER---" + remoteConfig.getString("FB_NATIVE_BANNER"));
                        Log.e("fi----", "FB_inter---" + remoteConfig.getString("FB_inter"));
                        // The interstitial is created with the fetched Facebook placement; if the
                        // fetch fails, this never runs and interstitialAd stays null.
                        SplashScreen.this.interstitialAd = new InterstitialAd(SplashScreen.this, SplashScreen.fbInterstitialAdUnit);
                        SplashScreen.this.interstitialListener = new SplashInterstitialListener(SplashScreen.this);
                        SplashScreen.this.interstitialAd.loadAd(SplashScreen.this.interstitialAd.buildLoadAdConfig().withAdListener(SplashScreen.this.interstitialListener).build());
                        // A separate interstitial load through AppUtils, given this activity as
                        // context.
                        AppUtils.loadInterstitial(SplashScreen.this);
                    }
                }
            }
        };

        // Register the completion listener, bound to this activity's lifecycle.
        fetchTask.addOnCompleteListener(this, completeListener);
    }

    /**
     * Drops the pending 5 s move and progress checks, so a splash left with Back or rebuilt on a
     * rotation opens MainActivity never, or only from its new instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }



}
