/*
 * Robolectric tests drive the SDK against the test server that Host sets up. Each test registers
 * canned answers by path, lets the code post to it, then checks the posted fields, the stored
 * preferences, the listener callbacks and the activities started. Results arrive asynchronously,
 * so they are awaited with Host.waitFor instead of being asserted at once. A @Before hook installs
 * a viewer for http links so URL intents in every test resolve to an activity.
 */
package com.bratelio.android.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.os.Environment;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import promoserver.PromotionServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Auto-start and getUID: the first activity starts the SDK, which posts the device fields and applies the answer
    @Test
    public void autoStart() throws Exception {
        PromotionServer server = Host.server(Map.of("init.php", Host.text("<init><config name=\"k\" value=\"v\"/>"
                + "<rate target=\"com.none|http://example.com/rate\"/><update title=\"T\" type=\"force\""
                + " target=\"com.none|http://example.com/up\" track=\"http://track.example/track.php\"/></init>")));
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // store the item it receives.
        BrateLioClass.UpdatemessageItem[] update = new BrateLioClass.UpdatemessageItem[1];
        BrateLio.setUpdateMessageListener(item -> update[0] = item);
        Host.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Host.waitFor(() -> update[0] != null);
        // get(0) is the first /init.php post; its p and devid fields must match the package name
        // and the id saved in the BrateLioDevice preferences.
        Map<String, String> sent = server.posts("/init.php").get(0);
        assertEquals(app.getPackageName(), sent.get("p"));
        assertEquals(app.getSharedPreferences("BrateLioDevice", 0).getString("devid", ""), sent.get("devid"));
        // Loads the stored device id before getUID() is compared with the posted one.
        PrefsUtil.loadDeviceId(app);
        assertEquals(sent.get("devid"), BrateLio.getUID());
        assertEquals("v", BrateLio.getConfig(app, "k", "x"));
        assertEquals("x", BrateLio.getConfig(app, "none", "x"));
        assertNull(BrateLio.getConfig(app, "none", null));
        assertTrue(RateManager.getInstance().hasRate());
        assertEquals("T", update[0].getTitle());
        // The started intent is expected to carry only the URL after the bar in the update target.
        update[0].clickUpdateButton(activity);
        assertEquals("http://example.com/up", shadowOf(activity).getNextStartedActivity().getDataString());
        Host.waitFor(() -> count(server, "/track.php", "clickupdatemsg") == 1);
    }

    // loadGiftAd: the saved list, then gift.php; pictures to the file cache or to memory
    @Test
    public void loadGiftAd() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Host.server(Map.of("pics/a.png", png.toByteArray()));
        String base = System.getProperty("bratelio.server");
        // Seeds a saved list tagged old so the first callback comes from storage before any
        // gift.php answer.
        prefs().edit().putString("giftlist", gifts(base, "old")).commit();
        // Mounted storage sends the picture to the file cache, which is checked below by the
        // file's size.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Heard saved = new Heard();
        BrateLio.loadGiftAd(app, saved);
        Host.waitFor(() -> saved.icons > 0);
        assertEquals("old", saved.tag);
        assertEquals(1, saved.num);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "bratelio/gift/a.png").length() > 0);

        Host.server(Map.of("gift.php", Host.text(gifts(base, "new"))));
        // With storage unmounted the second load must decode the picture in memory; the width of 4
        // shows it is the served PNG.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Heard fetched = new Heard();
        BrateLio.loadGiftAd(app, fetched);
        // Waiting for tag new skips the earlier callback that came from the saved list.
        Host.waitFor(() -> fetched.icons > 0 && "new".equals(fetched.tag));
        assertEquals(4, fetched.gifts.get(0).getIconBitmap().getWidth());
        assertTrue(prefs().getString("giftlist", "").contains("tag=\"new\""));
    }

    // RateItem: shown once per interval; a click is kept, reported and opens the target
    @Test
    public void rate() throws Exception {
        PromotionServer server = Host.server(Map.of());
        RateManager.getInstance().setTarget("com.none|http://example.com/rate");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BrateLioClass.RateItem rate = new BrateLioClass().new RateItem();
        assertTrue(rate.hasRate());
        // A second call in a row returns false, because the rate prompt shows once per interval.
        assertTrue(rate.isTimeToShow(activity));
        assertFalse(rate.isTimeToShow(activity));
        rate.clickRateButton(activity, "quit");
        assertTrue(rate.hasClickRate(activity));
        assertEquals("http://example.com/rate", shadowOf(activity).getNextStartedActivity().getDataString());
        Host.waitFor(() -> count(server, "/stat.php", "clickrate") == 1);
    }

    // Gift list rules: clicks kept, expiry, a new version clears the click, jump to the first installed package
    @Test
    public void giftListRules() throws Exception {
        PromotionServer server = Host.server(Map.of("gift.php", Host.text("<gifts time=\"1000\" expire=\"500\">"
                + "<gift id=\"1\" version=\"1\" pic=\"a.png\"/><gift id=\"2\" version=\"2\" pic=\"b.png\"/></gifts>")));
        // In the saved click entries, gift 2 was clicked at version 1 but is now version 2, so its
        // click is expected to be cleared. Entry 3, stamped 400, lies 600 behind the list time
        // 1000, beyond expire 500, so it is expected to be dropped and its picture counted as
        // expired.
        prefs().edit().putString("click_id_list", "1_900_no_1_a.png|2_900_yes_1_b.png|3_400_yes_1_c.png").commit();
        GiftCache cache = GiftCache.getInstance();
        cache.initialize(app, null);
        Host.waitFor(() -> count(server, "/stat.php", "initgiftad") == 1);
        assertFalse(cache.isClicked("2"));
        assertTrue(cache.isExpired("c.png"));
        assertFalse(prefs().getString("click_id_list", "").contains("3_"));
        // The click on gift 1 must survive a second initialize, since gift 1 keeps version 1.
        cache.recordClick(app, "1");
        cache.initialize(app, null);
        Host.waitFor(() -> count(server, "/stat.php", "initgiftad") == 2);
        assertTrue(cache.isClicked("1"));

        for (String pkg : new String[] {"com.b", "com.c"}) install(pkg, Intent.ACTION_MAIN);
        BrateLioClass.GiftItem item = new BrateLioClass().new GiftItem();
        // com.a is not installed and com.b comes first among the installed packages, so it wins
        // over com.c; the URL after the bar is kept separately.
        item.setJumpInfo(app, "com.a,com.b,com.c|http://example.com/j");
        assertEquals("com.b", item.getMarketPackage());
        assertEquals("http://example.com/j", item.getUrl());
    }

    /**
     * Records the latest list and tag, the new count and how many icon loads were reported; the
     * waits poll these fields.
     */
    static class Heard implements BrateLioListener.GiftAdListener {
        String tag;
        List<BrateLioClass.GiftItem> gifts;
        int num, icons;
        public void onListChange(String tag, String token, List<BrateLioClass.GiftItem> gifts) { this.tag = tag; this.gifts = gifts; }
        public void onNewNumChange(int num) { this.num = num; }
        public void onAppIconLoaded() { icons++; }
    }

    private static String gifts(String base, String tag) {
        return "<gifts tag=\"" + tag + "\" time=\"1000\" expire=\"500\"><gift id=\"1\" pic=\"a.png\""
                + " picurl=\"" + base + "/pics/a.png\"/></gifts>";
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("BrateLioGiftCache", 0);
    }

    /**
     * Counts posts at path whose type field equals type, so a wait can require an exact number of
     * events.
     */
    private static long count(PromotionServer server, String path, String type) {
        return server.posts(path).stream().filter(p -> type.equals(p.get("type"))).count();
    }

    @Before
    public void viewer() throws Exception {
        install("com.viewer", Intent.ACTION_VIEW);
    }

    private void install(String pkg, String action) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        // View filters get the http scheme so link intents resolve; any other action gets a
        // launcher activity, which makes the package count as installed in giftListRules.
        if (action.equals(Intent.ACTION_VIEW)) filter.addDataScheme("http"); else filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
