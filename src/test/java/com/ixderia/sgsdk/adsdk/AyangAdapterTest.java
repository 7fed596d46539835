/*
 * Each test starts a local AdServerStub, either serving a video and a landing page or serving no
 * ad, then takes the "ayang" adapter from the factory and preloads it. It then polls the "TGSDK"
 * log tag for the SDK's answer while running the main looper. Every media source reports a 6000 ms
 * duration, and the create listener keeps the newest player's shadow in mp. Views are found by a
 * depth-first walk from the decor view. The ADSDK singleton and the server outlive a test, so
 * tearDown releases and stops them.
 */
package com.ixderia.sgsdk.adsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.ixderia.sgsdk.tgsdklib.ad.*;
import com.veltatra.client.ads.ADSDK;
import com.veltatra.client.ads.server.AdServerStub;
import com.veltatra.client.ads.view.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The Ayang adapter over ADSDK and the ad server, the landing page after the video, the metered-network prompt. */
@RunWith(RobolectricTestRunner.class)
public class AyangAdapterTest {
    final AdEvents ev = new AdEvents();
    final TGSDKADConfig award = new TGSDKADConfig(TGAdType.TGAdType3rdAward, "s");
    Activity act;
    TGSDKAD tgAD;
    AdServerStub server;
    ShadowMediaPlayer mp;

    @Before
    public void setUp() {
        act = Robolectric.setupActivity(Activity.class);
        // A fixed 6000 ms for every data source is why idle(6000) reaches completion in the tests.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> mp = s);
        Map<String, String> p = new HashMap<String, String>();
        p.put("AyangAppId", "app");
        p.put("AyangADSlotId", "slot");
        tgAD = new TGSDKAD(p);
    }

    @After
    public void tearDown() {
        ADSDK.getInstance().release();
        if (server != null) server.stop();
    }

    /** Ad server (with an ad or none), adapter from the factory, preload; waits for the SDK's answer. */
    ITGSDKAD preload(boolean withAd, String answer) throws Exception {
        ShadowLog.clear();
        // A test reuses its server across preloads, and withAd counts only on the first call.
        // noAdThenNoServer stops it but leaves the field set, so its second preload finds no
        // server.
        if (server == null) {
            server = withAd ? new AdServerStub(file("v.mp4", "video"), file("l.html", "<p>ad</p>")) : new AdServerStub();
            server.start();
        }
        ITGSDKAD ad = TGSDKADSDKFactory.getADSDK(act, tgAD, "ayang");
        ad.setADListener(ev);
        ad.setRewardVideoADListener(ev);
        ad.setADMonitorListener(ev);
        ad.preload(act, tgAD, award, ev);
        await(answer);
        return ad;
    }

    /** Waits for the SDK's answer in the adapter's log. */
    void await(String answer) throws Exception {
        // Up to 1000 rounds of 10 ms, about 10 s in all. Each round idles the main looper so
        // posted callbacks can run and log. The final assert uses the awaited text as its failure
        // message.
        for (int i = 0; i < 1000 && !logged(answer); i++) {
            idle(0);
            Thread.sleep(10);
        }
        assertTrue(answer, logged(answer));
    }

