/*
 * Checks connectivity, downloads the video feed on a background thread, and turns it into one
 * ViewPager page and tab per category. onCreateView starts CategoryLoadTask only when a network is
 * connected. doInBackground fetches JSON from SplashScreen.serverLink, parses its Data array into
 * DownloadItems stored in the static allVideos, and derives the distinct category list with "All"
 * first. onPostExecute then attaches a CategoryPagerAdapter and gives each tab a custom view,
 * which TabSelectionListener colors; onDestroyView cancels an unfinished load.
 */
package app.ads.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.OnlineVideo.SarchActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import app.download.model.DownloadItem;
import app.download.model.StreamReader;

import androidx.fragment.app.FragmentPagerAdapter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategoryFragment extends Fragment {

    /**
     * Tab titles in page order; after a successful load index 0 is "All", and the adapter's page
     * count is this list's size.
     */
    public ArrayList<String> categories=new ArrayList<String>();
    /**
     * Filled by onPostExecute with copies of the allVideos items whose url matches
     * categories.get(0).
     */
    public ArrayList<DownloadItem> categoryVideos=new ArrayList<DownloadItem>();
    /**
     * Static, so it is shared by every instance of this fragment and can be read without a
     * fragment reference; it holds the last successfully parsed feed.
     */
    public static ArrayList<DownloadItem> allVideos=new ArrayList<DownloadItem>();


    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        // Required before the framework will call onCreateOptionsMenu on this fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null)
        {
            getArguments().getString("param1");
            getArguments().getString("param2");
            Log.e("KKKKKKKKKKK","Catgory_list  ::"+categories);

        }
    }



    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        Log.e("KKKKKKKKKK", "onCreateOptionsMenu  ...");

        // The navigation menu must contain R.id.sarch, or findItem returns null and setting the
        // click listener throws.
        inflater.inflate(R.menu.navigation, menu);
        new SearchView(((MainActivity)getActivity()).getSupportActionBar().getThemedContext());
        MenuItem myActionMenuItem = menu.findItem( R.id.sarch);
        myActionMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (myActionMenuItem.getItemId() == R.id.sarch) {


                    Intent mainIntent = new Intent(getActivity(), SarchActivity.class);
                    startActivity(mainIntent);


                }


                // Returning false leaves the click unconsumed, so the activity's
                // onOptionsItemSelected still receives it.
                return false;
            }
        });

    }


    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Kept so onDestroyView can cancel the load this view started.
     */
    public CategoryLoadTask loadSongTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_online_video_fr, container, false);


        Log.e("kkkkkkkkkkkkkkkk", ".....onCreateView....");
        tabLayout  = (TabLayout) view.findViewById(R.id.TabLayout);
        viewPager=(ViewPager)view.findViewById(R.id.viewPager);


        // Stays false if the connectivity lookup throws, so any failure there is treated as
        // offline.
        boolean isOnline = false;

        try
        {
            ConnectivityManager cm = (ConnectivityManager) MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active; both available and
            // connected are required.
            if(netInfo != null && netInfo.isAvailable() && netInfo.isConnected())
            {
                isOnline = true;
            }
            else
                isOnline = false;
        }

        catch(Exception e)
        {
            Log.e("Connectivity Exception", e.getMessage());
        }

        if(isOnline)
        {
            // A new task on every onCreateView, since an AsyncTask instance can be executed only
            // once.
            loadSongTask = new CategoryLoadTask();
            loadSongTask.execute();
        }

        else
        {
            Toast t = Toast.makeText(MainActivity.activity, "Please Check Your Network!!!", Toast.LENGTH_SHORT);
            t.show();
        }


        // Returned at once; pages and tabs are added later by onPostExecute.
        return view;




    }

    /**
     * A load still running when the view goes is cancelled, so its onPostExecute never builds
     * tabs on a gone view or a detached fragment. The next onCreateView loads again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadSongTask != null) {
            loadSongTask.cancel(false);
        }
    }

    /**
     * Builds one CategorySongFragment per entry in categories, passing the category name as param1
     * and an empty param2.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // Reads the categories field each time, so the count follows whichever list the last
            // load stored.
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets the literal "All" instead of reading categories.
            if (position == 0) {
                Fragment all = new CategorySongFragment();

                Bundle data = new Bundle();
                data.putString("param1", "All");
                data.putString("param2", "");
                all.setArguments(data);

                return all;
            }

            Fragment post = null;
            // Other positions use their category name; with categories [All, Love, Sad], position
            // 2 gives param1 "Sad".
            String category = categories.get(position);

            post = new CategorySongFragment();
            Bundle data = new Bundle();
            data.putString("param1", category);
            data.putString("param2", "");

            post.setArguments(data);

            return post;
        }
    }

    /**
     * Fetches and parses the feed in doInBackground, then builds the pager and tabs in
     * onPostExecute on the main thread. No parameters or results pass between the steps; data
     * moves through the fragment's categories and the static allVideos.
     */
    public class CategoryLoadTask extends AsyncTask<Void, Void, Void> {

        // enclosing fragment, read by TabSelectionListener
        final VideoCategoryFragment outer = VideoCategoryFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            StreamReader sh = new StreamReader();
            String url = SplashScreen.serverLink;
            String jsonStr;
            try {
                // Plain GET; any failure here, including an error status that makes getInputStream
                // throw, leaves jsonStr null.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                jsonStr = sh.readStream(new BufferedInputStream(connection.getInputStream()));
            } catch (MalformedURLException e) {
                Log.e("b", "MalformedURLException: " + e.getMessage());
                jsonStr = null;
            } catch (ProtocolException e) {
                Log.e("b", "ProtocolException: " + e.getMessage());
                jsonStr = null;
            } catch (IOException e) {
                Log.e("b", "IOException: " + e.getMessage());
                jsonStr = null;
            } catch (Exception e) {
                Log.e("b", "Exception: " + e.getMessage());
                jsonStr = null;
            }

            Log.e("hhhhhhhhhh", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // Expects a top-level object with a Data array; a missing key or wrong type
                    // throws JSONException and ends the whole parse.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    // Each load fills a new list, which replaces allVideos once every item is parsed.
                    ArrayList<DownloadItem> feed = new ArrayList<DownloadItem>();

                    for (int i = 0; i <jsonArray.length(); i++)
                    {
                        JSONObject v = jsonArray.getJSONObject(i);
                     // Each item must have ID readable as an int, plus Title, Video, Thumb, Views
                     // and Category; one missing field aborts the load.
                     int  id = v.getInt("ID");
                        String title = v.getString("Title");
                        String video = v.getString("Video");
                        String thumb = v.getString("Thumb");
                        v.getString("Views");
                        String category = v.getString("Category");


                        DownloadItem item=new DownloadItem(id, title, category, thumb, video);
                        item.position=id;
                        item.name=title;
                        item.thumbnail=video;
                        item.path=thumb;
                        // The url field ends up holding the category, which both the category list
                        // below and onPostExecute's filter read.
                        item.url=category;
                        feed.add(item);


                        Log.e("hhhhhhhhhhhhhhh","Category::::::"+category);







                    }
                    allVideos = feed;

                    ArrayList<String> temp_list = new ArrayList<String>();

                    // Keeps the first occurrence of each category in feed order: categories Love,
                    // Sad, Love give [Love, Sad], and then [All, Love, Sad] once "All" is
                    // inserted.
                    for(int i = 0; i < allVideos.size(); i++)
                    {
                        String cat = allVideos.get(i).url;
                        if(!temp_list.contains(cat))
                            temp_list.add(cat);
                    }


                    // A new list replaces categories, so a load rerun on this instance (its view
                    // rebuilt) gives each tab once.
                    temp_list.add(0, "All");
                    categories = temp_list;




                } catch (final JSONException e) {
                    // Thrown before allVideos is replaced and categories is filled, so no tabs
                    // are built.
                    Log.e("hhhhhhhhhh", "Json parsing error: " + e.getMessage());
                    // A toast must be shown on the main thread, so the message is posted to the
                    // activity instead of shown from this worker thread.
                    MainActivity.activity.runOnUiThread(new JsonErrorToast(this, e));

                }
            } else {
                Log.e("hhhhhhhhhh", "Couldn't get json from server.");
                MainActivity.activity.runOnUiThread(new NoJsonToast(this));
            }

            return null;
        }





        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("hhhhhhhhhhhhhhh","onPostExecute::::::"+result);
            // Empty when no load on this instance has succeeded, which skips building the pager
            // and tabs.
            if(categories.size()>0)
            {

                // After a parse, index 0 is "All", so only items whose url equals "All" are copied
                // into categoryVideos.
                String category = categories.get(0);
                for(int i = 0; i < allVideos.size(); i++)
                {
                    String url = allVideos.get(i).url;
                    String thumbnail = allVideos.get(i).thumbnail;
                    int position = allVideos.get(i).position;
                    String title = allVideos.get(i).title;
                    String name = allVideos.get(i).name;
                    String path = allVideos.get(i).path;
                    if(url.equals(category))
                    {
                        DownloadItem data = new DownloadItem(position, name, url, path, thumbnail);
                        data.position = position;
                        data.thumbnail = thumbnail;
                        data.title = title;
                        data.name = name;
                        data.url = url;
                        data.path = path;

                        categoryVideos.add(data);


                        Collections.shuffle(categoryVideos);
                    }



                }

                // Keeps two pages on each side of the current one alive instead of the default
                // one.
                viewPager.setOffscreenPageLimit(2);
                // The child fragment manager ties the page fragments to this fragment's lifecycle.
                viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));


                Log.e("hhhhhhhhhhhhhhh","Catgory_list::22222::::"+categories.size());



                // Creates one tab per adapter page, titled from getPageTitle, so the loop below
                // can index tabs 0 to categories.size() - 1.
                tabLayout.setupWithViewPager(viewPager);

                for(int i = 0; i < categories.size(); i++)
                {
                    // The custom_tab layout replaces the default tab view, so the title is set on
                    // its tabtxt view.
                    tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);

                    TextView tabText = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tabtxt);
                    tabText.setText(categories.get(i));
                }
                // Tab 0 starts selected, but the listener is added only below and gets no event
                // for it, so it is colored here.
                TextView textView1 = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt);
                textView1.setTextColor(getResources().getColor(R.color.bg));

                // Passes this task so the listener can reach the fragment's resources through
                // outer.
                tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

            }




        }
    }

}
