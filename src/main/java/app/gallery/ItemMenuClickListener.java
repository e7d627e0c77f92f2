/*
 * Handles a tap on an image row's menu button: it derives a download path from the entry's file
 * name, shows a popup with Save, Share and Open as ids 1 to 3, and hands the path to
 * MenuItemListener.
 */
package app.gallery;

import android.view.View;
import android.widget.PopupMenu;

import app.download.model.DownloadEntry;
import app.ads.online.StorageUtils;

public class ItemMenuClickListener implements View.OnClickListener {
    public final ImageFragment.ImageAdapter adapter;
    public final DownloadEntry entry;
    public final int position;

    public ItemMenuClickListener(ImageFragment.ImageAdapter imageAdapter, DownloadEntry st, int pos) {
        this.adapter = imageAdapter;
        this.entry = st;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // Keeps the text after the last slash, e.g. a/b/c.jpg gives c.jpg; with no slash, -1 + 1
        // keeps the whole name.
        String toShare = StorageUtils.getDownloadFilePath(this.entry.fileName.substring(this.entry.fileName.lastIndexOf("/") + 1));

        PopupMenu popupMenu = new PopupMenu(adapter.fragment.getActivity(), v);
        popupMenu.getMenu().add(0, 1, 1, "Save");
        popupMenu.getMenu().add(0, 2, 2, "Share");
        popupMenu.getMenu().add(0, 3, 3, "Open");
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new MenuItemListener(this, toShare));
    }
}
