/*
 * Recolors the text of a tab's custom view as the selection changes: the selected tab gets
 * R.color.bg and the unselected tab R.color.Black, with resources read through the task's
 * enclosing fragment.
 */
package app.ads.online;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jaltevo.videostatus.R;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final VideoCategoryFragment.CategoryLoadTask task;

    public TabSelectionListener(VideoCategoryFragment.CategoryLoadTask task) {
        this.task = task;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Each tab needs a custom view holding R.id.tabtxt; onPostExecute sets these before it
        // adds this listener.
        TextView textView = tab.getCustomView().findViewById(R.id.tabtxt);
        textView.setTextColor(
                task.outer.getResources().getColor(R.color.Black)
        );
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = tab.getCustomView().findViewById(R.id.tabtxt);
        textView.setTextColor(
                task.outer.getResources().getColor(R.color.bg)
        );
    }
}
