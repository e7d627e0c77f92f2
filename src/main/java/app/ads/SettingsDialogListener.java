/*
 * Closes the dialog, then opens the system app-details settings screen for the package of the
 * given MainActivity. The activity is held only to read its package name and to start the intent.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jaltevo.videostatus.MainActivity;

/**
 * Dialog button that dismisses the dialog and opens this app's page in the system settings, where
 * the refused permissions can be granted.
 */
public class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public SettingsDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus the package name tells the settings screen which app's page
        // to open.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
