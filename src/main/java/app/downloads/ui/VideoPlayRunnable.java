/*
 * Holds a list position fixed at construction and, when run, smoothly scrolls the player's
 * RecyclerView to that position.
 */
package app.downloads.ui;

import com.jaltevo.videostatus.Downlode.Downlode_Videoplay;

public class VideoPlayRunnable implements Runnable {
    public final int position;

    public final Downlode_Videoplay player;

    public VideoPlayRunnable(Downlode_Videoplay player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        player.mRecyclerView.smoothScrollToPosition(position);
    }
}
