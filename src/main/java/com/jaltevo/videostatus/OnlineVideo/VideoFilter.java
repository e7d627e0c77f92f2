/*
 * Filters the search screen's adapter by a case-insensitive name match and swaps the result into
 * the adapter. performFiltering builds the list off the main thread from the adapter's
 * originalList; publishResults then sets the adapter's displayList and the activity's filteredList
 * to that list and redraws the grid.
 */
package com.jaltevo.videostatus.OnlineVideo;

import android.util.Log;
import android.widget.Filter;

import app.download.model.DownloadItem;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoFilter extends Filter {
    /**
     * Both read (originalList) and written (displayList), so the filter and the adapter share the
     * adapter's state.
     */
    final SarchActivity.VideoAdapter adapter;

    public VideoFilter(SarchActivity.VideoAdapter videoAdapter) {
        this.adapter = videoAdapter;
    }

    public FilterResults performFiltering(CharSequence charSequence) {
        ArrayList arrayList;
        String charSequence2 = charSequence.toString();
        // Runs off the main thread, so only publishResults swaps the adapter's displayList.
        // Empty query: the result is the originalList object itself, not a copy.
        if (charSequence2.isEmpty()) {
            Log.e("bbbbb", "charSequence2.." + charSequence2);
            arrayList = this.adapter.originalList;
        } else {
            Log.e("bbbbb", "else..");
            ArrayList arrayList2 = new ArrayList();
            Iterator it = this.adapter.originalList.iterator();
            while (it.hasNext()) {
                DownloadItem next = (DownloadItem) it.next();
                // Both the name and the query are lowercased, so the query "Love" matches the name
                // "my love song"; matches keep their originalList order.
                if (next.name.toLowerCase().contains(charSequence2.toLowerCase()) ||
                        next.name.contains(charSequence)) {
                    arrayList2.add(next);
                    Log.e("bbbbb", "arrayList  .size ..." + arrayList2.size());
                    Log.e("bbbbb", "arrayList  ...." + arrayList2);
                    Log.e("bbbbb", "mAlbumsOrg  ...." + this.adapter.originalList.size());
                }
            }
            arrayList = arrayList2;

            Log.e("bbbbb", "getlist   ...." + arrayList);
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = arrayList;
        Log.e("bbbbb", "filterResults   " + filterResults);
        return filterResults;
    }

    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Log.e("bbbbb", "filterResults.valuesv  ...   " + filterResults.values);
        Log.e("bbbbb", "filterResults.charSequence  ...   " + charSequence);
        SarchActivity.VideoAdapter videoAdapter = this.adapter;
        // Runs on the main thread, so the list swap and notifyDataSetChanged happen together with
        // no bind in between.
        videoAdapter.displayList = (ArrayList) filterResults.values;
        // The activity's filteredList becomes the same object as displayList, not a copy.
        videoAdapter.activity.filteredList = videoAdapter.displayList;
        videoAdapter.notifyDataSetChanged();
    }
}
