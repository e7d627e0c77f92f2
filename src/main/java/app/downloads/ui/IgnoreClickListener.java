/*
 * A click listener that does nothing on click; the holder passed to its constructor is not kept.
 */
package app.downloads.ui;

import android.view.View;

public class IgnoreClickListener implements View.OnClickListener {
    public IgnoreClickListener(VideoListAdapter.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
    }
}
