/*
 * Dialog button handler that dismisses the dialog and then checks storage access through
 * MainActivity.canAccessStorage.
 */
package app.ads;

import android.content.DialogInterface;

import com.jaltevo.videostatus.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener{

    public final MainActivity activity;
    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // A permission request goes out only when access is missing; otherwise the click just
        // closes the dialog.
        if (!MainActivity.canAccessStorage(activity)) {
            activity.requestStoragePermission();
        }
    }
}
