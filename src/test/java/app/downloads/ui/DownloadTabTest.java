/*
 * Exercises the Download tab of MainActivity under Robolectric against real files written into the
 * app's download folder on the emulated external storage. setUp grants storage permissions, sets
 * the static app name and clears FileProvider's cached roots. Each test then writes sample files
 * with put, opens the tab through openDownloadTab, and drives rows, popup menus, dialogs and the
 * viewer activities those taps ask for through the small helpers. Files are aged by their
 * last-modified time, and the ordering assertions rely on that. The main field is set by
 * openDownloadTab and read afterwards to find the intents the tab recorded.
 */
package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.model.DownloadPaths;

import com.jaltevo.videostatus.Downlode.Downlode_Videoplay;
import com.jaltevo.videostatus.Downlode.Downlode_imageFullImage;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTabTest {
    /**
     * Download folder under the current test's external storage root, recomputed in every setUp
     * because each test gets a fresh root.
     */
    private File dir;
    /**
     * Set by openDownloadTab and null until a test opens the tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SplashScreen.appName = app.getString(R.string.app_name); // as the splash does
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // DownloadPaths.downloadDirPath is appended straight onto the absolute root path, so it
        // must begin with a separator for this to name a folder inside the root.
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DownloadPaths.downloadDirPath);
        // FileProvider caches its roots statically; each Robolectric test has its own external storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Copies the sample.mp4 test resource into the download folder under the given name, whatever
     * its extension, and backdates its last-modified time by age minutes. For example, age 30 sets
     * it half an hour before now, so it sorts after a file put with age 10. Files.copy without a
     * replace option throws if the name already exists, so each name can be put only once per
     * folder.
     */
    private File put(String name, long age) throws Exception {
        // mkdirs returns false without error when the folder already exists, so repeated puts are
        // harmless.
        dir.mkdirs();
        File f = new File(dir, name);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("sample.mp4")) {
            Files.copy(in, f.toPath());
        }
        f.setLastModified(System.currentTimeMillis() - age * 60_000);
        return f;
    }

    /**
     * Runs every task already due on the paused main looper without advancing its clock, so posted
     * UI work such as adapter updates and dialog dismissal finishes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition up to 400 times. Each round sleeps 10 ms of real time so background work
     * such as playback can progress, then advances the main looper by 200 ms. Once all rounds are
     * spent, about 4 real seconds and 80 simulated seconds, the final assertTrue fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** MainActivity with the Download tab (tab 2) selected; returns its two pages. */
    private Fragment[] openDownloadTab() {
        // setup drives the activity through create, start and resume, so the tab layout exists
        // before a tab is selected.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tntabLayout.getTabAt(2).select();
        idle();
        // If no DownloadsTabsFragment is attached, tab stays null and the next loop throws
        // NullPointerException.
        app.ads.downloads.DownloadsTabsFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.ads.downloads.DownloadsTabsFragment) tab = (app.ads.downloads.DownloadsTabsFragment) f;
        }
        // A DownloadsFragment goes to slot 0 and any other child goes to slot 1, so if there are
        // several other children the last one seen wins slot 1.
        Fragment[] pages = new Fragment[2];
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            pages[f instanceof DownloadsFragment ? 0 : 1] = f;
        }
        return pages;
    }

    /** Taps row 1 of the Download tab's video grid and starts the player that tap asks for. */
    private Downlode_Videoplay playVideoRow1() {
        // With the list sorted newest first, row 1 is the second-newest video.
        DownloadsFragment videos = (DownloadsFragment) openDownloadTab()[0];
        ((DownloadsFragment.VideoAdapter.VideoViewHolder) row(videos.recyclerView, 1)).thumbnail.performClick();
        // The tap only records an intent on the shadow activity, so the player is built here by
        // hand from that recorded intent.
        Downlode_Videoplay play = Robolectric.buildActivity(Downlode_Videoplay.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return play;
    }

    /**
     * Keeps only the bare names, so list assertions do not depend on the per-test storage root.
     */
    private static List<String> names(List<File> files) {
        List<String> out = new ArrayList<>();
        for (File f : files) out.add(f.getName());
        return out;
    }

    /**
     * Returns null when the position has no bound view holder, and callers cast and dereference
     * the result directly, so the row must be laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Opens the row's overflow popup and then calls the popup's registered click listener with the
     * item of the given id. That item must exist, or findItem returns null.
     */
    private static void menu(RecyclerView rv, int pos, int itemId) {
        row(rv, pos).itemView.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /**
     * The latest dialog must be an AppCompat AlertDialog or the cast fails. Idling afterwards lets
     * the button's handler and any list refresh finish.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Takes the next activity start recorded on the application, requires it to be a chooser, and
     * unwraps the inner intent's stream Uri. Each call consumes one recorded start.
     */
    private Uri sharedUri() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void listsVideosNewestFirstAndImages() throws Exception {
        // Starts from an empty folder so only the five files below can be listed.
        FileUtils.deleteDirectory(dir);
        put("old.mp4", 30);
        put("new.mp4", 10);
        put("a.jpg", 20);
        put("b.png", 5);
        // A .txt file is neither video nor image and is expected on neither page.
        put("note.txt", 1);
        Fragment[] pages = openDownloadTab();
        // Ages 10 and 30 put new.mp4 before old.mp4. The images likewise order b.png (age 5)
        // before a.jpg (age 20).
        assertEquals(List.of("new.mp4", "old.mp4"), names(((DownloadsFragment) pages[0]).adapter.videoFiles));
        assertEquals(List.of("b.png", "a.jpg"), names(((DownloadsImageFragment) pages[1]).adapter.files));

        // reload on resume
        put("newest.mp4", 0);
        // Pausing and resuming the page triggers the reload, so newest.mp4 at age 0 must now come
        // first.
        pages[0].onPause();
        pages[0].onResume();
        assertEquals("newest.mp4", ((DownloadsFragment) pages[0]).adapter.videoFiles.get(0).getName());
    }

    @Test
    public void adRowsSpanBothColumns() throws Exception {
        // Eleven files of each kind are loaded, and the span lookup of each grid must report 2 for
        // that fragment's adPosition.
        for (int i = 0; i < 11; i++) {
            put(i + ".mp4", i);
            put(i + ".png", i);
        }
        Fragment[] pages = openDownloadTab();
        DownloadsFragment videos = (DownloadsFragment) pages[0];
        DownloadsImageFragment images = (DownloadsImageFragment) pages[1];
        assertEquals(2, ((GridLayoutManager) videos.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(videos.adPosition));
        assertEquals(2, ((GridLayoutManager) images.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(images.adPosition));
    }

    @Test
    public void missingFolderListsNothing() {
        // Nothing is written, so the folder never exists. The asserts check that opening the tab
        // does not create it and that both adapters stay empty.
        Fragment[] pages = openDownloadTab();
        assertFalse(dir.exists());
        assertEquals(0, ((DownloadsFragment) pages[0]).adapter.getItemCount());
        assertEquals(0, ((DownloadsImageFragment) pages[1]).adapter.getItemCount());
    }

    @Test
    public void menuShareSendsFileProviderUri() throws Exception {
        put("v.mp4", 1);
        DownloadsFragment videos = (DownloadsFragment) openDownloadTab()[0];
        // Item id 2 on the first row's menu is expected to start the share chooser.
        menu(videos.recyclerView, 0, 2);
        Uri uri = sharedUri();
        assertEquals("content", uri.getScheme());
        assertEquals("com.jaltevo.videostatus.fileProvider", uri.getAuthority());
        // Only the suffix is checked, because the path prefix depends on how FileProvider maps
        // this test's storage root.
        assertTrue(uri.getPath().endsWith("/v.mp4"));
    }

    @Test
    public void menuDeleteAsksFirst() throws Exception {
        File v = put("v.mp4", 1);
        File img = put("i.png", 2);
        Fragment[] pages = openDownloadTab();
        DownloadsFragment videos = (DownloadsFragment) pages[0];
        // Item id 3 asks for confirmation before deleting. The negative answer must leave the
        // file; the positive one removes both the file and its row.
        menu(videos.recyclerView, 0, 3);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(v.exists());
        menu(videos.recyclerView, 0, 3);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(v.exists());
        assertEquals(0, videos.adapter.getItemCount());

        // On the image page, row 0 is i.png, the only image.
        DownloadsImageFragment images = (DownloadsImageFragment) pages[1];
        menu(images.recyclerView, 0, 3);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(img.exists());
        assertEquals(0, images.adapter.getItemCount());
    }

    @Test
    public void videoPlayerOpensAtTappedAdvancesAndDeletes() throws Exception {
        // Newest first, the order is a, b, c at positions 0, 1, 2. Tapping row 1 opens b, and the
        // player then advances to c, the last file.
        File last = put("c.mp4", 30);
        put("b.mp4", 20);
        put("a.mp4", 10);
        Downlode_Videoplay play = playVideoRow1();
        assertEquals(1, play.currentIndex);
        waitFor(() -> play.currentIndex == 2); // first video ends (state 4) -> next page

        VideoListAdapter.ViewHolder holder = (VideoListAdapter.ViewHolder) play.mRecyclerView.findViewHolderForAdapterPosition(2);
        // In this player the share and download buttons are hidden, leaving delete as the row's
        // action.
        assertEquals(List.of(View.GONE, View.GONE), List.of(holder.shareButton.getVisibility(), holder.downloadButton.getVisibility()));
        holder.deleteButton.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(last.exists());
        holder.deleteButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(last.exists());
        // After a confirmed delete the player finishes instead of staying on the list.
        assertTrue(play.isFinishing());
    }

    @Test
    public void videoPlayerDeleteOfAFileAlreadyGoneDropsOnlyItsRow() throws Exception {
        File gone = put("b.mp4", 20);
        put("a.mp4", 10);
        Downlode_Videoplay play = playVideoRow1();
        // The file is removed before its delete is confirmed, and the player must still drop just
        // row 1 and keep a.mp4.
        gone.delete();
        ((VideoListAdapter.ViewHolder) play.mRecyclerView.getChildViewHolder(play.layoutManager.findViewByPosition(1))).deleteButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("a.mp4"), names(play.adapter.files));
    }

    @Test
    public void imageViewerOpensAtTappedSharesAndDeletes() throws Exception {
        put("c.jpg", 30);
        File tapped = put("b.png", 20);
        put("a.jpg", 10);
        // Newest first, the images are a.jpg, b.png, c.jpg, so row 1 is b.png and the viewer must
        // open on page 1.
        DownloadsImageFragment images = (DownloadsImageFragment) openDownloadTab()[1];
        ((DownloadsImageFragment.DownloadsAdapter.ItemViewHolder) row(images.recyclerView, 1)).thumbView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Downlode_imageFullImage viewer = Robolectric.buildActivity(Downlode_imageFullImage.class, intent).setup().get();
        idle();
        assertEquals(1, viewer.viewPager.getCurrentItem());

        // Sharing from the viewer must send the file of the page shown, b.png.
        viewer.ivShare.performClick();
        assertTrue(sharedUri().getPath().endsWith("/b.png"));

        // In this viewer ivDownload asks to delete the shown file, using the same confirm dialog
        // as the lists.
        viewer.ivDownload.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(tapped.exists());
        viewer.ivDownload.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(tapped.exists());
    }
}
