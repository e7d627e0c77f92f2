/*
 * Boots the app end to end under Robolectric from its launcher intent, with a local media server
 * behind the remote config URL. launch builds each activity from the current intent and pumps the
 * main looper until that activity starts another one. It then prints the visible view tree through
 * print and continues with the started intent, for at most five screens. The server is stopped in
 * finally whether or not a screen fails.
 */
package com.jaltevo.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.MediaServer;

/**
 * Starts the app in its host, Robolectric, doing only what Android would do: start the manifest's launcher
 * activity, run the main looper through the splash, follow the activities it starts, and print what each
 * screen shows. The media server stand-in serves -Dmedia=FOLDER (one sub-folder per category), or a sample
 * folder made from the test video, and the remote config points at it.
 * Run: mvn -q test -Dtest=Launcher [-Dmedia=FOLDER]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

  @Test
  public void launch() throws Exception {
    String folder = System.getProperty("media");
    MediaServer server = new MediaServer(folder != null ? new File(folder) : sampleMedia(), 0);
    // Set before any activity is built, so the app reads the server's config URL from its first
    // screen onward.
    System.setProperty("remoteconfig.url", server.configUrl());
    try {
      Context app = RuntimeEnvironment.getApplication();
      Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // The cap of 5 screens ends the walk even if activities keep starting one another.
      for (int screens = 0; intent != null && screens < 5; screens++) {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        intent = null;
        // Up to 60 rounds, each with 100 ms of real sleep and 100 ms of looper time, so about 6
        // seconds per screen while waiting for the activity to start another one.
        for (int step = 0; step < 60 && intent == null; step++) {
          Thread.sleep(100);
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
          intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // An intent without a component is not followed. It is printed with its action and extras,
        // and clearing it ends the walk.
        if (intent != null && intent.getComponent() == null) {
          System.out.println("  and asks: " + intent.getAction() + " " + intent.getExtras());
          intent = null;
        }
      }
    } finally {
      server.stop();
    }
  }

  /**
   * Prints the visible subtree depth-first, all at the same indent. A TabLayout becomes one line
   * of tab titles with the selected one in brackets, taking each title from a custom view's tabtxt
   * when present. Non-empty TextViews print their text. Hidden views are skipped together with all
   * their children.
   */
  static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TabLayout) {
      TabLayout tabs = (TabLayout) view;
      StringBuilder line = new StringBuilder(indent + "tabs:");
      for (int i = 0; i < tabs.getTabCount(); i++) {
        TabLayout.Tab tab = tabs.getTabAt(i);
        TextView text = tab.getCustomView() != null ? tab.getCustomView().findViewById(R.id.tabtxt) : null;
        CharSequence title = text != null ? text.getText() : tab.getText();
        line.append(tab.isSelected() ? " [" + title + "]" : " " + title);
      }
      System.out.println(line);
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent);
      }
    }
  }

  /** Two categories of copies of the test video. */
  static File sampleMedia() throws Exception {
    File root = Files.createTempDirectory("media").toFile();
    // Each pair is a category then a title, giving Funny/Cat.mp4, Funny/Dog.mp4 and
    // Love/Sunset.mp4 under a fresh temporary folder.
    String[][] videos = {{"Funny", "Cat"}, {"Funny", "Dog"}, {"Love", "Sunset"}};
    for (String[] video : videos) {
      File category = new File(root, video[0]);
      category.mkdirs();
      try (InputStream in = Launcher.class.getResourceAsStream("/sample.mp4")) {
        Files.copy(in, new File(category, video[1] + ".mp4").toPath());
      }
    }
    return root;
  }
}
