/*
 * Shows a long toast saying no JSON came back from the server; CategoryLoadTask posts it to the UI
 * thread when its fetch ends with a null response.
 */
package app.ads.online;

import android.widget.Toast;

import com.jaltevo.videostatus.MainActivity;

public class NoJsonToast implements Runnable {

    public NoJsonToast(
            @SuppressWarnings("unused") VideoCategoryFragment.CategoryLoadTask outerClass) {}

    @Override
    public void run() {
        Toast.makeText(
                MainActivity.activity,
                "Couldn't get json from server. " +
                        "Check LogCat for possible errors!" ,
                Toast.LENGTH_LONG
        ).show();
    }
}
