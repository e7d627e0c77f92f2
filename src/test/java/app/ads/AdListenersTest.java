package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jaltevo.videostatus.SplashScreen;
import com.jaltevo.videostatus.whatsup.Whatsup_FullImage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdListenersTest {

    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        SplashScreen.googleNativeElseFbAdUnit = "/6499/test/else-fb";
        Whatsup_FullImage a = Robolectric.buildActivity(Whatsup_FullImage.class).setup().get();
        System.out.println("T0 fb=" + a.nativeAdLayout.getVisibility() + " tmp=" + a.adPlaceholder.getVisibility() + " gl=" + a.admobAdLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        System.out.println("T1 fb=" + a.nativeAdLayout.getVisibility() + " tmp=" + a.adPlaceholder.getVisibility() + " gl=" + a.admobAdLayout.getVisibility());
        Object fb1 = a.fbNativeAd;
        long t = System.currentTimeMillis();
        for (int i = 0; i < 40 && a.fbNativeAd == fb1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("step " + i + " fb=" + a.nativeAdLayout.getVisibility() + " tmp=" + a.adPlaceholder.getVisibility() + " gl=" + a.admobAdLayout.getVisibility());
        }
        System.out.println("real ms " + (System.currentTimeMillis() - t));
    }
}
