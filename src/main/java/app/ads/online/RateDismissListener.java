/*
 * Close handler for the rating dialog that only dismisses it, leaving the stored rating count in
 * preferences unchanged.
 */
package app.ads.online;

import android.app.Dialog;
import android.view.View;

import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;

public class RateDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final OnlineData_VideoPlay videoPlay;

    public RateDismissListener(OnlineData_VideoPlay videoPlay, Dialog dialog) {
        this.videoPlay = videoPlay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
