/*
 * Exit-screen confirm handler: it sends message 111 to MainActivity's static handler, which
 * ActivityFinishHandler answers by finishing MainActivity, and then finishes the exit activity
 * itself.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.exitactivity;

public class ExitConfirmListener implements View.OnClickListener {

    public final exitactivity activity;
    public ExitConfirmListener(exitactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("hhhhhhhhhhh","===222===");


        Log.e("kkkkkkkk111","");
        // sendEmptyMessage only queues the message, and MainActivity is finished when its handler
        // processes it.
        MainActivity.handler.sendEmptyMessage(111);

        this.activity.finish();

    }
}
