/*
 * Plain mutable holder for a download's title, content Uri and file name.
 */
package app.download.model;

import android.net.Uri;

public class DownloadEntry {
    public String title;
    public Uri uri ;
    public String fileName ;
}
