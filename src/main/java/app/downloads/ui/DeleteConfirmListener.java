/*
 * Asks for confirmation, then deletes one file from the list held by the given holder's adapter.
 * "No" only dismisses the dialog. "Yes" tries three ways to delete the file: by its path, then by
 * its canonical path, then by name through the activity's private file storage. It then finishes
 * the activity, shows the outcome and drops the entry from the adapter's list.
 */
package app.downloads.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;

public class DeleteConfirmListener implements View.OnClickListener {
    public final VideoListAdapter.ViewHolder owner;
    /**
     * Index into owner.adapter.files, fixed when the listener is made; the yes handler both reads
     * and removes the entry at this index.
     */
    public final int position;

    /**
     * Constructor
     *
     * @param viewHolder - Related ViewHolder instance
     */
    public DeleteConfirmListener(VideoListAdapter.ViewHolder viewHolder, int position) {

        owner = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(owner.adapter.activity);
        // The builder is left empty, so the title, the message and both buttons are set on the
        // created dialog before it is shown.
        AlertDialog alertDialog = builder1.create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Are You Sure Del Video ");

        // Setup "No" button
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Setup "Yes" button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                File del_path = new File(String.valueOf(owner.adapter.files.get(position).getAbsoluteFile()));
                boolean deleted = del_path.delete(); // Deleting
                if (!deleted) {
                    try {
                        // Second try through the canonical path, which resolves symbolic links and
                        // relative parts; an I/O error while resolving leaves deleted false.
                        deleted = del_path.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Last try: Context.deleteFile takes only the name and looks in the app's
                    // private files directory, not in the file's own folder; its result is not
                    // stored in deleted.
                    if (!deleted)
                        owner.adapter.activity.deleteFile(del_path.getName());

                }
                // Finishes the owning activity before the toast is shown. The toast uses that same
                // activity as its context, and tells whether the file went. The entry is removed
                // once, whichever step ran.
                owner.adapter.activity.finish();
                Toast.makeText(owner.adapter.activity, deleted ? "Delete Successfully" : "Can't delete", Toast.LENGTH_SHORT).show();
                // Removing by index shifts every later entry down by one, and notifyDataSetChanged
                // then redraws the whole list.
                owner.adapter.files.remove(position);
                owner.adapter.notifyDataSetChanged();
            }
        });
        alertDialog.show();
        Log.e("KKKKKKKKKKKKK", "del");
    }
}
