/*
 * Holds an activity and an adapter position; when run, it smooth-scrolls that activity's
 * recyclerView to that position.
 */
package app.gallery;

import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

public class PlaybackPositionRunnable implements Runnable {
    public final Whatsup_VideoPlayActivity activity;
    public final int position;

    public PlaybackPositionRunnable(Whatsup_VideoPlayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.recyclerView.smoothScrollToPosition(this.position);
    }
}
