/*
 * Builds a two-page pager with a tab strip: page 0 is a new DownloadsFragment and page 1 a new
 * DownloadsImageFragment, both held by the child fragment manager. Each tab gets a custom label,
 * Video or Image. A selection listener colours the selected label with R.color.bg and the one
 * being left with R.color.Black.
 */
package app.ads.downloads;

import android.os.Bundle;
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

import app.downloads.ui.DownloadsFragment;
import app.downloads.ui.DownloadsImageFragment;

/**
 * The Download tab: a two-tab pager over the saved videos and the saved images.
 */
public class DownloadsTabsFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsup_fragmnet, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);

        DownloadsPagerAdapter adapter = new DownloadsPagerAdapter(getChildFragmentManager());
        // With only two pages, a limit of 2 keeps both pages' views alive, so switching tabs does
        // not tear one down and rebuild it.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        TextView tv1;
        TextView tv2;
        // setupWithViewPager creates one tab per adapter page, so tabs 0 and 1 exist only after
        // that call, and the custom views must be set after it.
        tabLayout.getTabAt(0).setCustomView(R.layout.custom_tab);
        tabLayout.getTabAt(1).setCustomView(R.layout.custom_tab);
        tv1 = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt);
        tv2 = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtxt);
        tv1.setText("Video");
        tv2.setText("Image");
        // Tab 0 starts selected, so its label gets the selected colour here. The listener added
        // below reacts only to later changes, so tab 1 keeps the layout's default colour until it
        // is first unselected.
        tv1.setTextColor(getResources().getColor(R.color.bg));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        });

        return view;
    }

    /**
     * Page 0 is DownloadsFragment (saved videos), page 1 is DownloadsImageFragment (saved images).
     */
    public class DownloadsPagerAdapter extends FragmentPagerAdapter {

        public DownloadsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return new DownloadsFragment();
            }
            return new DownloadsImageFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
