/*
 * Robolectric tests that drive the home screen activity and its helpers: background music and
 * animations, the permission request, the background swap, the timer's start rule, instrument
 * icons opening the music screen, the mute toggle, and a rate dialog shown on Back. Before each
 * test, setUp prepares the host with Host.start. The promotion server is started only once, and it
 * serves an init document whose rate target carries MARKET. Tests move time forward with idle and
 * reach the activity's private player and sound pool fields by reflection. The rate tests depend
 * on the static RateDialog.rateItem, whose loaded data and recorded click state carry over from
 * one home screen to the next.
 */
package com.quavizo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.utils.TimerUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Used in three places: inside the served init document, as the data the rate OK button must
     * open, and as the intent registered with the package manager so that view intent resolves.
     */
    private static final String MARKET = "market://details?id=com.quavizo";
    /**
     * A static flag, so setUp starts the server on its first run only, not before every test;
     * Host.server also sets the system property that points the SDK at it.
     */
    private static boolean served;
    private Application app;

    @Before
    public void setUp() throws Exception {
        if (!served) Host.server(Map.of("init.php", Host.text("<init><rate target=\"|" + MARKET + "\"/></init>")));
        served = true;
        // Host.start gives every media source a 2000 ms duration, grants the three permissions and
        // creates the SDK init provider; a test that needs denied permissions must change them
        // after this call.
        app = Host.start();
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due in that window; for
     * example, idle(700) runs animation frames and delayed posts up to 700 ms.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Goes from the activity's "player" field to its "mediaPlayer" field and returns that player's
     * shadow, so tests can read its state and data source.
     */
    private static ShadowMediaPlayer music(MainActivity main) {
        return shadowOf((MediaPlayer) getField(getField(main, "player"), "mediaPlayer"));
    }

    @Test // home screen: background music, background swaps, animations, permission request
    public void homeScreenPlaysSwapsAnimatesAndAsksPermissions() throws Exception {
        // The order matters because assertArrayEquals compares the requested permissions element
        // by element.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET};
        // These permissions were granted by Host.start, so denying them here makes the activity
        // request them during setup.
        shadowOf(app).denyPermissions(asked);
        // With this transform a descriptor's data source key depends only on its offset, so the
        // key built below from a freshly opened descriptor of the same asset equals the one the
        // player recorded.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After 700 ms the entrance animations have moved the piano icon and scaled float view 4
        // below 1.
        idle(700);
        assertTrue(main.ivPianoTop.getTranslationY() != 0f && main.ivFloatView4.getScaleX() < 1f);
        // The player can reach STARTED because the media info provider from Host.start lets it
        // prepare.
        assertEquals(ShadowMediaPlayer.State.STARTED, music(main).getState());
        AssetFileDescriptor asset = app.getAssets().openFd("main_bg.ogg");
        assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()),
                music(main).getDataSource());

        // The request holds the code the activity chose, and that code is passed back unchanged to
        // the callback.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(asked, request.requestedPermissions);
        shadowOf(app).grantPermissions(asked);
        int g = PackageManager.PERMISSION_GRANTED;
        // Calls the result callback directly, as the system would, with all three permissions
        // granted.
        main.onRequestPermissionsResult(request.requestCode, asked, new int[] {g, g, g});

        Drawable bg = main.parentView.getBackground();
        // The swap happens later on a timer; waitFor alternates 20 ms looper idles and 20 ms
        // sleeps, up to 500 rounds, before it fails.
        Host.waitFor(() -> main.parentView.getBackground() != bg);
        assertFalse(main.isFinishing());
    }

    @Test // home animations, pulses included, stop while the screen is paused
    public void animationsStopWhilePaused() {
        // With the choreographer paused, frames come only as idle advances the looper, so the
        // scale read after pause is repeatable.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(700);
        // After pause, 300 more ms of looper time must leave the scale exactly as it was (delta
        // 0), pulses included.
        home.pause();
        float scale = home.get().ivFloatView4.getScaleX();
        idle(300);
        assertEquals(scale, home.get().ivFloatView4.getScaleX(), 0f);
    }

    @Test // background timer: a restart within the start delay starts it once
    public void timerRestartStartsOnce() {
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        int[] starts = {0};
        TimerUtils timer = new TimerUtils();
        timer.setTimerActionListener(new TimerUtils.OnTimerActionListener() {
            public void onTimerComplete() { }
            public void onTimerStart() { starts[0]++; }
        });
        View view = new View(app);
        timer.startTimer(view);
        // The second start comes before any looper time has passed, so it falls inside the start
        // delay; the 150 ms idle must go past that delay, or no start would be counted at all.
        timer.startTimer(view);
        idle(150);
        timer.stopTimer();
        assertEquals(1, starts[0]);
    }

    @Test // instruments: click sound, particles, then the ad listener opens the matching music mode
    public void eachInstrumentOpensItsMusicMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order follows the music type: the icon at index i must open MusicActivity with
        // key_music equal to i.
        View[] icons = {main.ivPianoTop, main.ivDrumTop, main.ivPianoHandTop, main.ivClarinetTop, main.ivGuitarTop,
                main.ivHarpTop, main.ivSpeakerTop};
        // The click sounds use their own pool, clickSoundPool, which sits inside the activity's
        // soundPool helper.
        SoundPool click = getField(getField(main, "soundPool"), "clickSoundPool");
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int type = 0; type < icons.length; type++) {
            // Cleared on each pass so that wasResourcePlayed reflects only this icon's click.
            shadowOf(click).clearPlayed();
            icons[type].performClick();
            assertTrue(shadowOf(click).wasResourcePlayed(R.raw.click));
            // More than one child under content means a particle overlay was added next to the
            // layout.
            assertTrue(content.getChildCount() > 1);
            // Nothing has started yet, because the launch waits for the ad listener, which runs
            // within the next 600 ms.
            assertNull(shadowOf(main).getNextStartedActivity());
            idle(600);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(MusicActivity.class.getName(), next.getComponent().getClassName());
            // The default of -1 makes a missing extra fail the check.
            assertEquals(type, next.getIntExtra("key_music", -1));
        }
    }

    @Test // stop-music button: selected mutes, and the music stays paused over pause/resume
    public void stopMusicTogglesMute() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // 100 ms lets the music start before the toggle.
        idle(100);
        main.ivStopMusic.performClick();
        idle(600);
        assertTrue(main.ivStopMusic.isSelected());
        assertEquals(ShadowMediaPlayer.State.PAUSED, music(main).getState());
        // A pause and resume must not restart music that the user muted.
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music(main).getState());
        main.ivStopMusic.performClick();
        idle(600);
        assertFalse(main.ivStopMusic.isSelected());
        assertEquals(ShadowMediaPlayer.State.STARTED, music(main).getState());
    }

    /**
     * Waits until the rate data from the server has loaded, then builds a new home screen and
     * presses Back. Each call makes a new activity, while rateItem's state carries over.
     */
    private MainActivity backOnNewHome() throws Exception {
        Host.waitFor(() -> RateDialog.rateItem.hasRate());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        return main;
    }

    @Test // Back on the home screen: rate dialog closes to quit, OK records and opens the target, then Back quits
    public void backShowsRateDialogThenQuits() throws Exception {
        MainActivity main = backOnNewHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Close finishes the activity without recording a rate click, so the next Back shows the
        // dialog again.
        dialog.findViewById(R.id.ratedialog_btn_close).performClick();
        assertTrue(main.isFinishing());
        assertFalse(RateDialog.rateItem.hasClickRate(app));

        // Registers a resolver for the market view intent so that the OK path finds an activity
        // for it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)),
                new ResolveInfo());
        main = backOnNewHome();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ratedialog_btn_ok).performClick();
        assertTrue(RateDialog.rateItem.hasClickRate(app));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MARKET, view.getDataString());
        assertTrue(main.isFinishing());

        // After OK recorded the click, Back only finishes and shows no dialog, so the latest
        // dialog is still the one from before.
        assertTrue(backOnNewHome().isFinishing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test // rate texts: language+country, then language, then English
    public void rateTextsFollowTheLocale() throws Exception {
        // Each case pairs a resource qualifier with the expected title. fr-rCA falls back to the
        // French text, and it-rIT, which has no matching entry, gets English.
        String[][] cases = {{"zh-rCN", "给我们评分"}, {"zh-rTW", "給我們評分"}, {"fr-rCA", "Évaluer cette application"},
                {"it-rIT", "Rate Us"}};
        for (String[] c : cases) {
            // Sets the resource qualifiers for activities built after this call.
            RuntimeEnvironment.setQualifiers(c[0]);
            backOnNewHome();
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.ratedialog_title);
            assertEquals(c[1], title.getText().toString());
        }
    }
}
