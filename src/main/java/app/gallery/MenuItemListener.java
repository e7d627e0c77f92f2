/*
 * Carries out the popup choice for one entry, using the filePath computed by ItemMenuClickListener
 * and the entry, adapter and position it holds. Id 1 saves the file to downloads unless filePath
 * already exists, and id 2 shares the entry's file through a FileProvider URI. Any other id opens
 * the full-image screen with the same extras as a row tap.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

import app.common.support.util.LogBuilder;
import app.common.support.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final String filePath;
    public final ItemMenuClickListener itemListener;

    public MenuItemListener(ItemMenuClickListener itemMenuClickListener, String str) {
        this.itemListener = itemMenuClickListener;
        this.filePath = str;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case 1:
                // The existence of filePath is the only duplicate check; the copy itself reads
                // entry.fileName as its source.
                if (new File(this.filePath).exists()) {
                    Toast.makeText(this.itemListener.adapter.fragment.getActivity(), "Already Download", Toast.LENGTH_SHORT).show();
                    Log.e("kkkkk", "AlreadyAlready  ..");
                } else {
                    Log.e("KKKKKKKKKKKKKK", LogBuilder.newBuilder("story.getPath()   ............. ").append(itemListener.entry.fileName).toString());
                    try {
                        AppUtils.copyToDownloads(itemListener.adapter.fragment.getActivity(), new File(itemListener.entry.fileName));
                        Toast.makeText(itemListener.adapter.fragment.getActivity(), "Save Image Successfully", Toast.LENGTH_SHORT).show();
                        Log.e("KKKKKKKKKKK", "kkkkkkkkkkk");
                        // Asks the media scanner to index the saved copy at filePath.
                        itemListener.adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.filePath))));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                return true;

            case 2:
                Intent i = new Intent(Intent.ACTION_SEND);
                // The wildcard MIME type lets any app that accepts a stream offer itself in the
                // chooser.
                i.setType("*/*");
                String shareBody = itemListener.adapter.fragment.getResources().getString(R.string.app_name);
                i.putExtra(Intent.EXTRA_TEXT, shareBody + "  https://play.google.com/store/apps/details?id=com.jaltevo.videostatus\n\n");
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority, and the authority must match a provider declared
                // in the manifest.
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(itemListener.adapter.fragment.getActivity(), "com.jaltevo.videostatus.fileProvider", new File(itemListener.entry.fileName)));
                // createChooser makes the system show the app picker each time instead of using a
                // default.
                itemListener.adapter.fragment.startActivity(Intent.createChooser(i, "Share Using"));
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                return true;

            // Reached for id 3, Open; it sends the same extras as a row tap, with pos as the list
            // index.
            default:
                Intent intent = new Intent(itemListener.adapter.context, Whatsup_FullImage.class);
                intent.putExtra("image_uri", itemListener.entry.uri);
                intent.putExtra("image_path", itemListener.entry.fileName);
                intent.putExtra("image_filename", itemListener.entry.title);
                intent.putExtra("pos", itemListener.position);
                itemListener.adapter.context.startActivity(intent);

        }
        // Open falls through to here, so unlike Save and Share it reports the click as unhandled.
        return false;
    }
}
