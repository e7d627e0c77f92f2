/*
 * Exit-screen click handler that logs a marker and finishes only the exit activity, without
 * sending MainActivity the code-111 message.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.jaltevo.videostatus.exitactivity;

public class ExitCancelListener implements View.OnClickListener {
    public final exitactivity activity;
    public ExitCancelListener(exitactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("hhhhhhhhhhh","===111===");
        this.activity.finish();
    }
}
