/*
 * Builds a two-tab pager of status media. On view creation it lists the files of one statuses
 * folder, chosen by sourceType, and wraps each file as a DownloadEntry. It then sorts the entries
 * into the static videoStories and imageStories lists by file extension. Those lists are static,
 * so every instance shares them, and they are cleared and refilled each time the view is created.
 * The ViewPager then gets a StatusPagerAdapter whose pages are StatusFragment and ImageFragment,
 * and the TabLayout gets custom tab views whose text color follows selection.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltevo.videostatus.R;

import app.download.model.DownloadEntry;

import java.io.File;
import java.util.ArrayList;

public class StatusTabsFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Static, so it is one list shared across instances; onCreateView clears it before refilling
     * it.
     */
    public static ArrayList<DownloadEntry> imageStories = new ArrayList<>();
    public static ArrayList<Object> videoStories = new ArrayList<>();
    /**
     * Every entry from the scanned folder, before sorting by extension; typed Object, but only
     * DownloadEntry values are added.
     */
    public ArrayList<Object> files = new ArrayList<>();
    // 0 reads the WhatsApp statuses, any other value the WhatsApp Business ones
    public int sourceType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsup_fragmnet, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);

        setHasOptionsMenu(false);
        // The lock is this fragment instance, while imageStories and videoStories are static lists
        // shared across instances.
        synchronized (this) {
            this.files.clear();
            imageStories.clear();
            videoStories.clear();
            Log.e("kkkkkkkkkk", "filesList::::" + this.files);
            Log.e("kkkkkkkkkk", "imageStoryArraylist:::::" + imageStories);
            Log.e("kkkkkkkkkk", "videoStoryArraylist:::::" + videoStories);

            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
            // File.listFiles returns null when the folder is missing or unreadable; reading length
            // in the loop below then throws a NullPointerException, which the catch prints,
            // leaving files empty.
            File[] listFiles = dir.listFiles();

            Log.e("kkkkkkkkkk", "listFiles   ::::" + listFiles);

            // The WhatsApp Business folder is listed on every call, though its result is used only
            // when sourceType is not 0.
            File dir1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/");
            File[] listFiles1 = dir1.listFiles();
            File destinationfile;

            try {
                if (this.sourceType == 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        destinationfile = listFiles[i];
                        DownloadEntry downloadEntry = new DownloadEntry();
                        downloadEntry.uri = Uri.fromFile(destinationfile);
                        downloadEntry.fileName = listFiles[i].getAbsolutePath();
                        downloadEntry.title = destinationfile.getName();
                        this.files.add(downloadEntry);
                    }
                } else {
                    for (int i = 0; i < listFiles1.length; i++) {
                        destinationfile = listFiles1[i];
                        DownloadEntry downloadEntry = new DownloadEntry();
                        downloadEntry.uri = Uri.fromFile(destinationfile);
                        downloadEntry.fileName = listFiles1[i].getAbsolutePath();
                        downloadEntry.title = destinationfile.getName();
                        this.files.add(downloadEntry);
                    }
                }

            } catch (Exception e4) {
                e4.printStackTrace();
            }

            // Sorting goes by the end of the uri string and is case-sensitive. a.mp4 goes to
            // videoStories and b.jpg or c.png to imageStories, while names such as d.JPG or e.jpeg
            // land in neither list.
            for (int i = 0; i < this.files.size(); i++) {
                DownloadEntry entry = (DownloadEntry) this.files.get(i);
                if (entry.uri.toString().endsWith(".mp4")) {
                    Log.e("  ...::", "..if.......");
                    videoStories.add(entry);
                } else if (entry.uri.toString().endsWith(".png") || entry.uri.toString().endsWith(".jpg")) {
                    Log.e("  ...::", "...ifelase......");
                    imageStories.add(entry);
                }
            }

            Log.e("kkkkkkkkkk", "filesList:111:::" + this.files);
            Log.e("kkkkkkkkkk", "imageStoryArraylist:1111::::" + imageStories.size());

            Log.e("kkkkkkkkkk", "videoStoryArraylist::1111:::" + videoStories.size());

        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        StatusPagerAdapter adapter = new StatusPagerAdapter(getChildFragmentManager());
        // With two pages, a limit of 2 keeps both page fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        TextView tv1;
        TextView tv2;
        // Custom views are set after setupWithViewPager, which builds the tabs from the adapter;
        // tabs 0 and 1 exist because getCount() returns 2.
        tabLayout.getTabAt(0).setCustomView(R.layout.custom_tab);
        tabLayout.getTabAt(1).setCustomView(R.layout.custom_tab);
        tv1 = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt);
        tv2 = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtxt);
        // Tab 0, holding StatusFragment, reads Video and tab 1, holding ImageFragment, reads
        // Image.
        tv1.setText("Video");
        tv2.setText("Image");
        // Tab 0 starts in the color that onTabSelected applies. onTabUnselected later switches a
        // tab to Black.
        tv1.setTextColor(getResources().getColor(R.color.bg));
        // Only the label color follows selection; reselecting a tab does nothing.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tabtxt);
                tv.setTextColor(getResources().getColor(R.color.bg));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tabtxt);
                tv.setTextColor(getResources().getColor(R.color.Black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        return view;
    }

    /**
     * Creates a new StatusFragment for position 0 and a new ImageFragment for position 1;
     * FragmentPagerAdapter calls getItem only when the fragment manager does not already hold that
     * page's fragment.
     */
    public class StatusPagerAdapter extends FragmentPagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return new StatusFragment();
            } else if (i == 1) {
                return new ImageFragment();
            }
            // No other position is requested, because getCount() reports two pages.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        // Override the method to define the title shown in the top strip
        @Override
        public CharSequence getPageTitle(int i) {
            // Any position other than 0 or 1 gets a null title.
            if (i == 0) {
                return "Whatsup Status";
            } else if (i == 1) {
                return "Online status";
            }
            return null;
        }
    }
}
