/*
 * Handler callback that finishes the held MainActivity when a message with code 111 arrives, the
 * code ExitConfirmListener sends to MainActivity.handler.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.jaltevo.videostatus.MainActivity;

public class ActivityFinishHandler implements Handler.Callback {
    public final MainActivity activity;
    public ActivityFinishHandler(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==111){
            activity.finish();
        }
        // Returning false lets the Handler's own handleMessage still run afterwards for every
        // message, including 111.
        return false;
    }
}
