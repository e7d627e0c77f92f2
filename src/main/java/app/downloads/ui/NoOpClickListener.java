/*
 * A click listener with an empty onClick; its constructor ignores the holder it is given.
 */
package app.downloads.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(VideoListAdapter.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
    }
}
