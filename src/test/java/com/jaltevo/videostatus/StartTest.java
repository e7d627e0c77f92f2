package com.jaltevo.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  static final String DEFAULT_LINK = "https://media-server.example/";
  MediaServer server;

  @After
  public void stopServer() {
    System.clearProperty("remoteconfig.url");
    if (server != null) {
      server.stop();
    }
  }

  /** Runs the splash through its 5 s wait, after its fetch where one succeeds, and returns the activity it starts. */
  static Intent runSplash(boolean fetches) throws Exception {
    SplashScreen.serverLink = DEFAULT_LINK;
    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    for (int step = 0; fetches && !splash.remoteConfigFetched && step < 200; step++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
    assertTrue(splash.isFinishing());
    return shadowOf(splash).getNextStartedActivity();
  }

  @Test
  public void splashOpensMainWithThreeTabsAndFetchedServerLink() throws Exception {
    server = new MediaServer(Files.createTempDirectory("media").toFile(), 0);
    System.setProperty("remoteconfig.url", server.configUrl());
    Intent next = runSplash(true);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(server.feedUrl(), SplashScreen.serverLink);

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    TabLayout tabs = main.tntabLayout;
    assertEquals(3, tabs.getTabCount());
    String[] titles = {"Whatsapp", "Online", "Download"};
    for (int i = 0; i < 3; i++) {
      TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabtxt);
      assertEquals(titles[i], text.getText().toString());
    }
    assertEquals(1, tabs.getSelectedTabPosition());
  }

  @Test
  public void unreachableRemoteConfigKeepsDefaultServerLink() throws Exception {
    System.setProperty("remoteconfig.url", "http://127.0.0.1:1/config");
    Intent next = runSplash(false);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(DEFAULT_LINK, SplashScreen.serverLink);
  }
}
