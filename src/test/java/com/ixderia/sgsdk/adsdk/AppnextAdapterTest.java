/*
 * Robolectric tests that get the "appnext" adapter from TGSDKADSDKFactory and record its callbacks
 * in one AdEvents, read back as a comma-joined string by take(). Each test builds the adapter from
 * key/value parameters, then checks the events from preload and show. The adapter helper keeps the
 * TGSDKAD it built in tgAD so that later preload and show calls pass the same object. Ad.noFill is
 * static on the ad library, so the test that sets it must reset it.
 */
package com.ixderia.sgsdk.adsdk;

import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import com.appnext.core.Ad;
import com.ixderia.sgsdk.tgsdklib.ad.*;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppnextAdapterTest {
    final Context app = RuntimeEnvironment.getApplication();
    final Activity act = Robolectric.buildActivity(Activity.class).get();
    final AdEvents e = new AdEvents();
    TGSDKAD tgAD;

    /**
     * Reads kv two at a time as key then value, so an odd count throws
     * ArrayIndexOutOfBoundsException. Listeners are attached only when the factory returns an
     * adapter, and the refusal test relies on the null being passed back.
     */
    ITGSDKAD adapter(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        tgAD = new TGSDKAD(m);
        ITGSDKAD ad = TGSDKADSDKFactory.getADSDK(act, tgAD, "appnext");
        if (ad != null) {
            ad.setADListener(e);
            ad.setRewardVideoADListener(e);
        }
        return ad;
    }

    TGSDKADConfig cfg(TGAdType t) {
        return new TGSDKADConfig(t, "scene");
    }

    @Test
    public void rewardedVideoPreloadsShowsRewardsAndLoadsNext() {
        ITGSDKAD ad = adapter("AppnextPlacementId", "P");
        ad.preload(act, tgAD, cfg(TGAdType3rdAward), e);
        assertEquals("videoLoaded", e.take());
        assertTrue(ad.couldShow(cfg(TGAdType3rdAward)));
        ad.show(act, tgAD, cfg(TGAdType3rdAward));
        // After close the adapter loads the next ad (the trailing videoLoaded), which is why
        // couldShow is true again straight away.
        assertEquals("show,complete,award,close,videoLoaded", e.take());
        assertTrue(ad.couldShow(cfg(TGAdType3rdAward)));
    }

    @Test
    public void refusedWithoutPlacementIdOrDeclaredActivity() {
        // Only a reward placement key is given, without AppnextPlacementId, so the factory returns
        // null.
        assertNull(adapter("AppnextRewardPlacementId", "R"));
        assertNull(TGSDKADSDKFactory.getADSDK(app, tgAD, "nosuch"));
        // With the interstitial activity no longer declared to the package manager, the factory
        // refuses even though a placement id is present.
        Shadows.shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app,
                "com.appnext.ads.interstitial.InterstitialActivity"));
        assertNull(adapter("AppnextPlacementId", "P"));
    }

    @Test
    public void placementFallbackAndRewardRules() {
        TGSDKADAppnext ad = (TGSDKADAppnext) adapter("AppnextPlacementId", "P",
                "AppnextInterstitialPlacementId", "I");
        ad.preload(act, tgAD, cfg(TGAdType3rdVideo), e);
        ad.preload(act, tgAD, cfg(TGAdType3rdCP), e);
        String logs = "";
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Appnext")) logs += l.msg + ";";
        // The video type falls back to AppnextPlacementId (P), while the CP type uses its own
        // interstitial id (I).
        assertEquals("FullScreenVideo loadAd P;Interstitial loadAd I;", logs);
        // Discards the load events so the next take() holds only the show's events.
        e.take();
        ad.show(act, tgAD, cfg(TGAdType3rdCP));
        assertEquals("show,noAward:couldReward is false,close,cpLoaded", e.take());
        // the network reports a click, then the close: the click alone earns the reward
        ad.adClicked();
        ad.onAdClosed();
        assertEquals("click,award,close", e.take());
    }

    @Test
    public void loadErrorIsNoShowFailureAndShowBeforeLoadFails() {
        ITGSDKAD ad = adapter("AppnextPlacementId", "P");
        // A non-null noFill makes loads fail; the finally block clears it because the static field
        // would otherwise leak into other tests.
        Ad.noFill = "No Ads";
        try {
            ad.preload(act, tgAD, cfg(TGAdType3rdAward), e);
            // A failed load reports nothing to the listeners, so a later show fails only through
            // the couldShow check.
            assertEquals("", e.take());
            ad.show(act, tgAD, cfg(TGAdType3rdAward));
            assertEquals("failed:couldShow return false", e.take());
        } finally {
            Ad.noFill = null;
        }
    }
}
