/*
 * Robolectric tests for the instrument screen and its helpers. Each of the seven music types loads
 * its fragment behind loading covers. After that, touches and clicks play samples through the
 * SoundPoolUtils singleton, and the top buttons loop tracks through the Player singleton. open
 * builds a screen, waits out the 4 s loading, gives the screen window focus and marks its first
 * sample as loaded; touch, click and idle then drive input and the looper. The last two tests
 * check SoundPoolUtils' repeat rule and CountDown's tick sequence directly.
 */
package com.quavizo;

import static android.view.MotionEvent.*;
import static com.quavizo.MusicActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.*;

import com.quavizo.animation.hearthikesview.HeartLikeSurfaceView;
import com.quavizo.fragment.*;
import com.quavizo.utils.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MusicScreenTest {
    @Before
    public void host() {
        Host.start();
        // Clears the static singleton field so that no later getInstance reuses a pool, or its
        // playback records, from an earlier test.
        ReflectionHelpers.setStaticField(SoundPoolUtils.class, "instance", null);
    }

    // Job: each of the seven screens loads (covers, shake, fade-out), then takes touches; Back closes it.
    @Test
    public void eachTypeLoadsThenPlaysAndBackCloses() {
        // Indexed by music type, in the same order as the home screen icons.
        Class<?>[] fragments = {PianoFragment.class, DrumFragment.class, PianoHandFragment.class,
                ClarinetFragment.class, GuitarFragment.class, HarpFragment.class, SpeakerFragment.class};
        for (int type = 0; type < 7; type++) {
            // Builds the activity from the intent that actionStart actually sent, so the extras it
            // puts in are covered too.
            MusicActivity.actionStart(RuntimeEnvironment.getApplication(), type);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            MusicActivity a = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
            assertEquals(fragments[type], fragment(a).getClass());
            View root = fragment(a).getView(), cover5 = a.findViewById(R.id.iv_loading_cover5);
            // At 700 ms loading is under way: cover2 is visible, cover3 is gone, cover5 is moving,
            // and there is no touch listener yet, so touches are ignored.
            idle(700);
            assertEquals(View.VISIBLE, a.findViewById(R.id.iv_loading_cover2).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.iv_loading_cover3).getVisibility());
            assertNotEquals(0f, cover5.getTranslationX(), 0f);
            assertNull(shadowOf(root).getOnTouchListener());
            // At 4000 ms in total, cover5 rests at -15 px. Both alphas are 0: their sum is zero
            // and neither can be negative. The fragment itself has become the root's touch
            // listener.
            idle(3300);
            assertEquals(-15f, cover5.getTranslationX(), 0f);
            assertEquals(0f, cover5.getAlpha() + a.findViewById(R.id.loading_view).getAlpha(), 0f);
            assertSame(fragment(a), shadowOf(root).getOnTouchListener());
            click(a.findViewById(R.id.iv_back));
            assertTrue(a.isFinishing());
        }
    }

    // Job: note keys (clarinet, piano-hand, piano): sliding plays a key once per press, shows it pressed, floats a note.
    @Test
    public void noteKeysPlayOncePerPressAndFloatNotes() {
        // Each row holds a type, the sound of key 1 and the sound of key 2.
        int[][] cases = {{TYPE_CLARINET, R.raw.clarinet_do, R.raw.clarinet_re},
                {TYPE_PIANO_HAND, R.raw.piano1, R.raw.piano2}, {TYPE_PIANO, R.raw.piano1, R.raw.piano2}};
        // Declared outside the loop so that the click checks after it run on the last case, the
        // piano screen.
        ViewGroup root = null;
        for (int[] c : cases) {
            MusicActivity a = open(c[0], c[1]);
            root = (ViewGroup) fragment(a).getView();
            View strip = root.findViewById(R.id.view), k1 = root.findViewById(R.id.iv_1), k2 = root.findViewById(R.id.iv_2);
            touch(a, ACTION_DOWN, strip, true);
            touch(a, ACTION_MOVE, k1, false);
            // A second move over the same key during one press must not replay it, so the count
            // stays at one.
            touch(a, ACTION_MOVE, k1, false);
            assertTrue(pool().getResourcePlaybacks(c[1]).size() == 1 && k1.isPressed());
            touch(a, ACTION_MOVE, k2, false);
            assertTrue(pool().wasResourcePlayed(c[2]) && k2.isPressed() && !k1.isPressed());
            touch(a, ACTION_UP, k2, false);
            assertFalse(k2.isPressed());
            // UP ended the earlier press, so this new press plays k2 again, giving two playbacks
            // in all.
            touch(a, ACTION_DOWN, strip, true);
            touch(a, ACTION_MOVE, k2, false);
            assertEquals(2, pool().getResourcePlaybacks(c[2]).size());
            touch(a, ACTION_UP, k2, false);
            idle(50);
            // The counts come from each heart view's private notes list: one note in the first
            // view and two in the second.
            assertEquals(1, notes(hearts(root).get(0)));
            assertEquals(2, notes(hearts(root).get(1)));
        }
        // Each click on key k+1 must make getNewest report k+1; keys 1 to 8 map to piano1 to
        // piano8.
        int[] keys = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8};
        for (int k = 0; k < 8; k++) {
            click(root.findViewById(keys[k]));
            assertEquals(k + 1, SoundPoolUtils.getInstance().getNewest());
        }
        // Clicking key 8 again still plays it, giving two piano8 playbacks.
        click(root.findViewById(R.id.iv_8));
        assertEquals(2, pool().getResourcePlaybacks(R.raw.piano8).size());
    }

    // Job: pads (drum, speaker): a touch plays, shows it pressed and bursts particles that then vanish.
    @Test
    public void padsPlayAndBurstParticles() {
        for (int[] c : new int[][]{{TYPE_DRUM, R.raw.p1}, {TYPE_SPEAKER, R.raw.speaker1}}) {
            MusicActivity a = open(c[0], c[1]);
            ViewGroup content = a.findViewById(android.R.id.content);
            View key = fragment(a).getView().findViewById(R.id.iv_1);
            touch(a, ACTION_DOWN, key, false);
            // More than one child under content means the particle burst was added.
            assertTrue(pool().wasResourcePlayed(c[1]) && key.isPressed() && content.getChildCount() > 1);
            touch(a, ACTION_UP, key, false);
            // After 1000 ms the particles are gone and content holds only the screen's layout.
            idle(1000);
            assertEquals(1, content.getChildCount());
        }
    }

    // Job: strings (guitar, harp): a touch plays, shows it pressed and plucks the string 10 px, then it springs to rest.
    @Test
    public void stringsPlayAndSpringBack() {
        for (int[] c : new int[][]{{TYPE_GUITAR, R.raw.guitar1}, {TYPE_HARP, R.raw.harp1}}) {
            MusicActivity a = open(c[0], c[1]);
            View key = fragment(a).getView().findViewById(R.id.iv_1);
            touch(a, ACTION_DOWN, key, false);
            assertTrue(pool().wasResourcePlayed(c[1]) && key.isPressed());
            // idle(0) runs the first posted step, which leaves the string exactly 10 px down. By
            // 30 ms the spring has moved it, and 1500 ms after release it rests at 0.
            idle(0);
            assertEquals(10f, key.getTranslationY(), 0f);
            idle(30);
            assertNotEquals(10f, key.getTranslationY(), 0f);
            touch(a, ACTION_UP, key, false);
            idle(1500);
            assertEquals(0f, key.getTranslationY(), 0f);
        }
    }

    // Job: top one / two loop a random song / drum track, exclude each other, a second tap stops; top three runs the magic.
    @Test
    public void topButtonsPlayTracksAndMagic() {
        MusicActivity a = open(TYPE_PIANO, R.raw.piano1);
        View one = a.findViewById(R.id.iv_top_one), two = a.findViewById(R.id.iv_top_two), three = a.findViewById(R.id.iv_top_three);
        click(one);
        // The pattern accepts any of the five songs, because the track is chosen at random.
        assertTrue(one.isSelected() && playing("song[1-5]\\.ogg"));
        click(two);
        assertTrue(two.isSelected() && !one.isSelected() && playing("drum[1-5]\\.ogg"));
        // A second tap on the selected button stops the player and deselects it.
        click(two);
        assertFalse(two.isSelected() || player().isPlaying());
        SoundPool clicks = ReflectionHelpers.getField(SoundPoolUtils.getInstance(), "clickSoundPool");
        // Three clicks so far, each playing the click sound once on the separate click pool.
        assertEquals(3, shadowOf(clicks).getResourcePlaybacks(R.raw.click).size());
        ViewGroup content = a.findViewById(android.R.id.content);
        click(three);
        // 100 ms lets the magic effect add its overlay to content.
        idle(100);
        assertTrue(three.isSelected() && content.getChildCount() > 1);
        click(three);
        // 4500 ms after the second tap, the overlay has been removed and the button is deselected.
        idle(4500);
        assertFalse(three.isSelected() || content.getChildCount() > 1);
    }

    // Job: each guitar song button loops guitar_songN.ogg with the floating-note loop; tapping the playing one stops both.
    @Test
    public void guitarSongsLoopWithNotes() throws Exception {
        ViewGroup root = (ViewGroup) fragment(open(TYPE_GUITAR, R.raw.guitar1)).getView();
        // song is kept after the loop: it ends as the third button, the one that is playing.
        View heart = hearts(root).get(0), song = null;
        int[] songs = {R.id.iv_music1, R.id.iv_music2, R.id.iv_music3};
        for (int n = 0; n < 3; n++) {
            click(song = root.findViewById(songs[n]));
            assertTrue(song.isSelected() && playing("guitar_song" + (n + 1) + "\\.ogg"));
        }
        // Notes arrive over time, so this polls until at least two have floated.
        Host.waitFor(() -> notes(heart) >= 2);
        click(song);
        assertFalse(song.isSelected() || player().isPlaying());
        int stopped = notes(heart);
        // Waits both in real time and in looper time, so a note loop driven by either one had 700
        // ms to add notes; the count must stay the same.
        Thread.sleep(700);
        idle(700);
        assertEquals(stopped, notes(heart));
    }

    // Rule: SoundPoolUtils plays nothing before a load; a different key always plays, the same key only after setOut(true).
    @Test
    public void soundPoolRepeatRule() {
        SoundPoolUtils s = SoundPoolUtils.getInstance();
        SparseIntArray samples = new SparseIntArray();
        samples.put(1, R.raw.p1);
        samples.put(2, R.raw.p2);
        // Maps key 1 to p1 and key 2 to p2; nothing has reported loaded yet, so the first play is
        // silent.
        s.init(samples);
        s.play(1);
        assertFalse(pool().wasResourcePlayed(R.raw.p1));
        // One load report lets key 1 play as well. Trace: 1 plays, 1 is a repeat and is skipped, 2
        // plays, 1 plays, 1 is skipped, giving two playbacks of p1.
        pool().notifyResourceLoaded(R.raw.p2, true);
        for (int key : new int[]{1, 1, 2, 1, 1}) s.play(key);
        assertEquals(2, pool().getResourcePlaybacks(R.raw.p1).size());
        // After setOut(true), the same key plays again, so p1 reaches three.
        s.setOut(true);
        s.play(1);
        assertEquals(3, pool().getResourcePlaybacks(R.raw.p1).size());
    }

    // Rule: CountDown(7 s, 300 ms, step 2) ticks (intervals left) % 2 at once and every 300 ms, then onTimeUp at 7 s.
    @Test
    public void countDownTicksThenTimeUp() {
        List<Integer> ticks = new ArrayList<>(), expected = new ArrayList<>();
        CountDown countDown = new CountDown(7, 300, 2);
        countDown.setTimeUpListener(new CountDown.TimeUpCallbacks() {
            public void onTimeTick(int i) { ticks.add(i); }
            public void onTimeUp() { ticks.add(-1); }
        });
        countDown.start();
        // This builds 24 expected ticks. The tick at 0 ms has 23 intervals left (value 1), then
        // one every 300 ms down to 0 left at 6900 ms; 7000/300 gives 23 whole intervals.
        for (int left = 23; left >= 0; left--) expected.add(left % 2);
        idle(6999);
        assertEquals(expected, ticks);
        // The last millisecond reaches 7000 ms, where onTimeUp (recorded as -1) must come, and not
        // before.
        idle(1);
        expected.add(-1);
        assertEquals(expected, ticks);
    }

    /**
     * Waits 4000 ms so loading ends, calls the focus callback directly, then reports the first
     * sample as loaded so that touches can play it.
     */
    private static MusicActivity open(int type, int firstSound) {
        Intent intent = new Intent().putExtra("key_music", type);
        MusicActivity a = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        idle(4000);
        a.onWindowFocusChanged(true);
        pool().notifyResourceLoaded(firstSound, true);
        return a;
    }

    private static Fragment fragment(MusicActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The pool that plays instrument samples; clicks use the separate clickSoundPool on the same
     * singleton.
     */
    private static ShadowSoundPool pool() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(SoundPoolUtils.getInstance(), "soundPool"));
    }

    private static MediaPlayer player() {
        return ReflectionHelpers.getField(Player.getInstance(), "mediaPlayer");
    }

    /**
     * True only if the player is playing, is looping, and its private assetPath matches the
     * regular expression asset.
     */
    private static boolean playing(String asset) {
        return player().isPlaying() && player().isLooping()
                && ((String) ReflectionHelpers.getField(Player.getInstance(), "assetPath")).matches(asset);
    }

    /**
     * Looks only at the direct children of root and keeps them in child order, so index 0 is the
     * first heart view in the layout.
     */
    private static List<View> hearts(ViewGroup root) {
        List<View> hearts = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof HeartLikeSurfaceView) hearts.add(root.getChildAt(i));
        return hearts;
    }

    private static int notes(View heart) {
        return ((List<?>) ReflectionHelpers.getField(heart, "notes")).size();
    }

    /**
     * Dispatches through the activity so that the root's touch listener gets the event as real
     * input would. corner aims 1 px inside the view's top-left corner, otherwise the event goes to
     * its centre, in screen coordinates.
     */
    private static void touch(MusicActivity a, int action, View v, boolean corner) {
        int[] p = new int[2];
        v.getLocationOnScreen(p);
        float x = p[0] + (corner ? 1 : v.getWidth() / 2f), y = p[1] + (corner ? 1 : v.getHeight() / 2f);
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * idle(0) runs only the tasks already due, such as updates posted by the click.
     */
    private static void click(View v) {
        v.performClick();
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
