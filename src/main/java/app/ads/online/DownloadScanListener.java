/*
 * Records the path from a completed media scan on the video screen's scannedPath field,
 * overwriting any earlier value; the returned content Uri is dropped.
 */
package app.ads.online;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

public class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final OnlineData_VideoPlay videoPlay;

    public DownloadScanListener(OnlineData_VideoPlay videoPlay) {
        super();
        this.videoPlay = videoPlay;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        videoPlay.scannedPath = path;
    }
}
