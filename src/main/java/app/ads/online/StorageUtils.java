/*
 * Storage helpers for downloads: a fixed download folder under the public Downloads directory, and
 * a routine that asks the media scanner to index a saved file. scanMediaFile checks whether the
 * file lies on a secondary storage volume. If it does and a tree URI is saved under the preference
 * key URI, it walks or creates the matching DocumentFile path under that tree and broadcasts its
 * URI; otherwise it broadcasts a plain file URI.
 */
package app.ads.online;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.documentfile.provider.DocumentFile;

import com.jaltevo.videostatus.SplashScreen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class StorageUtils {

    /**
     * Built once when the class loads, as the external storage root, then the Downloads directory,
     * then SplashScreen.appName.
     */
    public static String downloadDirPath = Environment.getExternalStorageDirectory()
            + File.separator
            + Environment.DIRECTORY_DOWNLOADS
            + File.separator
            + SplashScreen.appName;

    /**
     * Creates the folder if it is missing and returns an absolute path inside it; an absent file
     * is not created.
     */
    public static String getDownloadFilePath(String fileName) {
        if( ! new File(downloadDirPath).exists())
            new File(downloadDirPath).mkdirs();
        File file = new File(new File(downloadDirPath), fileName);
        if(file.exists())
        {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    public static void scanMediaFile(String path, Context context) {
        if (path == null) {
            return;
        }
        File file1 = new File(path);
        DocumentFile file = null;
        // API 19 and below skip the secondary-volume search and use the file directly.
        if (Build.VERSION.SDK_INT > 19) {
            DocumentFile sdCard = null;
            ArrayList<String> extSdCardPaths = new ArrayList<String>();
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Every app-specific external dir except the primary one lies on a secondary
                // volume. Cutting at /Android/data leaves that volume's root, so
                // /storage/XXXX-XXXX/Android/data/pkg/files/external becomes /storage/XXXX-XXXX.
                for (File file2 : context.getExternalFilesDirs("external")) {
                    if (file2 != null && !file2.equals(context.getExternalFilesDir("external"))) {
                        int index = file2.getAbsolutePath().lastIndexOf("/Android/data");
                        if (index >= 0) {
                            String path2 = file2.getAbsolutePath().substring(0, index);
                            try {
                                path2 = new File(path2).getCanonicalPath();
                            } catch (IOException e) {
                            }
                            extSdCardPaths.add(path2);

                        }
                    }
                }
            }
            // When no secondary volume is found, a fixed path is tried instead.
            if (extSdCardPaths.isEmpty())
                extSdCardPaths.add("/storage/sdcard1");
            String file2 = null;
            String[] m_Dirs = extSdCardPaths.toArray(new String[]{});
            // The first root that the file's canonical path starts with wins. An IOException stops
            // the search and leaves file2 null, which leads to the plain file URI below.
            for (int i = 0; i < m_Dirs.length; i++) {
                String extSdPath = m_Dirs[i];
                try {
                    if (file1.getCanonicalPath().startsWith(extSdPath)) {
                        file2 = m_Dirs[i];
                        break;
                    }
                } catch (IOException e) {
                    break;
                }
            }
            if (file2 != null) {
                String relativePath = null;
                boolean isSDCard = false;
                // stays true unless the canonical path could not be read
                boolean resolved = true;
                try {
                    String canonicalPath = file1.getCanonicalPath();
                    if (!file2.equals(canonicalPath)) {
                        // Strips the root plus one separator: root /storage/X and file
                        // /storage/X/Download/a.mp4 give Download/a.mp4.
                        relativePath = canonicalPath.substring(file2.length() + 1);
                    } else
                        isSDCard = true;
                } catch (IOException e) {
                    // Without a canonical path the tree walk is skipped and the fallback applies.
                    resolved = false;
                } catch (Exception e) {
                    isSDCard = true;
                }
                if (resolved) {
                    // The tree URI is whatever is stored under URI in the default shared
                    // preferences; with none saved, file stays null.
                    String treeUri = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
                    Uri treeuri2 = null;
                    if (treeUri != null) {
                        treeuri2 = Uri.parse(treeUri);

                    }
                    if (treeuri2 != null) {
                        // convert from tree to document uri
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            sdCard = DocumentFile.fromTreeUri(context, treeuri2);
                        }

                        if (!isSDCard) {

                            // Each path segment is matched by name among the children of the
                            // current document.
                            String[] parts = relativePath.split("\\/");

                            for (int i = 0; i < parts.length; i++) {
                                String part = parts[i];
                                boolean found = false;
                                for (DocumentFile f : sdCard.listFiles()) {
                                    if (part.equals(f.getName())) {
                                        sdCard = f;
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    // Missing middle segments become directories, and a missing
                                    // last segment becomes a new file with MIME type image.
                                    if (i < parts.length - 1) {
                                        sdCard = sdCard.createDirectory(parts[i]);
                                    } else {
                                       sdCard = sdCard.createFile("image", parts[i]);
                                    }
                                }
                            }
                        }
                        // When the file is the volume root itself, this is the tree's root
                        // document.
                        file = sdCard;
                    }
                }
            }
        } else {
            file = DocumentFile.fromFile(file1);
        }

        // Any path that did not reach a DocumentFile ends up with a plain file URI.
        if (file == null) {
            file = DocumentFile.fromFile(new File(path));
        }
        Uri newFileUri = file.getUri();
        // The broadcast asks the media scanner to index the file at that URI.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
    }
}
