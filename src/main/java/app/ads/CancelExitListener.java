/*
 * Dialog button handler that cancels the dialog first and then finishes the MainActivity it was
 * constructed with.
 */
package app.ads;

import android.content.DialogInterface;

import com.jaltevo.videostatus.MainActivity;

public class CancelExitListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public CancelExitListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finish();
    }
}
