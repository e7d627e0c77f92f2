/*
 * Submit handler for the rating dialog. It closes the dialog, increments a submission counter kept
 * under "rating" in the video screen's preferences, then reads the star value. For 3.5 stars or
 * more it opens the app's store page; both branches show the same thank-you toast.
 */
package app.ads.online;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;
import com.jaltevo.videostatus.R;

public class RateUsClickListener implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public final OnlineData_VideoPlay videoPlay;

    public RateUsClickListener(OnlineData_VideoPlay videoPlay, Dialog dialog) {
        this.videoPlay = videoPlay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The stored count defaults to 0 when absent, so the first submission stores 1.
        videoPlay.ratingCount = videoPlay.ratingPrefs.getInt("rating", 0);
        videoPlay.ratingCount = videoPlay.ratingCount + 1;

        // This reads preferences before the commit below, so it logs the old count: with 2 stored
        // it logs 2 while 3 is written.
        Log.e("sssssssssssss", "setOnClickListener::::" + videoPlay.ratingPrefs.getInt("rating", 0));

        videoPlay.prefsEditor = videoPlay.ratingPrefs.edit();
        videoPlay.prefsEditor.putInt("rating", videoPlay.ratingCount);
        // commit writes synchronously, so the new count is saved before the store page opens.
        videoPlay.prefsEditor.commit();
        RatingBar rating = dialog.findViewById(R.id.iv_rate_us);
        float ratingValue = rating.getRating();

        // Example: 3.5 or 4.0 stars open the store page; 3.0 only shows the toast.
        if (ratingValue >= 3.5) {
            Log.e("KKKKK", "if ......");
            Log.e("KKKKK", "rating ......" + ratingValue);
            videoPlay.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + videoPlay.getPackageName())));
            Toast.makeText(videoPlay, "Thanks  You For Rating .", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("KKKKK", "else if ......");
            Toast.makeText(videoPlay, "Thanks  You For Rating .", Toast.LENGTH_SHORT).show();
        }
    }
}
