package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.NativeAd;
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
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.model.DownloadEntry;
import app.gallery.ImageFragment;
import app.gallery.StatusTabsFragment;
import d.c.b.c.e.a.oc2;
import server.MediaServer;

/**
 * Each ad listener family driven by the real SDKs, which never fill here: Facebook reports onError
 * 500 ms after loadAd(), Google onAdFailedToLoad after about 61 s of the looper clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdListenersTest.LoaderUnits.class, AdListenersTest.NativeUnits.class, AdListenersTest.InterstitialUnits.class},
        instrumentedPackages = {"com.google.android.gms.ads"})
public class AdListenersTest {

    /** Notes the unit of every Google AdLoader.Builder and Facebook ad made, then runs the real constructor. */
    @Implements(AdLoader.Builder.class)
    public static class LoaderUnits {
        static final List<String> units = new ArrayList<>();
        @RealObject AdLoader.Builder real;

        @Implementation
        protected void __constructor__(Context context, String unit) {
            units.add(unit);
            Shadow.invokeConstructor(AdLoader.Builder.class, real, from(Context.class, context), from(String.class, unit));
        }
    }

    @Implements(NativeAd.class)
    public static class NativeUnits {
        @RealObject NativeAd real;

        @Implementation
        protected void __constructor__(Context context, String unit) {
            LoaderUnits.units.add(unit);
            Shadow.invokeConstructor(NativeAd.class, real, from(Context.class, context), from(String.class, unit));
        }
    }

    @Implements(com.facebook.ads.InterstitialAd.class)
    public static class InterstitialUnits {
        @RealObject com.facebook.ads.InterstitialAd real;

        @Implementation
        protected void __constructor__(Context context, String unit) {
            LoaderUnits.units.add(unit);
            Shadow.invokeConstructor(com.facebook.ads.InterstitialAd.class, real, from(Context.class, context), from(String.class, unit));
        }
    }

    static final String[] UNITS = {SplashScreen.serverLink, SplashScreen.googleNativeAdUnit,
            SplashScreen.googleInterstitialAdUnit, SplashScreen.googleNativeElseFbAdUnit,
            SplashScreen.fbNativeAdUnit, SplashScreen.fbNativeBannerAdUnit, SplashScreen.fbInterstitialAdUnit};
    MediaServer server;

    @org.junit.Before public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @After
    public void restore() {
        SplashScreen.serverLink = UNITS[0];
        SplashScreen.googleNativeAdUnit = UNITS[1];
        SplashScreen.googleInterstitialAdUnit = UNITS[2];
        SplashScreen.googleNativeElseFbAdUnit = UNITS[3];
        SplashScreen.fbNativeAdUnit = UNITS[4];
        SplashScreen.fbNativeBannerAdUnit = UNITS[5];
        SplashScreen.fbInterstitialAdUnit = UNITS[6];
        StatusTabsFragment.imageStories.clear();
        LoaderUnits.units.clear();
        System.clearProperty("remoteconfig.url");
        if (server != null) server.stop();
    }

    /** Runs the main looper in 5 s steps (with short real pauses for the SDKs' threads) until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void playerBannerFallsBackToGoogleAndAsksFacebookAgain() throws Exception {
        SplashScreen.fbNativeBannerAdUnit = "fb-banner";
        SplashScreen.googleNativeElseFbAdUnit = "google-else-fb";
        Whatsup_FullImage screen = Robolectric.buildActivity(Whatsup_FullImage.class).setup().get();
        NativeAd first = screen.fbNativeAd;
        assertEquals(View.VISIBLE, screen.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, screen.nativeAdLayout.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, screen.nativeAdLayout.getVisibility());
        assertEquals(List.of("fb-banner", "google-else-fb"), LoaderUnits.units);

        idleUntil(() -> screen.fbNativeAd != first);
        // the loading frame shows again, the Google frame stays hidden, Facebook is asked again
        assertEquals(View.VISIBLE, screen.adPlaceholder.getVisibility());
        assertEquals(View.GONE, screen.admobAdLayout.getVisibility());
        assertEquals(List.of("fb-banner", "google-else-fb", "fb-banner"), LoaderUnits.units);
    }

    @Test
    public void exitBigAdFallsBackToGoogleThenHidesItsFrames() throws Exception {
        SplashScreen.fbNativeAdUnit = "fb-native";
        SplashScreen.googleNativeElseFbAdUnit = "google-else-fb";
        ActivityController<exitactivity> controller = Robolectric.buildActivity(exitactivity.class);
        MainActivity.activity = controller.get();
        exitactivity exit = controller.setup().get();
        assertEquals(View.VISIBLE, exit.bigAdLayout.getVisibility());
        exit.adplaceholder.setVisibility(View.VISIBLE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, exit.bigAdLayout.getVisibility());
        assertEquals(View.GONE, exit.facebookAdLayout.getVisibility());
        assertEquals(List.of("fb-native", "google-else-fb"), LoaderUnits.units);

        idleUntil(() -> exit.adplaceholder.getVisibility() == View.GONE);
    }

    @Test
    public void gridAdRowHidesItsFramesWhenGoogleFails() throws Exception {
        SplashScreen.googleNativeAdUnit = "google-native";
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
        grid.recyclerView.scrollToPosition(grid.adPosition);
        shadowOf(Looper.getMainLooper()).idle();
        ImageFragment.ImageAdapter.AdViewHolder row = (ImageFragment.ImageAdapter.AdViewHolder)
                grid.recyclerView.findViewHolderForAdapterPosition(grid.adPosition);
        assertEquals(View.VISIBLE, row.bigAdLayout.getVisibility());
        assertEquals(List.of("google-native"), LoaderUnits.units);

        idleUntil(() -> row.bigAdLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, row.adPlaceholder.getVisibility());
    }

    @Test
    public void interstitialHelperLoadsShowsOnlyWhenLoadedAndReloadsOnClose() {
        SplashScreen.googleInterstitialAdUnit = "google-inter";
        Application app = RuntimeEnvironment.getApplication();
        oc2.M(app);
        InterstitialAd ad = oc2.interstitialAd;
        assertEquals("google-inter", ad.getAdUnitId());
        assertTrue(ad.getAdListener() instanceof AdEventLogger);
        assertFalse(ad.isLoaded());
        oc2.O();
        assertNull(shadowOf(app).getNextStartedActivity());

        ((AdEventLogger) ad.getAdListener()).onAdClosed();
        assertNotSame(ad, oc2.interstitialAd);
        assertEquals("google-inter", oc2.interstitialAd.getAdUnitId());
        assertTrue(oc2.interstitialAd.getAdListener() instanceof AdEventLogger);
    }

    @Test
    public void splashLoadsFetchedInterstitialsAndItsDismissalOpensMain() throws Exception {
        server = new MediaServer(Files.createTempDirectory("media").toFile(), 0);
        server.config.put("FB_inter", "fb-inter");
        server.config.put("GOOGLE_INTER", "google-inter");
        System.setProperty("remoteconfig.url", server.configUrl());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int i = 0; i < 30 && splash.interstitialAd == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(List.of("fb-inter"), LoaderUnits.units);
        assertTrue(splash.interstitialListener instanceof SplashInterstitialListener);
        assertEquals("google-inter", oc2.interstitialAd.getAdUnitId());

        // the Facebook interstitial never loads here; its dismissal callback is called as the SDK would
        splash.interstitialListener.onInterstitialDismissed(splash.interstitialAd);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.interstitialAd.isAdLoaded());
    }
}
