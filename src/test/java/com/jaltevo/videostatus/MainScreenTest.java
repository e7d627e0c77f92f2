package com.jaltevo.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.online.CategorySongFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // the storage permission request made on start is checked through getLastRequestedPermission
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Legacy graphics never draws a frame, so the drawer's slide is finished by the scroll step a
    // frame would run once the animation time has passed.
    private static void settle(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        idle();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerOpensClosesAndStartsViralVideos() {
        MainActivity activity = start();
        ImageButton navButton = null;
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                navButton = (ImageButton) activity.toolbar.getChildAt(i);
            }
        }
        navButton.performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(null, nextStarted(activity));

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_viral, 0);
        Intent intent = nextStarted(activity);
        assertEquals(ViralVideoActivity.class.getName(), intent.getComponent().getClassName());
        ViralVideoActivity viral = Robolectric.buildActivity(ViralVideoActivity.class, intent).setup().get();
        idle();
        Fragment fragment = viral.getSupportFragmentManager().findFragmentById(R.id.viral_container);
        assertTrue(fragment instanceof CategorySongFragment);
        assertTrue(fragment.isResumed());
    }

    @Test
    public void tabSelectionSwitchesIconsAndTextColours() {
        MainActivity activity = start();
        TabLayout tabs = activity.tntabLayout;
        int bg = activity.getResources().getColor(R.color.bg);
        int black = activity.getResources().getColor(R.color.Black);
        assertEquals(bg, text(tabs, 1).getCurrentTextColor());

        tabs.getTabAt(0).select();
        idle();
        assertEquals(bg, text(tabs, 0).getCurrentTextColor());
        assertEquals(black, text(tabs, 1).getCurrentTextColor());
        assertEquals(R.drawable.sele_ic_whatsapp_black_1_24dp, icon(tabs, 0));
        assertEquals(R.drawable.tab_select, icon(tabs, 1));

        tabs.getTabAt(2).select();
        idle();
        assertEquals(bg, text(tabs, 2).getCurrentTextColor());
        assertEquals(black, text(tabs, 0).getCurrentTextColor());
        assertEquals(R.drawable.ic_whatsapp_black_1_24dp, icon(tabs, 0));
        assertEquals(R.drawable.dowselect, icon(tabs, 2));
    }

    private static TextView text(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tabtxt);
    }

    private static int icon(TabLayout tabs, int i) {
        ImageView view = tabs.getTabAt(i).getCustomView().findViewById(R.id.imageselecttab);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storagePermissionFlow() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(PERMISSIONS[0], request.requestedPermissions[0]);
        assertEquals(PERMISSIONS[1], request.requestedPermissions[1]);

        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Required Permission", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNotSame(request, shadow.getLastRequestedPermission());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Required Permissions", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void backOpensExitScreenWhoseButtonsExitOrReturn() {
        MainActivity activity = start();
        activity.onBackPressed();
        Intent intent = nextStarted(activity);
        assertEquals(exitactivity.class.getName(), intent.getComponent().getClassName());

        exitactivity stay = Robolectric.buildActivity(exitactivity.class, intent).setup().get();
        stay.findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(stay.isFinishing());
        assertFalse(activity.isFinishing());

        exitactivity exit = Robolectric.buildActivity(exitactivity.class, intent).setup().get();
        exit.findViewById(R.id.exit).performClick();
        idle();
        assertTrue(exit.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
