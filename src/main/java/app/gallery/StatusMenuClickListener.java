/*
 * Opens a Save, Share and Play popup for one grid video, anchored to the tapped menu button. The
 * choice goes to StatusMenuItemListener together with the computed download path.
 */
package app.gallery;

import android.view.View;
import android.widget.PopupMenu;

import app.ads.online.StorageUtils;
import app.download.model.DownloadEntry;

public class StatusMenuClickListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter adapter;
    public final DownloadEntry entry;
    public final int position;

    public StatusMenuClickListener(StatusFragment.StatusAdapter adapter, DownloadEntry entry, int position) {
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Keeps the text after the last slash, so "/a/b/abc.mp4" gives "abc.mp4", and asks
        // StorageUtils for the download path of that name.
        String substring = entry.fileName.substring(entry.fileName.lastIndexOf("/") + 1);
        String downloadFilePath = StorageUtils.getDownloadFilePath(substring);

        PopupMenu pop = new PopupMenu(adapter.getFragment().getActivity(), view);
        // Item ids 1, 2 and 3 are the values StatusMenuItemListener branches on.
        pop.getMenu().add(0, 1, 1, "Save");
        pop.getMenu().add(0, 2, 2, "Share");
        pop.getMenu().add(0, 3, 3, "Play");
        pop.show();
        pop.setOnMenuItemClickListener(new StatusMenuItemListener(this,downloadFilePath));
    }
}