    File file(String name, String text) throws Exception {
        File f = new File(act.getFilesDir(), name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    boolean logged(String msg) {
        // A substring match, so any TGSDK message containing the answer counts. This is why
        // preload clears the log first: an earlier answer must not satisfy the wait.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("TGSDK")) if (l.msg.contains(msg)) return true;
        return false;
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    View find(Predicate<View> p) {
        // A stack-based depth-first search: children are pushed in order, so the last child is
        // visited first. It returns the first view that matches, or null when none does.
        Deque<View> views = new ArrayDeque<View>(Collections.singleton(act.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (p.test(v)) return v;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** Host's part: the ad screen's surface is created. */
    void surface() {
        ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) find(v -> v instanceof SurfaceView)).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that changes the holder's callback list cannot break
        // the loop.
        for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(h.getCallbacks())) c.surfaceCreated(h);
        idle(0);
    }

    @Test
    public void cachedAdPlaysThenLandingPageClosesOnce() throws Exception {
        ITGSDKAD ad = preload(true, "onVideoCached (true)");
        assertEquals("videoLoaded", ev.take());
        assertTrue(ad.couldShow(award));
        TGSDKADConfig cp = new TGSDKADConfig(TGAdType.TGAdType3rdCP, "s");
        // No CP ad was loaded, so couldShow is false for that type and the show reports the
        // failure instead of playing.
        assertFalse(ad.couldShow(cp));
        ad.show(act, tgAD, cp);
        assertEquals("failed:couldShow return false", ev.take());

        ad.show(act, tgAD, award);
        surface();
        assertEquals("show", ev.take());
        // The shown ad is used up; couldShow stays false until the next one is cached.
        assertFalse(ad.couldShow(award));
        idle(6000);
        assertEquals("complete", ev.take());
        assertNull(find(v -> v instanceof MediaPlayer));
        assertEquals("http://127.0.0.1:18080/landing", shadowOf((WebView) find(v -> v instanceof WebView)).getLastLoadedUrl());
        // The landing page's close view appears only after a delay, so the clock is moved past it
        // before looking for it.
        idle(3000);
        View close = find(v -> v.getClass() == TextView.class && v.getParent() instanceof LandingPageView);
        // Cleared so the await below waits for a fresh caching of the next ad, not the message
        // logged by the first preload.
        ShadowLog.clear();
        close.performClick();
        close.performClick();
        // Two clicks still give a single award and close.
        assertEquals("award,close", ev.take());
        assertNull(find(v -> v instanceof LandingPageView));
        await("onVideoCached (true)"); // the next ad, and a second show plays it
        ad.show(act, tgAD, award);
        surface();
        assertEquals("videoLoaded,show", ev.take());
    }

    @Test
    public void pauseResumeThenCloseOrDownloadMidVideo() throws Exception {
        ITGSDKAD ad = preload(true, "onVideoCached (true)");
        ad.show(act, tgAD, award);
        surface();
        idle(1000);
        ad.onPause(act);
        idle(0);
        assertEquals(ShadowMediaPlayer.State.PAUSED, mp.getState());
        ad.onResume(act);
        idle(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
        assertEquals("videoLoaded,show", ev.take());
        // Clicking the icon pauses the video and shows a prompt instead of closing.
        find(v -> v.getClass() == ImageView.class).performClick(); // the close icon asks first
        idle(0);
        assertEquals(ShadowMediaPlayer.State.PAUSED, mp.getState());
        ((ViewGroup) find(v -> v instanceof Button).getParent()).getChildAt(0).performClick(); // the prompt's close button
        idle(0);
        // Closing before the end gives noAward with the reason, then skip and close.
        assertEquals("noAward:AYang Video not completed,skip,close", ev.take());
        assertNull(find(v -> v instanceof MediaPlayer));
        // Destroys this adapter before a second preload builds a new one against the same running
        // server.
        ad.onDestroy(act);

        ad = preload(true, "onVideoCached (true)"); // the download tip opens the landing page mid-video
        ad.show(act, tgAD, award);
        surface();
        find(v -> v.getClass().getSimpleName().equals("DownloadTipView")).performClick();
        idle(3000);
        assertNull(find(v -> v instanceof MediaPlayer));
        find(v -> v.getClass() == TextView.class && v.getParent() instanceof LandingPageView).performClick();
        assertEquals("videoLoaded,show,noAward:AYang Video not completed,skip,close", ev.take());
    }

    @Test
    public void noAdThenNoServer() throws Exception {
        ITGSDKAD ad = preload(false, "onAdExist (false, 0)");
        assertFalse(ad.couldShow(award));
        // With the server stopped and the SDK released, the next preload cannot connect and
        // reports fetchFailed with a ConnectException.
        server.stop();
        ADSDK.getInstance().release();
        preload(false, "onNetRequestError");
        assertTrue(ev.take().startsWith("fetchFailed:java.net.ConnectException"));
    }

    @Test
    public void streamingOnMeteredNetworkAsksFirst() throws Exception {
        ITGSDKAD ad = preload(true, "onVideoCached (true)");
        // Deleting the cached files forces the ad to stream, so on the default network the SDK
        // asks first and show is held back until the prompt is answered.
        for (File f : act.getCacheDir().listFiles()) f.delete();
        ad.show(act, tgAD, award);
        surface();
        assertEquals("videoLoaded", ev.take());
        // The prompt's button whose grandparent is the NetPromptView accepts streaming; only then
        // is show reported and the prompt removed.
        find(v -> v instanceof Button && v.getParent().getParent() instanceof NetPromptView).performClick();
        idle(0);
        assertEquals("show", ev.take());
        assertNull(find(v -> v instanceof NetPromptView));

        // Released so the second preload starts the SDK afresh.
        ADSDK.getInstance().release();
        ad = preload(true, "onVideoCached (true)");
        for (File f : act.getCacheDir().listFiles()) f.delete();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) act.getSystemService(Activity.CONNECTIVITY_SERVICE));
        // Type 1 is ConnectivityManager.TYPE_WIFI; on this network streaming starts without the
        // prompt, so show follows at once.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true));
        ad.show(act, tgAD, award);
        surface();
        assertEquals("videoLoaded,show", ev.take());
    }
}
