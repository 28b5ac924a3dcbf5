/*
 * A Robolectric test that follows the app from its launcher intent through the splash activity to
 * the home screen. It starts an empty promotion server and pauses the choreographer, so frames
 * advance only when the looper clock does. Then it steps the looper: the views start one screen
 * height down, the layer images appear later, everything settles near zero by about 7 s, and 100
 * ms more starts the home activity. A final direct ad call must report that no ad was shown.
 */
package com.quavizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    // launch job: splash letters and layer images spring in, the countdown ticks, the ad shows, home opens
    @Test
    public void launchRunsSplashAdAndOpensHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        Host.server(Map.of());
        Application app = Host.start();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        float h = first.getResources().getDisplayMetrics().heightPixels;
        // Every view in mViews starts exactly one display height down, from where it springs up.
        for (View v : first.mViews) assertEquals(h, v.getTranslationY(), 0);
        assertNull(first.findViewById(R.id.layout_first1));

        // Polls in 4 ms steps, for up to 2 s, until the layer layout appears, so the test does not
        // depend on an exact delay.
        for (int i = 0; i < 500 && first.findViewById(R.id.layout_first1) == null; i++) idle(4);
        idle(20);
        ImageView image1 = first.findViewById(R.id.layout_first1);
        View image2 = first.findViewById(R.id.layout_first2);
        // Just after they appear, both images are still more than 90% of the height down.
        assertTrue(image1.getTranslationY() > 0.9f * h && image2.getTranslationY() > 0.9f * h);
        assertEquals(R.drawable.ic_first_02, shadowOf(image1.getDrawable()).getCreatedFromResId());

        // 6930 ms is long enough for the springs to settle, but the home activity must not have
        // started yet.
        idle(6930);
        for (View v : first.mViews) assertEquals(0, v.getTranslationY(), 0.5f);
        // The image springs may be up to 2.5 px off rest, the letters only 0.5 px.
        assertEquals(0, image1.getTranslationY(), 2.5f);
        assertEquals(0, image2.getTranslationY(), 2.5f);
        assertEquals(R.drawable.ic_first_01, shadowOf(image1.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(first).getNextStartedActivity());

        // 100 more ms ends the countdown, which starts home and finishes the splash.
        idle(100);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        List<Integer> codes = new ArrayList<>();
        AdManager.showAd(first, false, codes::add);
        assertEquals(List.of(AdManager.CODE_AD_NOT_SHOWED), codes);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
