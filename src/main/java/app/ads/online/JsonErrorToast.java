/*
 * Shows a long toast on MainActivity.activity with the JSON parse failure's message;
 * CategoryLoadTask posts it through runOnUiThread because its parsing runs off the main thread.
 */
package app.ads.online;

import android.widget.Toast;

import com.jaltevo.videostatus.MainActivity;

import org.json.JSONException;

public class JsonErrorToast implements Runnable {
    public final JSONException error;

    public JsonErrorToast(
            @SuppressWarnings("unused") VideoCategoryFragment.CategoryLoadTask outerClass,
            JSONException rootcause) {
        this.error = rootcause;
    }

    @Override
    public void run() {
        Toast.makeText(
                MainActivity.activity,
                "Json parsing error: " + error.getMessage(),
                Toast.LENGTH_LONG
        ).show();
    }
}
