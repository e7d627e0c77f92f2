/*
 * Holds the download folder path, built once at class initialization from the app name, giving
 * "/Download/<appName>/".
 */
package app.download.model;

import com.jaltevo.videostatus.SplashScreen;

public class DownloadPaths {
    public static final String downloadDirPath;

    static {
        downloadDirPath = "/Download/" + SplashScreen.appName + "/";
    }
}
