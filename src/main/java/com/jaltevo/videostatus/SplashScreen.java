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
import android.widget.ProgressBar;

import c.b.k.j;
import c.n.a.r;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import d.c.b.c.e.a.oc2;
import d.c.b.c.g.e0;
import d.c.b.c.g.g0;
import d.c.b.c.g.h_2;
import d.c.b.c.g.u;
import d.c.c.c_2;
import d.c.c.q.d_2;
import d.c.c.q.i_2;
import d.c.c.q.l;
import d.c.c.q.n.e_2;
import d.c.c.q.n.f_2;
import d.c.c.q.n.k_2;

import app.ads.ProgressRunnable;
import app.ads.SplashInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Splash screen: starts a remote config fetch and, after a fixed 5000 ms wait, moves on to
 * MainActivity. It shows the interstitial first only if that ad has loaded by then. Static fields
 * hold values that other screens read.
 */
public class SplashScreen extends j {
    public static boolean adsReady;
    public static String appName;
    public static SplashScreen instance;
    public static int screenHeight;
    /**
     * These are the defaults. They are replaced in the fetch listener only when the fetch task
     * succeeds; after a failed or slow fetch these values stay in use.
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
    public int loadCount;
    public ProgressBar progressBar;
    public d_2 remoteConfig;
    public boolean remoteConfigFetched;
    public static boolean networkAvailable;
    public Handler handler =new Handler();


    /**
     * Returns false when the service lookup throws or there is no active network. A network that
     * is still connecting counts as available.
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
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        return isConnected;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        appName = getString(R.string.app_name);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Kept in a static field. exitactivity sizes its spacer and ad media to a fifth of this
        // value, so 1920 px gives 384 px.
        screenHeight = metrics.heightPixels;
        loadCount = 0;
        instance = this;

        // The ad is never waited for beyond this delay. No network, or an ad not yet loaded, sends
        // the user straight to MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable(SplashScreen.this)) {
                    // interstitialAd stays null until the remote config fetch succeeds, so a
                    // failed or late fetch always skips the ad.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        // The interstitial has not loaded yet, go straight to the main screen.
                        Intent intent = new Intent(SplashScreen.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The interstitial is loaded.
                        final SplashScreen contex = SplashScreen.this;
                        // Network and load state are checked again at show time. Only when both
                        // hold does this branch skip finish() and hand over to ProgressRunnable on
                        // its own thread.
                        if (isNetworkAvailable(contex)) {
                            final Dialog dialog = new Dialog(contex);
                            // 1 is Window.FEATURE_NO_TITLE.
                            dialog.requestWindowFeature(1);
                            // Not cancelable, so Back cannot dismiss the dialog while the progress
                            // runs.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.ads_dailog);
                            contex.progressBar = (ProgressBar) dialog.findViewById(R.id.ProgressBar);
                            if (contex.interstitialAd.isAdLoaded()) {
                                Log.e("BBBBBBBB","Loadeis .... ");
                                dialog.show();
                                dialog.setCancelable(false);
                                new Thread(new ProgressRunnable(contex, dialog)).start();
                            } else {
                                contex.startActivity(new Intent(contex, MainActivity.class));
                                contex.finish();
                            }
                        } else {
                            contex.startActivity(new Intent(contex, MainActivity.class));
                            contex.finish();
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
        c_2 firebaseApp = c_2.b();
        firebaseApp.a();
        d_2 config = firebaseApp.d_5.a(l.class).c();
        remoteConfig = config;
        i_2.b_2 settingsBuilder = new i_2.b_2();
        settingsBuilder.c = 0L;
        i_2 configSettings = new i_2(settingsBuilder, null);
        oc2.h(config.b, new d.c.c.q.c_2(config, configSettings));
        k_2 fetchHandler = remoteConfig.f;
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", k_2.j_2);
        // In developer mode the interval is 0, so cached values never count as fresh. Otherwise
        // the stored minimum applies, falling back to k_2.j_2.
        long fetchInterval = !fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? minimumFetchInterval : 0L;
        h_2 fetchTask = fetchHandler.f.b().f(fetchHandler.c, previous -> k_2.b(fetchHandler, fetchInterval, previous)).k(d.c.c.q.b_2.a);
        d.c.b.c.g.c_2 completeListener = new d.c.b.c.g.c_2<Void>() {
            @Override
            public void a(h_2<Void> task) {
                // On failure nothing below runs: the static defaults stay and no interstitial is
                // created.
                if (task.j()) {
                    // Activate the fetched values when they differ from the active ones.
                    d_2 activeConfig = SplashScreen.this.remoteConfig;
                    f_2 fetched = activeConfig.c.c();
                    if (fetched != null) {
                        f_2 activated = activeConfig.d.c();
                        // Activates only when nothing is active yet or the fetched content differs
                        // from the active content, which avoids rewriting identical values.
                        if (activated == null || !fetched.c.equals(activated.c)) {
                            e_2 activatedCache = activeConfig.d;
                            synchronized (activatedCache) {
                                // The cache field is written under the cache's own lock.
                                activatedCache.c = oc2.U(fetched);
                            }
                            activatedCache.g(fetched, false).c(activeConfig.b, new d.c.c.q.a(activeConfig));
                        }
                    }
                    remoteConfigFetched = true;
                    if (1 == 1) {
                        // Concatenating with "" turns a null result into the text "null", never a
                        // null reference.
                        serverLink = "" + remoteConfig.a("SERVER_LINK");
                        googleNativeAdUnit = "" + remoteConfig.a("GOOGLE_NATIVE");
                        googleInterstitialAdUnit = "" + remoteConfig.a("GOOGLE_INTER");
                        googleNativeElseFbAdUnit = "" + remoteConfig.a("GOOGLE_NATIVE_ELSE_FB");
                        fbNativeAdUnit = "" + remoteConfig.a("FB_NATIVE");
                        fbNativeBannerAdUnit = "" + remoteConfig.a("FB_NATIVE_BANNER");
                        fbInterstitialAdUnit = "" + remoteConfig.a("FB_inter");
                        Log.e("fi----", "SERVER_LINK---" + remoteConfig.a("SERVER_LINK"));
                        Log.e("fi----", "GOOGLE_NATIVE---" + remoteConfig.a("GOOGLE_NATIVE"));
                        Log.e("fi----", "GOOGLE_INTER---" + remoteConfig.a("GOOGLE_INTER"));
                        Log.e("fi----", "GOOGLE_NATIVE_ELSE_FB---" + remoteConfig.a("GOOGLE_NATIVE_ELSE_FB"));
                        Log.e("fi----", "FB_NATIVE---" + remoteConfig.a("FB_NATIVE"));
                        Log.e("fi----", "FB_NATIVE_BANNER---" + remoteConfig.a("FB_NATIVE_BANNER"));
                        Log.e("fi----", "FB_inter---" + remoteConfig.a("FB_inter"));
                        // Created only after the fetch, so the ad uses the fetched FB_inter unit,
                        // not the placeholder default.
                        SplashScreen.this.interstitialAd = new InterstitialAd(SplashScreen.this, SplashScreen.fbInterstitialAdUnit);
                        SplashScreen.this.interstitialListener = new SplashInterstitialListener(SplashScreen.this);
                        SplashScreen.this.interstitialAd.loadAd(SplashScreen.this.interstitialAd.buildLoadAdConfig().withAdListener(SplashScreen.this.interstitialListener).build());
                        oc2.M(SplashScreen.this);
                    }
                }
            }
        };

        // Register the completion listener, bound to this activity's lifecycle.
        e0 fetchTaskImpl = (e0) fetchTask;
        Executor executor = d.c.b.c.g.j.a;
        g0.a(executor);
        u listenerEntry = new u<>(executor, completeListener);
        fetchTaskImpl.b.b(listenerEntry);
        d.c.b.c.b.j.j.h(this, "Activity must not be null");
        WeakReference<d.c.b.c.b.i.a.e_2> reference = d.c.b.c.b.i.a.e_2.e.get(this);
        d.c.b.c.b.i.a.e_2 lifecycleFragment;
        // Reuses the fragment cached for this activity. Otherwise it looks one up by tag and adds
        // a new one if none exists or the found one is being removed, then caches it weakly.
        if (reference == null || (lifecycleFragment = reference.get()) == null) {
            try {
                lifecycleFragment = (d.c.b.c.b.i.a.e_2) v().b("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment of another type under this tag is treated as a hard error.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new d.c.b.c.b.i.a.e_2();
                c.n.a.j fragmentManager = (c.n.a.j) v();
                r transaction = new c.n.a.a(fragmentManager);
                transaction.d(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.c();
            }
            d.c.b.c.b.i.a.e_2.e.put(this, new WeakReference<>(lifecycleFragment));
        }
        e0.a stopCallback = lifecycleFragment.b("TaskOnStopCallback", e0.a.class);
        // One stop callback per fragment: the existing one is reused, not duplicated.
        if (stopCallback == null) {
            stopCallback = new e0.a(lifecycleFragment);
        }
        synchronized (stopCallback.b) {
            stopCallback.b.add(new WeakReference(listenerEntry));
        }
        fetchTaskImpl.p();
    }



}
