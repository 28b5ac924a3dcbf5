/*
 * Robolectric tests of the interstitial custom event as AdMob mediation calls it. serve()
 * registers a picture and an h5.php ad answer. request() fires a fresh InterstitialEvent whose
 * listener logs each callback by name and shows the ad as soon as it loads. The tests then check
 * the request fields, the cached picture, the started activities and the exact callback sequence.
 * One test follows a working ad from load to close; the other checks that three bad cases each end
 * in one internal-error failure.
 */
package com.bratelio.android.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import promoserver.PromotionServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * The ad's jump target; the first test registers a browser for it so the click has somewhere
     * to go.
     */
    private static final String LINK = "http://example.com/promo";

    // Job: the promotion interstitial through the AdMob custom event, from request to close.
    @Test
    public void showsPromotionInterstitial() throws Exception {
        Host.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PromotionServer api = serve("com.promoted", png());
        // The host activity's portrait orientation is expected in the screen field of the request.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // Registers com.browser as the handler of a view intent for LINK, so the cover click has
        // an app to open.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser);

        List<String> calls = request(host);
        Host.waitFor(() -> calls.contains("opened"));
        Map<String, String> post = api.posts("/h5.php").get(0);
        assertFalse(post.get("devid").isEmpty());
        assertEquals("portrait", post.get("screen"));
        // Storage is mounted, so the picture is cached under its pic name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "bratelio/interstitial/p7.png").exists());

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), next.getComponent().getClassName());
        InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, next).setup().get();
        ImageView cover = ad.findViewById(R.id.coverimage);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        // Landscape comes from the ad's screen attribute, not from the host activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ad.getRequestedOrientation());

        cover.performClick();
        Host.waitFor(() -> calls.contains("left"));
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());

        ad.findViewById(R.id.btn_close).performClick();
        Host.waitFor(() -> calls.contains("closed"));
        assertTrue(ad.isFinishing());
        // Comparing the full list also shows that no callback came twice or out of order.
        assertEquals(List.of("loaded", "opened", "clicked", "left", "closed"), calls);
        Host.waitFor(() -> api.posts("/stat.php").stream().map(p -> p.get("type")).collect(Collectors.toSet())
                .containsAll(List.of("initinterstitialad", "showinterstitial", "clickinterstitial")));
    }

    // Rules: an installed promoted app, an unreadable picture and no answer all fail the load as an internal error.
    @Test
    public void failedLoadsReportInternalError() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Installs com.promoted with a launcher activity, so an ad for it counts as already
        // installed.
        ComponentName main = new ComponentName("com.promoted", "com.promoted.Main");
        PackageInfo installed = new PackageInfo();
        installed.packageName = main.getPackageName();
        shadowOf(host.getPackageManager()).installPackage(installed);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(main, launcher);
        List<String> failed = List.of("failed:" + AdRequest.ERROR_CODE_INTERNAL_ERROR);

        serve("com.promoted", png());
        List<String> calls = request(host);
        // Waiting for the first callback and then comparing the whole list checks that the failure
        // is the only call.
        Host.waitFor(() -> !calls.isEmpty());
        assertEquals(failed, calls);

        // No picture is registered here, so the ad's image URL cannot be read.
        serve("com.other", null);
        List<String> bad = request(host);
        Host.waitFor(() -> !bad.isEmpty());
        assertEquals(failed, bad);

        // An empty server gives no h5.php answer at all.
        Host.server(Map.of());
        List<String> none = request(host);
        Host.waitFor(() -> !none.isEmpty());
        assertEquals(failed, none);
    }

    private static PromotionServer serve(String pkg, byte[] picture) throws Exception {
        // The picture is registered first; the returned server is the one holding the h5.php
        // answer, whose posts the test reads.
        Host.server(picture == null ? Map.of() : Map.of("pics/p7.png", picture));
        String base = System.getProperty("bratelio.server");
        // jump starts with the bar, which leaves the package part empty and LINK as the URL.
        return Host.server(Map.of("h5.php", Host.text("<ad id=\"7\" tag=\"\" package=\"" + pkg
                + "\" pic=\"p7.png\" image=\"" + base + "/pics/p7.png\" screen=\"landscape\" jump=\"|" + LINK + "\"/>")));
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static List<String> request(Activity host) {
        List<String> calls = new ArrayList<>();
        InterstitialEvent event = new InterstitialEvent();
        event.requestInterstitialAd(host, new CustomEventInterstitialListener() {
            // Shows straight from onAdLoaded, so a single request drives the whole flow through to
            // opened.
            public void onAdLoaded() { calls.add("loaded"); event.showInterstitial(); }
            public void onAdFailedToLoad(int errorCode) { calls.add("failed:" + errorCode); }
            public void onAdOpened() { calls.add("opened"); }
            public void onAdClicked() { calls.add("clicked"); }
            public void onAdClosed() { calls.add("closed"); }
            public void onAdLeftApplication() { calls.add("left"); }
        }, null, null, null);
        // The list fills later as callbacks arrive; callers wait on it with Host.waitFor.
        return calls;
    }
}
