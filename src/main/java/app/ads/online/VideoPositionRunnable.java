/*
 * Task that smoothly scrolls the video screen's recycler view to a position fixed at construction,
 * so the scroll can be run later.
 */
package app.ads.online;

import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

public class VideoPositionRunnable implements Runnable {
    public final OnlineData_VideoPlay videoPlay;
    public final int position;

    public VideoPositionRunnable(OnlineData_VideoPlay videoPlay, int position) {
        this.videoPlay = videoPlay;
        this.position = position;
    }

    @Override
    public void run() {
        videoPlay.recyclerView.smoothScrollToPosition(position);
    }
}
