/*
 * Sets the toolbar as the action bar and, on first creation only, puts the online category list
 * fragment into the container with "All" as its first argument and an empty second one.
 */
package com.jaltevo.videostatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ads.online.CategorySongFragment;

/**
 * Viral videos screen of the drawer: every online video, shown by the online part's own list
 * fragment for the "All" category.
 */
public class ViralVideoActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viral_video);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new CategorySongFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", "All");
            bundle.putString("param2", "");
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.viral_container, fragment).commit();
        }
    }
}
