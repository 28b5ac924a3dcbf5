/*
 * Robolectric tests of AdManager's interstitial and native ad rules using a fixed unit id. show()
 * calls showAd with a listener that appends each result code to got, and idle() runs the
 * main-looper work between calls. Each assertion therefore compares the whole sequence of codes or
 * ads seen. config() writes remote switches straight into the BrateLioConfig preferences.
 */
package com.quavizo;

import static com.quavizo.AdManager.CODE_AD_CLOSED;
import static com.quavizo.AdManager.CODE_AD_NOT_SHOWED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String ID = "ca-app-pub-1/2";
    /**
     * Object constants let List.of build expected lists that compare with got, a List<Object>.
     */
    private static final Object CLOSED = CODE_AD_CLOSED, NOT = CODE_AD_NOT_SHOWED;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> got = new ArrayList<>();

    // init: an ad loads only with an id; the interval form sets the interval, the other keeps it
    @Test
    public void initLoadsWithIdAndSetsInterval() {
        AdManager.init(activity, null, "key", 0);
        show(2);
        AdManager.init(activity, ID, "key");
        show(2);
        AdManager.init(activity, ID, 60);
        show(2);
        // With no id both calls give NOT. The key-only form keeps interval 0 from the first init,
        // so both calls show. Interval 60 lets the next call show and refuses the one after it.
        assertEquals(List.of(NOT, NOT, CLOSED, CLOSED, CLOSED, NOT), got);
    }

    // showAd forms: force passes the interval, reset clears it, the forms without a listener drop it
    @Test
    public void showAdForms() {
        AdManager.init(activity, ID, 60);
        // force true shows despite the 60 interval, twice in a row.
        AdManager.showAd(activity, true, got::add);
        idle();
        AdManager.showAd(activity, true, got::add);
        idle();
        // This form has no listener, so whatever it does adds nothing to got.
        AdManager.showAd(activity, false, true);
        AdManager.showAd(activity, false, true, got::add);
        idle();
        AdManager.showAd(activity, false);
        idle();
        assertEquals(List.of(CLOSED, CLOSED, NOT, CLOSED), got);
    }

    // interval, ten attempts in a row, remote admob/admobid/adinterval, failed loads
    @Test
    public void intervalAndRemoteConfigRules() {
        AdManager.init(activity, ID, 60);
        show(11);
        config("adinterval", "0");
        show(1);
        config("admob", "off");
        show(1);
        config("admob", "on");
        config("admobid", "bad");
        show(2);
        config("admobid", ID);
        show(2);
        List<Object> expected = new ArrayList<>(List.of(CLOSED));
        expected.addAll(Collections.nCopies(9, NOT));
        // show(11) is expected to give CLOSED, nine NOT within the interval, then CLOSED on the
        // 11th. After that, adinterval 0 shows and admob off refuses. Id bad first shows the ad
        // already loaded, then finds none. The restored id first finds none, then shows.
        expected.addAll(List.of(CLOSED, CLOSED, NOT, CLOSED, NOT, NOT, CLOSED));
        assertEquals(expected, got);
    }

    // native ads: prepareAdmobNativeAd stores the ad by tag or hands it to a parked listener
    @Test
    public void nativeAdsByTag() {
        AdManager.init(activity, ID, 60);
        AdManager.prepareAdmobNativeAd(activity, "a", ID);
        // Loading finishes only when the main looper runs, so the tag is not ready yet.
        assertFalse(AdManager.hasAdmobNativeAdWithTag("a"));
        idle();
        NativeAd ad = AdManager.getAdmobNativeAdWithTag("a");
        assertTrue(ad instanceof NativeContentAd);
        assertEquals(AdManager.NATIVE_AD_ADMOB, AdManager.getAlternateNativeAdType("a"));
        // A stored ad is handed over at once, as got.get(0) confirms.
        AdManager.getAdmobNativeAdByTag("a", listener());
        AdManager.prepareAdmobNativeAd(activity, "b", ID);
        // b is not loaded yet, so this listener is parked and receives b's ad on the next idle.
        AdManager.getAdmobNativeAdByTag("b", listener());
        assertFalse(AdManager.hasAdmobNativeAdWithTag("b"));
        assertNull(AdManager.getAdmobNativeAdWithTag("b"));
        // An empty id still loads a new ad for a, replacing the first one; the bad id leaves c
        // with no native ad type.
        AdManager.prepareAdmobNativeAd(activity, "a", "");
        AdManager.prepareAdmobNativeAd(activity, "c", "bad");
        idle();
        // Only two ads reach listeners: a's, handed over at once, and b's, sent to the parked
        // listener.
        assertEquals(2, got.size());
        assertEquals(ad, got.get(0));
        assertTrue(got.get(1) instanceof NativeContentAd);
        assertTrue(AdManager.getAdmobNativeAdWithTag("a") instanceof NativeContentAd);
        assertTrue(ad != AdManager.getAdmobNativeAdWithTag("a"));
        assertEquals(AdManager.NATIVE_AD_NONE, AdManager.getAlternateNativeAdType("c"));
    }

    // canShowNative: a loaded tag shows until updateNativeShowTime marks it shown
    @Test
    public void canShowNativeOncePerShowTime() {
        AdManager.init(activity, ID, 60);
        AdManager.prepareAdmobNativeAd(activity, "n", ID);
        assertFalse(AdManager.canShowNative("n"));
        idle();
        assertTrue(AdManager.canShowNative("n"));
        AdManager.updateNativeShowTime("n");
        assertFalse(AdManager.canShowNative("n"));
    }

    /**
     * Each call is followed by idle so its result code and the next load settle before the next
     * attempt.
     */
    private void show(int times) {
        for (int i = 0; i < times; i++) {
            AdManager.showAd(activity, false, got::add);
            idle();
        }
    }

    private void config(String key, String value) {
        // commit writes synchronously, so the next showAd already sees the value.
        activity.getSharedPreferences("BrateLioConfig", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdManager.AdmobNativeAdLoaderListener listener() {
        return new AdManager.AdmobNativeAdLoaderListener() {
            public void onAppInstallAdLoad(NativeAppInstallAd ad) { got.add(ad); }
            public void onContentAdLoad(NativeContentAd ad) { got.add(ad); }
            public void onAdOpened() { }
            public void onAdFailedToLoad(int errorCode) { }
        };
    }
}
