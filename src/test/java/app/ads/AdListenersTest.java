/*
 * Builds screens with the real ad SDKs under Robolectric and checks what each screen does when its
 * ads fail. Three shadows write every ad unit string into one shared list in creation order,
 * record each Google listener, and then run the real constructor or method so the SDKs behave as
 * usual. Each test sets the SplashScreen placement fields to strings it can recognize, builds a
 * screen, moves the main looper clock forward so Facebook's error arrives, and then checks the
 * unit order and the frame visibilities. restore() runs after every test and resets all static
 * state.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.jaltevo.videostatus.MainActivity;
import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.exitactivity;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.download.model.DownloadEntry;
import app.gallery.ImageFragment;
import app.gallery.StatusTabsFragment;
import app.common.support.util.AppUtils;
import server.MediaServer;

/**
 * Each ad listener family with the real SDKs, which never fill here. Facebook's onError arrives by
 * itself 500 ms after loadAd(). Google's onAdFailedToLoad arrives by itself (about 61 s of looper
 * clock) only for the first request of a sandbox, so it is delivered to the listener the screen
 * handed the SDK, as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdListenersTest.Units.class, AdListenersTest.NativeUnits.class, AdListenersTest.InterstitialUnits.class})
public class AdListenersTest {

    /** Notes the unit and listener of every Google AdLoader.Builder, running the real code. */
    @Implements(AdLoader.Builder.class)
    public static class Units {
        /**
         * Shared by all three shadows, so a single list shows the request order across both SDKs,
         * for example "fb-banner" and then "google-else-fb".
         */
        static final List<String> units = new ArrayList<>();
        /**
         * Listeners are kept in builder order, so index 0 is the listener of the first Google
         * loader a test's screen built.
         */
        static final List<AdListener> listeners = new ArrayList<>();
        /**
         * The builder under construction, so the real constructor and real methods can run on it.
         */
        @RealObject AdLoader.Builder real;

        @Implementation
        protected void __constructor__(Context context, String unit) {
            units.add(unit);
            // A shadowed constructor replaces the real one, so it is called here explicitly to
            // keep the builder usable.
            Shadow.invokeConstructor(AdLoader.Builder.class, real, from(Context.class, context), from(String.class, unit));
        }

        @Implementation
        protected AdLoader.Builder withAdListener(AdListener listener) {
            listeners.add(listener);
            // directlyOn calls the real method without passing through this shadow again, and
            // returns the real builder so the screen's chained calls go on.
            return Shadow.directlyOn(real, AdLoader.Builder.class, "withAdListener", from(AdListener.class, listener));
        }
    }

    /** Notes the placement of every Facebook native ad. */
    @Implements(NativeAd.class)
    public static class NativeUnits {
        @RealObject NativeAd real;

        @Implementation
        protected void __constructor__(Context context, String unit) {
            // Facebook placements go into the Google list as well, so one assertion covers the
            // whole fallback order.
            Units.units.add(unit);
            Shadow.invokeConstructor(NativeAd.class, real, from(Context.class, context), from(String.class, unit));
        }
    }

    /** Notes the placement of every Facebook interstitial. */
    @Implements(com.facebook.ads.InterstitialAd.class)
    public static class InterstitialUnits {
        @RealObject com.facebook.ads.InterstitialAd real;

        @Implementation
        protected void __constructor__(Context context, String unit) {
            Units.units.add(unit);
            Shadow.invokeConstructor(com.facebook.ads.InterstitialAd.class, real, from(Context.class, context), from(String.class, unit));
        }
    }

    // Read once when the class loads, before any test changes the fields; restore() relies on this
    // exact index order.
    static final String[] DEFAULTS = {SplashScreen.serverLink, SplashScreen.googleNativeAdUnit,
            SplashScreen.googleInterstitialAdUnit, SplashScreen.googleNativeElseFbAdUnit,
            SplashScreen.fbNativeAdUnit, SplashScreen.fbNativeBannerAdUnit, SplashScreen.fbInterstitialAdUnit};
    // Only the splash test starts a server; the other tests leave this null, hence the null check
    // in restore().
    MediaServer server;

    @After
    public void restore() {
        SplashScreen.serverLink = DEFAULTS[0];
        SplashScreen.googleNativeAdUnit = DEFAULTS[1];
        SplashScreen.googleInterstitialAdUnit = DEFAULTS[2];
        SplashScreen.googleNativeElseFbAdUnit = DEFAULTS[3];
        SplashScreen.fbNativeAdUnit = DEFAULTS[4];
        SplashScreen.fbNativeBannerAdUnit = DEFAULTS[5];
        SplashScreen.fbInterstitialAdUnit = DEFAULTS[6];
        StatusTabsFragment.imageStories.clear();
        MainActivity.activity = null;
        Units.units.clear();
        Units.listeners.clear();
        // Cleared so no later test fetches its config from this test's stopped server.
        System.clearProperty("remoteconfig.url");
        if (server != null) server.stop();
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due in that span;
        // with 0 it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playerBannerFallsBackToGoogleWhoseFailureAsksFacebookAgain() {
        SplashScreen.fbNativeBannerAdUnit = "fb-banner";
        SplashScreen.googleNativeElseFbAdUnit = "google-else-fb";
        // setup() runs create, start and resume, and the Facebook banner request starts during
        // them.
        Whatsup_FullImage screen = Robolectric.buildActivity(Whatsup_FullImage.class).setup().get();
        NativeAd first = screen.fbNativeAd;
        assertEquals(View.VISIBLE, screen.nativeAdLayout.getVisibility());

        // 600 ms passes Facebook's 500 ms error, so the screen has already hidden the Facebook
        // frame and built its Google loader.
        idle(600);
        assertEquals(View.GONE, screen.nativeAdLayout.getVisibility());
        assertEquals(List.of("fb-banner", "google-else-fb"), Units.units);

        // Frames are put in the state a Google load would leave them in, so the checks below can
        // only pass through the failure handler.
        screen.admobAdLayout.setVisibility(View.VISIBLE);
        screen.adPlaceholder.setVisibility(View.GONE);
        Units.listeners.get(0).onAdFailedToLoad(3);
        // the loading frame shows again, the Google frame hides, Facebook is asked again
        assertEquals(View.VISIBLE, screen.adPlaceholder.getVisibility());
        assertEquals(View.GONE, screen.admobAdLayout.getVisibility());
        // The failure builds a new Facebook NativeAd rather than reloading the old one.
        assertNotSame(first, screen.fbNativeAd);
        idle(600);
        // The second Facebook attempt fails as well and falls back again, so the pair repeats and
        // the cycle goes on past one round.
        assertEquals(List.of("fb-banner", "google-else-fb", "fb-banner", "google-else-fb"), Units.units);
    }

    @Test
    public void exitBigAdFallsBackToGoogleWhoseFailureHidesThePlaceholder() {
        SplashScreen.fbNativeAdUnit = "fb-native";
        SplashScreen.googleNativeElseFbAdUnit = "google-else-fb";
        ActivityController<exitactivity> controller = Robolectric.buildActivity(exitactivity.class);
        // The static is set to the exit screen itself before setup() runs its creation; restore()
        // clears it.
        MainActivity.activity = controller.get();
        exitactivity exit = controller.setup().get();
        assertEquals(View.VISIBLE, exit.bigAdLayout.getVisibility());

        idle(600);
        assertEquals(View.GONE, exit.bigAdLayout.getVisibility());
        assertEquals(View.GONE, exit.facebookAdLayout.getVisibility());
        assertEquals(List.of("fb-native", "google-else-fb"), Units.units);

        // Forced visible so the GONE below can only come from the failure handler.
        exit.adplaceholder.setVisibility(View.VISIBLE);
        Units.listeners.get(0).onAdFailedToLoad(3);
        assertEquals(View.GONE, exit.adplaceholder.getVisibility());
    }

    @Test
    public void gridAdRowHidesItsFramesWhenGoogleFails() {
        SplashScreen.googleNativeAdUnit = "google-native";
        // Twelve image entries go into the static story list; restore() empties it again.
        for (int i = 0; i < 12; i++) {
            DownloadEntry entry = new DownloadEntry();
            entry.title = "status" + i;
            entry.fileName = "/status/" + i + ".jpg";
            entry.uri = Uri.fromFile(new File(entry.fileName));
            StatusTabsFragment.imageStories.add(entry);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageFragment grid = new ImageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // Scrolls so the ad row gets laid out; idle(0) runs the pending layout, so the holder
        // lookup below finds it.
        grid.recyclerView.scrollToPosition(grid.adPosition);
        idle(0);
        ImageFragment.ImageAdapter.AdViewHolder row = (ImageFragment.ImageAdapter.AdViewHolder)
                grid.recyclerView.findViewHolderForAdapterPosition(grid.adPosition);
        assertEquals(View.VISIBLE, row.bigAdLayout.getVisibility());
        // Binding the ad row built exactly one Google loader and no Facebook request.
        assertEquals(List.of("google-native"), Units.units);

        row.adPlaceholder.setVisibility(View.VISIBLE);
        Units.listeners.get(0).onAdFailedToLoad(3);
        assertEquals(View.GONE, row.bigAdLayout.getVisibility());
        assertEquals(View.GONE, row.adPlaceholder.getVisibility());
    }

    @Test
    public void interstitialHelperShowsOnlyALoadedAdAndReloadsOnClose() {
        SplashScreen.googleInterstitialAdUnit = "google-inter";
        Application app = RuntimeEnvironment.getApplication();
        // Creates AppUtils.interstitialAd with the configured unit and a logging listener.
        AppUtils.loadInterstitial(app);
        InterstitialAd ad = AppUtils.interstitialAd;
        assertEquals("google-inter", ad.getAdUnitId());
        assertTrue(ad.getAdListener() instanceof AdEventLogger);
        assertFalse(ad.isLoaded());
        // The ad has not loaded, so showing it must start nothing, which the null check below
        // confirms.
        AppUtils.showInterstitial();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Closing builds a new ad object with the same unit and listener type, so a later show
        // uses a new request.
        ad.getAdListener().onAdClosed();
        assertNotSame(ad, AppUtils.interstitialAd);
        assertEquals("google-inter", AppUtils.interstitialAd.getAdUnitId());
        assertTrue(AppUtils.interstitialAd.getAdListener() instanceof AdEventLogger);
    }

    @Test
    public void splashLoadsTheFetchedInterstitialsAndItsDismissalOpensMain() throws Exception {
        // Port 0 lets the server take any free port, and configUrl() carries that port.
        server = new MediaServer(Files.createTempDirectory("media").toFile(), 0);
        server.config.put("FB_inter", "fb-inter");
        server.config.put("GOOGLE_INTER", "google-inter");
        System.setProperty("remoteconfig.url", server.configUrl());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The config fetch runs off the main thread, so the loop sleeps real time and runs the
        // looper until the interstitial exists, for at most 200 × 25 ms = 5 s.
        for (int i = 0; i < 200 && splash.interstitialAd == null; i++) {
            Thread.sleep(25);
            idle(0);
        }
        // Google interstitials are not shadowed here, so only the Facebook unit is recorded; the
        // Google unit is checked through AppUtils instead.
        assertEquals(List.of("fb-inter"), Units.units);
        assertTrue(splash.interstitialListener instanceof SplashInterstitialListener);
        assertEquals("google-inter", AppUtils.interstitialAd.getAdUnitId());

        // its load fails here (onError after 500 ms) and the splash's timer still decides
        idle(600);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // a failure while the ad is shown (progress past 100) moves on, as its dismissal does;
        // both are delivered as the SDK would
        splash.loadCount = 100;
        splash.interstitialListener.onError(splash.interstitialAd, com.facebook.ads.AdError.INTERNAL_ERROR);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The intent started by the error was already taken above, so this one comes from the
        // dismissal itself.
        splash.interstitialListener.onInterstitialDismissed(splash.interstitialAd);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
