/*
 * One Robolectric test walks the gift wall end to end against the test server. The home screen's
 * entry appears with a badge counting new gifts, and a click opens GiftActivity filled from the
 * gift.php answer. A tap on a gift opens its link and clears its new flag, and back finishes the
 * wall. The server's posts at /stat.php and /d.php serve as the sync points for each step.
 */
package com.quavizo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import promoserver.PromotionServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftWallTest {
    // Gift wall: the home screen's entry and badge, the wall it opens, a tap on a gift, and back
    @Test
    public void giftWall() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Host.server(Map.of("a.png", png.toByteArray()));
        String gift = "<gift id=\"%s\" name=\"%<s\" pic=\"%<s.png\" picurl=\"" + System.getProperty("bratelio.server")
                + "/a.png\" jump=\"com.x|http://example.com/%<s\"/>";
        // The test expects data to route the showgift post to /d.php, tag and token to fill the
        // tips and title, and the two gifts to give a badge count of 2.
        PromotionServer server = Host.server(Map.of("gift.php", Host.text("<gifts data=\"http://data.example/d.php\" tag=\"Tips\""
                + " token=\"Title\" time=\"1\" expire=\"1\">" + String.format(gift, "A") + String.format(gift, "B") + "</gifts>")));
        Application app = Host.start();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        View entry = ((ViewGroup) home.get().findViewById(R.id.iv_gift)).getChildAt(0);
        // Only create has run so far, so the entry is still hidden.
        assertEquals(View.GONE, entry.getVisibility());
        home.start().postCreate(null).resume().visible();
        Host.waitFor(() -> count(server, "/stat.php", "initgiftad") == 1);
        TextView badge = entry.findViewById(R.id.newnum);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("2", badge.getText().toString());

        // The click must post showgift to /d.php and start the wall activity.
        entry.performClick();
        Host.waitFor(() -> count(server, "/d.php", "showgift") == 1);
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), open.getComponent().getClassName());
        GiftActivity wall = Robolectric.buildActivity(GiftActivity.class, open).setup().get();
        assertEquals("Title", ((TextView) wall.findViewById(R.id.gridtitle)).getText().toString());
        assertEquals("Tips", ((TextView) wall.findViewById(R.id.gift_tips)).getText().toString());
        GridView grid = wall.findViewById(R.id.gridview);
        Host.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("B", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.appicon)).getDrawable());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.newflag).getVisibility());

        // com.x is not installed; the viewer gives the http link in the gift's jump a handler.
        ComponentName viewer = new ComponentName("com.viewer", "com.viewer.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("http://example.com/A", shadowOf(wall).getNextStartedActivity().getDataString());
        // Lets main-looper tasks due within 100 ms run before the flag, the badge and the saved
        // click are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.newflag).getVisibility());
        assertEquals("1", badge.getText().toString());
        // The stored click list must hold an entry for gift A marked yes.
        assertTrue(app.getSharedPreferences("BrateLioGiftCache", 0).getString("click_id_list", "").contains("A_1_yes"));
        wall.findViewById(R.id.btn_back).performClick();
        assertTrue(wall.isFinishing());
    }

    private static long count(PromotionServer server, String path, String type) {
        return server.posts(path).stream().filter(p -> type.equals(p.get("type"))).count();
    }
}
