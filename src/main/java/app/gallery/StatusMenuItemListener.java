/*
 * Carries out the popup choice for one video: item 1 saves a copy, item 2 shares the file with a
 * line of text, and any other id opens the player. It reads the entry, position and adapter
 * through the StatusMenuClickListener that created it. filePath is the download path that listener
 * computed.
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
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

import app.common.support.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class StatusMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final StatusMenuClickListener clickListener;
    public final String filePath;

    public StatusMenuItemListener(StatusMenuClickListener clickListener, String filePath) {
        this.clickListener = clickListener;
        this.filePath = filePath;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == 1) {


            // An existing file at the download path counts as already saved, so nothing is copied.
            if (new File(this.filePath).exists()) {
                Toast.makeText(this.clickListener.adapter.getFragment().getActivity(), "Already Download", Toast.LENGTH_SHORT).show();
            } else {

                Log.e("KKKKKKKKKKKKKK", "story.getPath()   ............. " + this.clickListener.entry.fileName);
                // AppUtils.copyToDownloads copies from the entry's source path. The success toast
                // and the media scan of filePath run only if it returns without an IOException,
                // which is just printed.
                try {
                    AppUtils.copyToDownloads(this.clickListener.adapter.getFragment().getActivity(), new File(this.clickListener.entry.fileName));
                    Toast.makeText(this.clickListener.adapter.getFragment().getActivity(), "Save Video Successfully", Toast.LENGTH_SHORT).show();
                    // let the media scanner pick up the saved video
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.filePath)));
                    this.clickListener.adapter.context.sendBroadcast(scanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Returning true marks the click as handled.
            return true;
        } else if (itemId == 2) {

            // Any MIME type is allowed. The stream is a content URI that FileProvider builds under
            // the app's authority, and the text is the app name followed by its store link.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_TEXT, this.clickListener.adapter.getFragment().getResources().getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=com.jaltevo.videostatus" + "\n\n");
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.clickListener.adapter.getFragment().getActivity(), "com.jaltevo.videostatus.fileProvider", new File(this.clickListener.entry.fileName)));
            this.clickListener.adapter.getFragment().startActivity(Intent.createChooser(share, "Share Using"));
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            return true;
        } else {
            // Any id other than 1 or 2, here only Play, opens the player with the same extras as a
            // grid tap, using the videos index as pos. Unlike the other branches, it returns
            // false.
            Intent intent = new Intent(this.clickListener.adapter.getFragment().getActivity(), Whatsup_VideoPlayActivity.class);
            intent.putExtra("image_uri", this.clickListener.entry.uri);
            intent.putExtra("image_path", this.clickListener.entry.fileName);
            intent.putExtra("image_filename", this.clickListener.entry.title);
            intent.putExtra("pos", this.clickListener.position);

            this.clickListener.adapter.getFragment().startActivity(intent);
            return false;
        }
    }

}
