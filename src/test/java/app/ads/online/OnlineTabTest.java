/*
 * Runs the online tab end to end against files on disk. setUp writes three sample videos into two
 * category folders, plus one non-video file, serves them from a local MediaServer, and points the
 * feed address and the download folder at it. Tests start MainActivity and poll with waitFor while
 * the feed loads on background threads. They find the tab and its per-category grids among the
 * fragments, open the player by replaying the intent a tap started, and judge the results by
 * toasts, files in the download folder and started intents.
 */
package app.ads.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.OnlineVideo.OnlineData_VideoPlay;
import com.jaltevo.videostatus.OnlineVideo.SarchActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.download.model.DownloadItem;
import server.MediaServer;

/** The online tab, player, downloads and search, against the stand-in media server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineTabTest.ScannerShadow.class)
public class OnlineTabTest {

    /** The system media scanner: reports each path back later on the main thread, as the real one does once it has scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Each callback is posted to the main looper instead of being called inline, so it
            // fires only when the looper runs; a null callback is skipped.
            for (String path : paths) if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, null));
        }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    MediaServer server;
    File media;

    @Before
    public void setUp() throws Exception {
        media = tmp.newFolder("media");
        // Folder names become categories and file names become titles: Love holds Sunrise and
        // Rain, Sad holds sunset, and the tests expect the tabs All, Love and Sad; the lowercase
        // "sunset" lets the search test check case.
        copySample(new File(media, "Love/Sunrise.mp4"));
        copySample(new File(media, "Love/Rain.mp4"));
        copySample(new File(media, "Sad/sunset.mp4"));
        // A non-video file that badJsonToastsParsingError uses as a feed address.
        Files.write(new File(media, "Love/Sunrise.jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        server = new MediaServer(media, 0);
        SplashScreen.serverLink = server.feedUrl();
        // As on a device where the splash screen ran first, in this test's external storage.
        SplashScreen.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // savedCopy() resolves files through StorageUtils, so the tests look for downloads in this
        // folder.
        StorageUtils.downloadDirPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + SplashScreen.appName;
        // Static and filled by every feed load, so leftovers from an earlier test would spoil name
        // checks such as the one after recreation.
        VideoCategoryFragment.allVideos.clear();
        // FileProvider keeps the storage roots of the first test that shared a file.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void copySample(File to) throws Exception {
        to.getParentFile().mkdirs();
        // Reads the test resource sample.mp4; the stream is closed by try-with-resources, and
        // REPLACE_EXISTING lets the same path be written again.
        try (InputStream in = getClass().getResourceAsStream("/sample.mp4")) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A zero step runs only tasks already due and never moves the looper clock.
        waitFor(condition, Duration.ZERO);
    }

    /** Polls, letting background threads work and running the main looper, its clock moved by step. */
    static void waitFor(Callable<Boolean> condition, Duration step) throws Exception {
        // Up to 200 polls with a 50 ms real sleep each (about 10 s) give background threads time
        // to work; the condition is checked once more after the loop, so a late success still
        // passes.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue("condition not reached", condition.call());
    }

    VideoCategoryFragment onlineTab(MainActivity main) throws Exception {
        // One-element array, because a lambda can capture only effectively final locals.
        VideoCategoryFragment[] tab = new VideoCategoryFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof VideoCategoryFragment) tab[0] = (VideoCategoryFragment) f;
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The tab's grid for a category, once it is built and laid out. */
    CategorySongFragment grid(VideoCategoryFragment tab, String category) throws Exception {
        CategorySongFragment[] grid = new CategorySongFragment[1];
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof CategorySongFragment && category.equals(((CategorySongFragment) f).category)) grid[0] = (CategorySongFragment) f;
            // The grid counts as ready only when every adapter item has a laid-out child, so later
            // lookups by position find a holder.
            return grid[0] != null && grid[0].recyclerView.getChildCount() == grid[0].adapter.getItemCount();
        });
        return grid[0];
    }

    static List<String> names(List<DownloadItem> items) {
        List<String> names = new ArrayList<>();
        for (DownloadItem item : items) names.add(item.name);
        // The sort is case-sensitive, so capitals come first: "Rain", "Sunrise", "sunset".
        Collections.sort(names);
        return names;
    }

    MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the player on the "All" grid's row 1, as a tap does. Its list is laid out on row 1 until the
     *  video there ends and the list moves on, so the tests act on row 1 right away. */
    OnlineData_VideoPlay openPlayer() throws Exception {
        MainActivity main = startMain();
        CategorySongFragment all = grid(onlineTab(main), "All");
        // Row 1 of three items has a row 2 after it, which the end-of-video check moves on to.
        all.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumb).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineData_VideoPlay.class.getName(), intent.getComponent().getClassName());
        // The extra carries the whole displayed list, not just the tapped item, so index 1 in it
        // is the tapped row.
        assertEquals(all.adapter.displayedSongs.get(1).name, ((DownloadItem) ((List<?>) intent.getSerializableExtra("HeroList_data")).get(1)).name);
        return player(intent);
    }

    OnlineData_VideoPlay player(Intent intent) {
        // Robolectric records a started intent without launching it, so the player is built from
        // that intent here.
        return Robolectric.buildActivity(OnlineData_VideoPlay.class, intent).setup().get();
    }

    View rowButton(OnlineData_VideoPlay player, int id) {
        return player.layoutManager.findViewByPosition(1).findViewById(id);
    }

    File savedCopy(OnlineData_VideoPlay player) {
        // For an online item, thumbnail holds the video address; tapOpensPlayerOnThatItemWithTitle
        // checks that player.videoUri equals it.
        return savedCopy(((DownloadItem) player.videoList.get(1)).thumbnail);
    }

    File savedCopy(String video) {
        // Takes the text after the last slash, so ".../Love/Rain.mp4" becomes "Rain.mp4"; a path
        // with no slash gives -1 + 1 = 0 and keeps the whole string.
        return new File(StorageUtils.getDownloadFilePath(video.substring(video.lastIndexOf("/") + 1)));
    }

    @Test
    public void tabsAreAllThenCategoriesEachWithItsGrid() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        VideoCategoryFragment tab = onlineTab(main.get());
        // Tabs are built only after the feed arrives from a background thread, so the count is
        // waited for.
        waitFor(() -> tab.tabLayout.getTabCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"All", "Love", "Sad"}[i],
                    ((TextView) tab.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tabtxt)).getText().toString());
        }
        // its view rebuilt on the same instance, as on coming back from the back stack: each tab once
        main.get().getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.get().getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // Waits for any tabs rather than exactly three, so a duplicated set fails the exact check
        // below instead of timing out here.
        waitFor(() -> tab.tabLayout.getTabCount() > 0);
        assertEquals(3, tab.tabLayout.getTabCount());
        assertEquals(List.of("Rain", "Sunrise", "sunset"), names(grid(tab, "All").adapter.displayedSongs));
        assertEquals(List.of("Rain", "Sunrise"), names(grid(tab, "Love").adapter.displayedSongs));
        assertEquals(List.of("sunset"), names(grid(tab, "Sad").adapter.displayedSongs));

        // Rebuilt, as on turning the phone: the restored grids keep their categories, and the
        // second feed load leaves one entry per feed item.
        VideoCategoryFragment rebuilt = onlineTab(main.recreate().get());
        assertEquals(List.of("sunset"), names(grid(rebuilt, "Sad").adapter.displayedSongs));
        waitFor(() -> rebuilt.tabLayout.getTabCount() == 3);
        assertEquals(List.of("Rain", "Sunrise", "sunset"), names(VideoCategoryFragment.allVideos));
    }

    @Test
    public void leavingBeforeTheFeedArrivesBuildsNothing() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask bodies are queued instead of run; they are run only after the activity is
        // destroyed, and the test passes if they and their main-thread results throw nothing.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noServerToastsAndBuildsNoTabs() throws Exception {
        // Stopped before the activity starts, so the feed request cannot connect.
        server.stop();
        VideoCategoryFragment tab = onlineTab(startMain());
        // The toast text is compared exactly, so changing its wording breaks this check.
        waitFor(() -> ShadowToast.showedToast("Couldn't get json from server. Check LogCat for possible errors!"));
        assertEquals(0, tab.tabLayout.getTabCount());
    }

    @Test
    public void badJsonToastsParsingError() throws Exception {
        // The request succeeds but returns a body that is not JSON, so parsing fails.
        SplashScreen.serverLink = server.baseUrl() + "media/Love/Sunrise.jpg";
        VideoCategoryFragment tab = onlineTab(startMain());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
        assertEquals(0, tab.tabLayout.getTabCount());
    }

    @Test
    public void tapOpensPlayerOnThatItemWithTitle() throws Exception {
        OnlineData_VideoPlay player = openPlayer();
        DownloadItem item = (DownloadItem) player.videoList.get(1);
        assertEquals(item.name, player.titleText.getText().toString());
        assertEquals(item.thumbnail, player.videoUri);
        assertNotNull(player.player);
        assertEquals(View.VISIBLE, rowButton(player, R.id.downloadbutton).getVisibility());
        // At the end of the video (state 4) the list moves on to the next one.
        waitFor(() -> player.currentPage == 2, Duration.ofMillis(100));
        assertEquals(((DownloadItem) player.videoList.get(2)).name, player.titleText.getText().toString());
        // the screen's download button saves the video shown
        player.downloadButton.performClick();
        waitFor(() -> ShadowToast.showedToast("Download sucessfully"));
        assertTrue(savedCopy(((DownloadItem) player.videoList.get(2)).thumbnail).exists());
    }

    @Test
    public void downloadSavesTheFileAndHidesTheButtonNextTime() throws Exception {
        OnlineData_VideoPlay player = openPlayer();
        rowButton(player, R.id.downloadbutton).performClick();
        waitFor(() -> ShadowToast.showedToast("Download sucessfully"));
        assertEquals(1646, savedCopy(player).length());
        // A second player built from the same intent checks how row 1 looks now that its file is
        // on disk.
        OnlineData_VideoPlay again = player(player.getIntent());
        assertEquals(View.GONE, rowButton(again, R.id.downloadbutton).getVisibility());
        // the row bound again once the file is gone shows its button
        savedCopy(again).delete();
        // Rebinding row 1 by hand repeats the file check without scrolling.
        again.videoAdapter.bindViewHolder(again.recyclerView.getChildViewHolder(again.layoutManager.findViewByPosition(1)), 1);
        assertEquals(View.VISIBLE, rowButton(again, R.id.downloadbutton).getVisibility());
    }

    @Test
    public void closingTheDownloadDialogKeepsNoFile() throws Exception {
        OnlineData_VideoPlay player = openPlayer();
        List<Runnable> downloads = new ArrayList<>();
        // Queuing the download task lets the dialog close before any byte is fetched; after the
        // task and its results run, neither a file nor the success toast may remain.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        rowButton(player, R.id.downloadbutton).performClick();
        player.closeIcon.performClick();
        downloads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(savedCopy(player).exists());
        assertFalse(ShadowToast.showedToast("Download sucessfully"));
    }

    @Test
    public void failedDownloadSaysCantDownload() throws Exception {
        OnlineData_VideoPlay player = openPlayer();
        // Deletes every served file, so the download request fails.
        for (File category : media.listFiles()) for (File file : category.listFiles()) file.delete();
        rowButton(player, R.id.downloadbutton).performClick();
        waitFor(() -> ShadowToast.showedToast("Can't download"));
        // a share whose download fails shares nothing
        rowButton(player, R.id.share_btn).performClick();
        // The share attempt fails its download too, which raises a second toast and starts no
        // chooser.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void storageModeCopiesTheLocalVideoIntoTheDownloadFolder() throws Exception {
        File local = new File(media, "Love/Rain.mp4");
        DownloadItem item = new DownloadItem(0, "Rain", "Rain", "Love", null);
        item.thumbnail = local.getPath();
        OnlineData_VideoPlay player = player(new Intent(RuntimeEnvironment.getApplication(), OnlineData_VideoPlay.class)
                .putExtra("HeroList_data", new ArrayList<>(List.of(item))).putExtra("storagedownload", true));
        // Row 0, because this list holds a single item.
        player.layoutManager.findViewByPosition(0).findViewById(R.id.downloadbutton).performClick();
        assertEquals("Video Download", ShadowToast.getTextOfLatestToast());
        // The copy keeps the name "Rain.mp4" and matches the source length.
        assertEquals(local.length(), savedCopy(local.getPath()).length());
    }

    @Test
    public void shareOfMissingFileDownloadsItFirst() throws Exception {
        OnlineData_VideoPlay player = openPlayer();
        assertFalse(savedCopy(player).exists());
        rowButton(player, R.id.share_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("Download sucessfully"));
        assertTrue(savedCopy(player).exists());
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is an ACTION_SEND wrapped in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void rateButtonStoresRating() throws Exception {
        OnlineData_VideoPlay player = openPlayer();
        // The rate dialog follows a finished download on a coin toss: download until it shows.
        for (int i = 0; i < 30 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.rate_us) == null); i++) {
            savedCopy(player.videoUri).delete();
            int toasts = ShadowToast.shownToastCount();
            player.downloadButton.performClick();
            // Each round waits for a new toast and for the dialog to close, so rounds never
            // overlap.
            waitFor(() -> ShadowToast.shownToastCount() > toasts && !player.downloadDialog.isShowing());
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.iv_rate_us)).setRating(5);
        rate.findViewById(R.id.rate_us).performClick();
        // After a five-star tap the preference holds 1, not 5.
        assertEquals(1, player.getSharedPreferences("rating_pref", Context.MODE_PRIVATE).getInt("rating", 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void searchNarrowsCaseInsensitivelyAndOpensPlayer() throws Exception {
        // The feed is loaded through the main screen first; the search screen then lists all three
        // videos.
        grid(onlineTab(startMain()), "All");
        SarchActivity search = Robolectric.buildActivity(SarchActivity.class).setup().get();
        assertEquals(3, search.adapter.getItemCount());
        search.searchEditText.setText("SUN");
        // Waits for both the count and the laid-out rows, so the filtered rows exist before the
        // names are read.
        waitFor(() -> search.adapter.getItemCount() == 2 && search.recyclerView.getChildCount() == 2);
        assertEquals(List.of("Sunrise", "sunset"), names(search.adapter.displayList));
        search.searchEditText.setText("");
        // Empty text brings back the full list.
        waitFor(() -> search.adapter.getItemCount() == 3);
        search.searchEditText.setText("rise");
        // "rise" matches only "Sunrise".
        waitFor(() -> search.adapter.getItemCount() == 1 && search.recyclerView.getChildCount() == 1);
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(OnlineData_VideoPlay.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sunrise", ((DownloadItem) ((List<?>) intent.getSerializableExtra("HeroList_data")).get(0)).name);
    }
}
