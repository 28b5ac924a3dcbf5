/*
 * Runs the app as the launcher would and saves a PNG each of the splash, home and piano screens.
 * It starts an empty promotion server and the host setup, then builds each activity from the
 * intent started by the one before. It runs each for a few seconds of looper time before the shot
 * and stops the server at the end. Native graphics mode makes draw produce real pixels.
 */
package com.quavizo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import promoserver.PromotionServer;
import testsupport.Host;

/**
 * The start (see README): runs the app from its launcher intent as Android would, through the splash
 * screen to the home screen and one instrument screen, and writes a PNG of each to target/screens/.
 * Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        PromotionServer server = Host.server(Collections.emptyMap());
        Application app = Host.start();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Four seconds of looper time pass on the splash screen before its shot.
        Activity first = run(launch, 4);
        shot(first, "1-splash");
        // Polls in 100 ms looper steps, up to 200 times (20 s), and fails if nothing has started
        // by then.
        Intent next = waitForNext(first);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = run(next, 2);
        shot(main, "2-home");
        // The piano icon leads, through the ad listener, to the piano music screen.
        main.findViewById(R.id.iv_piano_top).performClick();
        next = waitForNext(main);
        Activity music = run(next, 4);
        shot(music, "3-piano");
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity run(Intent intent, int seconds) throws Exception {
        // The class comes from the intent's component, so any activity that was started can be
        // built; the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return activity;
    }

    private static Intent waitForNext(Activity activity) {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no activity started from " + activity);
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view; createBitmap throws if either dimension
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs is allowed to fail when the directory already exists; the file write that follows
        // reports any real problem.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
