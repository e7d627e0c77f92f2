/*
 * Exercises the status-gallery tab of MainActivity under Robolectric, using files written into a
 * statuses folder on the emulated external storage. setUp restores the static state the app would
 * otherwise set once per process: app name, screen height, the StorageUtils download path and
 * FileProvider's root cache. Tests write statuses, open tab 0 through openWhatsappTab, find the
 * video and image pages by class, then drive rows, popup menus, toasts and the activities those
 * taps ask for. Every activity built through start is recorded so closeActivities can tear them
 * down after each test.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.R;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;
import com.jaltevo.videostatus.whatsup.Whatsup_VideoPlayActivity;

import app.ads.online.StorageUtils;
import app.download.model.DownloadEntry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTabTest {
    /**
     * Decoded once per class and written as the contents of every status whose name does not end
     * in .mp4.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private Application app;
    private File statuses;
    private File downloads;
    /**
     * Controllers in reverse start order, because start inserts at index 0, so teardown handles
     * later activities before the ones that launched them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // what SplashScreen.onCreate sets before MainActivity starts
        SplashScreen.appName = app.getString(R.string.app_name);
        SplashScreen.screenHeight = 800;
        // built once per process from the storage root, which Robolectric makes anew for each test
        StorageUtils.downloadDirPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + SplashScreen.appName;
        // FileProvider also keeps the roots it resolved first, per process
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Folder the tab is expected to read statuses from.
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Folder saved statuses are expected in. It must match StorageUtils.downloadDirPath above,
        // which is built from the same root, the standard downloads directory and the app name.
        downloads = new File(Environment.getExternalStorageDirectory(), "Download/" + SplashScreen.appName);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    /**
     * intent may be null, as it is for MainActivity. setup runs create through resume before the
     * activity is returned.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(0, controller);
        return controller.setup().get();
    }

    /**
     * Names ending in .mp4 get a copy of the sample video and all others get the PNG bytes. The
     * check is case-sensitive, so d.MP4 gets image bytes.
     */
    private void writeStatuses(String... names) throws Exception {
        statuses.mkdirs();
        for (String name : names) {
            File file = new File(statuses, name);
            if (name.endsWith(".mp4")) {
                try (InputStream in = getClass().getClassLoader().getResourceAsStream("sample.mp4")) {
                    Files.copy(in, file.toPath());
                }
            } else {
                Files.write(file.toPath(), PNG);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and selects its "Whatsapp" tab; returns the tab's fragment. */
    private StatusTabsFragment openWhatsappTab() {
        // Idling before and after selecting tab 0 lets the first layout finish, and then the tab
        // switch's fragment work.
        MainActivity main = start(MainActivity.class, null);
        idle();
        main.tntabLayout.getTabAt(0).select();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusTabsFragment) {
                return (StatusTabsFragment) f;
            }
        }
        throw new AssertionError("no Whatsapp tab");
    }

    /**
     * Returns the first child fragment of the requested class, or throws AssertionError naming the
     * class, so a missing page fails clearly instead of returning null.
     */
    private static <T extends Fragment> T page(StatusTabsFragment tab, Class<T> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The position must be laid out, or findViewHolderForAdapterPosition returns null and this
     * throws.
     */
    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Idles after the click so toasts, file copies and recorded activity starts are visible to the
     * next assertion.
     */
    private static void chooseMenuItem(RecyclerView grid, int position, int itemId) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    @Test
    public void gridsListVideosAndImages() throws Exception {
        // The video count of 1 shows that d.MP4 is not listed as a video. The image count of 2
        // leaves out e.jpeg and .nomedia, keeping b.jpg and c.png.
        writeStatuses("a.mp4", "b.jpg", "c.png", "d.MP4", "e.jpeg", ".nomedia");
        StatusTabsFragment tab = openWhatsappTab();

        RecyclerView videos = page(tab, StatusFragment.class).recyclerView;
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("a.mp4", title(videos, 0));

        RecyclerView images = page(tab, ImageFragment.class).recyclerView;
        assertEquals(2, images.getAdapter().getItemCount());
        // The static imageStories list is what the image viewer later pages through, so it must
        // hold the same two entries.
        assertEquals(2, StatusTabsFragment.imageStories.size());
        // The test does not fix the image order, so each row may hold either name.
        assertTrue(title(images, 0).matches("b.jpg|c.png"));
        assertTrue(title(images, 1).matches("b.jpg|c.png"));
    }

    @Test
    public void imageAdRowSpansBothColumns() throws Exception {
        // Twelve images are loaded, and the assertion requires the grid's span lookup to give
        // adPosition a span of 2.
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) names[i] = i + ".png";
        writeStatuses(names);
        ImageFragment images = page(openWhatsappTab(), ImageFragment.class);
        assertEquals(2, ((GridLayoutManager) images.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(images.adPosition));
    }

    @Test
    public void missingFolderGivesEmptyGrids() {
        // Nothing is written, so the statuses folder does not exist.
        StatusTabsFragment tab = openWhatsappTab();
        assertEquals(0, page(tab, StatusFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals(0, page(tab, ImageFragment.class).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void saveCopiesOnceThenSaysAlreadyDownload() throws Exception {
        writeStatuses("a.mp4", "b.jpg");
        StatusTabsFragment tab = openWhatsappTab();
        RecyclerView videos = page(tab, StatusFragment.class).recyclerView;

        // Menu item 1 saves. The first call copies a.mp4 into the downloads folder, shows a toast
        // and broadcasts a media-scan intent. A second call finds the copy and reports it instead.
        chooseMenuItem(videos, 0, 1);
        assertEquals("Save Video Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloads, "a.mp4").exists());
        // The scan intent must be the last broadcast recorded on the application.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        chooseMenuItem(videos, 0, 1);
        assertEquals("Already Download", ShadowToast.getTextOfLatestToast());

        // The image page follows the same save-once rule against the same downloads folder.
        RecyclerView images = page(tab, ImageFragment.class).recyclerView;
        chooseMenuItem(images, 0, 1);
        assertEquals("Save Image Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloads, "b.jpg").exists());
        chooseMenuItem(images, 0, 1);
        assertEquals("Already Download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsFileProviderUri() throws Exception {
        writeStatuses("a.mp4");
        StatusTabsFragment tab = openWhatsappTab();
        // Item 2 on the first video row is expected to start a share chooser from the hosting
        // activity.
        chooseMenuItem(page(tab, StatusFragment.class).recyclerView, 0, 2);

        Intent chooser = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jaltevo.videostatus.fileProvider", uri.getAuthority());
        // The path is passed as the failure message so a mismatch shows it. Only the tail is
        // fixed, since the root changes per test.
        assertTrue(uri.getPath(), uri.getPath().endsWith("/WhatsApp/Media/.Statuses/a.mp4"));
    }

    @Test
    public void imageViewerOpensOnTappedPageAndSaves() throws Exception {
        writeStatuses("b.jpg", "c.png", "f.png");
        StatusTabsFragment tab = openWhatsappTab();
        RecyclerView images = page(tab, ImageFragment.class).recyclerView;
        // Tapping the second image records an intent for the full-screen viewer, which is then
        // built by hand from that intent.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Whatsup_FullImage.class.getName(), open.getComponent().getClassName());

        Whatsup_FullImage viewer = start(Whatsup_FullImage.class, open);
        idle();
        // The viewer must open on the tapped position and hold the path of the same imageStories
        // entry.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        String shown = StatusTabsFragment.imageStories.get(1).fileName;
        assertEquals(shown, viewer.imagePath);

        viewer.downloadButton.performClick();
        // The viewer's toast text differs from the grid's save toast, including its extra spaces,
        // and is compared exactly.
        assertEquals("Save Image  Successfully ", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloads, new File(shown).getName()).exists());
        // A second save of the same page is refused because the copy already exists in downloads.
        viewer.downloadButton.performClick();
        assertEquals("Already Download", ShadowToast.getTextOfLatestToast());

        // after a swipe, the page on screen is saved
        viewer.viewPager.setCurrentItem(2);
        viewer.downloadButton.performClick();
        assertTrue(new File(downloads, new File(StatusTabsFragment.imageStories.get(2).fileName).getName()).exists());
    }

    @Test
    public void videoPlayerAdvancesAfterFirstVideoEnds() throws Exception {
        writeStatuses("a.mp4", "b.mp4");
        StatusTabsFragment tab = openWhatsappTab();
        RecyclerView videos = page(tab, StatusFragment.class).recyclerView;
        // Tapping the first video row records an intent for the player, which is built here from
        // that intent.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Whatsup_VideoPlayActivity.class.getName(), play.getComponent().getClassName());

        Whatsup_VideoPlayActivity player = start(Whatsup_VideoPlayActivity.class, play);
        idle();
        assertEquals(0, player.currentIndex);
        // The static currentVideoUrl must name the first videoStories entry.
        assertEquals(((DownloadEntry) StatusTabsFragment.videoStories.get(0)).fileName, Whatsup_VideoPlayActivity.currentVideoUrl);
        PlayerView firstRow = player.layoutManager.findViewByPosition(0).findViewById(R.id.exoplayerView);
        // A single player instance is attached to whichever row is current, here row 0.
        assertEquals(player.player, firstRow.getPlayer());

        // Up to 200 rounds of 20 ms real sleep and 100 ms of looper time, about 4 real and 20
        // simulated seconds, for the first video to end and the index to move to 1.
        for (int i = 0; i < 200 && player.currentIndex == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, player.currentIndex);
        assertEquals(((DownloadEntry) StatusTabsFragment.videoStories.get(1)).fileName, Whatsup_VideoPlayActivity.currentVideoUrl);
        PlayerView secondRow = player.layoutManager.findViewByPosition(1).findViewById(R.id.exoplayerView);
        // After advancing, the same player instance must be attached to row 1's view.
        assertEquals(player.player, secondRow.getPlayer());
    }
}
