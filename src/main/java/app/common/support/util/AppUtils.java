/*
 * Keeps one shared interstitial ad in a static field: loadInterstitial replaces it with a new ad
 * and starts its request, and showInterstitial shows it only once it has finished loading.
 * copyToDownloads copies a file into the download folder under external storage.
 */
package app.common.support.util;

import android.content.Context;
import android.os.Environment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaltevo.videostatus.SplashScreen;

import app.ads.AdEventLogger;
import app.download.model.DownloadPaths;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * App statics: the Google interstitial (loaded by loadInterstitial, shown by showInterstitial) and
 * the copy of a status file into the app's download folder (copyToDownloads).
 */
public class AppUtils {
    public static InterstitialAd interstitialAd;

    public static void showInterstitial() {
        // Does nothing if loadInterstitial was never called or the ad has not finished loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(SplashScreen.googleInterstitialAdUnit);
        interstitialAd.setAdListener(new AdEventLogger(context));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void copyToDownloads(Context context, File file) throws IOException {
        // This is the same folder that DownloadsImageFragment.loadFiles lists. The copy keeps the
        // file's name.
        FileUtils.copyFileToDirectory(file, new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DownloadPaths.downloadDirPath));
    }
}
