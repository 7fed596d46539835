/*
 * Robolectric tests that drive mediation adapters the way the host would. run builds the appnext
 * adapter from a placement-id parameter and runs preload, couldShow and show for every ad type
 * with the recording listener, then asks the factory again without that parameter. ayang serves a
 * local video and landing page from a stub server and preloads until the video is reported loaded.
 * It then shows the ad on a fake surface, advances the main looper past the video's end and clicks
 * to close the landing page.
 */
package com.ixderia.sgsdk.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;
import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.ad.*;
import com.veltatra.client.ads.ADSDK;
import com.veltatra.client.ads.server.AdServerStub;
import com.veltatra.client.ads.view.LandingPageView;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The mediation host's part: run with mvn -q test -Dtest=AdaptersExample */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {
    @Test
    public void run() {
        // setup takes the activity through create, start and resume, so the adapter gets a live
        // activity.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> sgpromo = new HashMap<String, String>();
        sgpromo.put("AppnextPlacementId", "appnext-placement");
        TGSDKAD tgAD = new TGSDKAD(sgpromo);
        AdEvents ev = new AdEvents();
        ev.print = true;
        ITGSDKAD ad = TGSDKADSDKFactory.getADSDK(act, tgAD, "appnext");
        System.out.println("appnext adapter: " + ad.name() + " " + ad.version());
        ad.setADListener(ev);
        ad.setRewardVideoADListener(ev);
        // Each ad type goes through preload, couldShow and show in turn, and the printed events
        // show how the adapter handles each type.
        for (TGAdType type : TGAdType.values()) {
            TGSDKADConfig cfg = new TGSDKADConfig(type, "example");
            System.out.println(type + " preload:");
            ad.preload(act, tgAD, cfg, ev);
            System.out.println(type + " couldShow: " + ad.couldShow(cfg) + ", show:");
            ad.show(act, tgAD, cfg);
        }
        // Clears the map, so the factory call below is built from parameters without
        // AppnextPlacementId; Android log output goes to stdout to show what that call logs.
        sgpromo.clear();
        ShadowLog.stream = System.out;
        System.out.println("without AppnextPlacementId: "
                + TGSDKADSDKFactory.getADSDK(act, new TGSDKAD(sgpromo), "appnext"));
    }

    /** Ayang: the ad server stand-in, preload until cached, show, the video to its end, the landing page closed. */
    @Test
    public void ayang() throws Exception {
        // Log output stays off during setup and is turned on only around the adapter calls.
        ShadowLog.stream = null;
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(act.getFilesDir(), "ad.mp4"), landing = new File(act.getFilesDir(), "ad.html");
        // The video file's 4096 zero bytes are never decoded; the media info provider set before
        // show gives the shadow player a 5000 ms duration and no preparation delay.
        Files.write(video.toPath(), new byte[4096]);
        Files.write(landing.toPath(), "<h1>Landing</h1>".getBytes());
        AdServerStub server = new AdServerStub(video, landing);
        server.start();
        Map<String, String> sgpromo = new HashMap<String, String>();
        sgpromo.put("AyangAppId", "ayang-app");
        sgpromo.put("AyangADSlotId", "ayang-slot");
        TGSDKAD tgAD = new TGSDKAD(sgpromo);
        AdEvents ev = new AdEvents();
        ev.print = true;
        ShadowLog.stream = System.out; // the adapter logs each AdEventListener call ("AYang on...")
        try {
            ITGSDKAD ad = TGSDKADSDKFactory.getADSDK(act, tgAD, "ayang");
            System.out.println("ayang adapter: " + ad.name() + " " + ad.version());
            ad.setADListener(ev);
            ad.setRewardVideoADListener(ev);
            ad.setADMonitorListener(ev);
            TGSDKADConfig cfg = new TGSDKADConfig(TGAdType.TGAdType3rdAward, "example");
            ad.preload(act, tgAD, cfg, ev);
            // At most 500 rounds. Each round runs main-looper tasks already due without moving the
            // clock, then sleeps 10 ms so background work can progress, about 5 s in all before it
            // shows anyway.
            for (int i = 0; i < 500 && !ev.ev.contains("videoLoaded"); i++) {
                idle(0);
                Thread.sleep(10);
            }
            System.out.println("couldShow: " + ad.couldShow(cfg) + ", show:");
            // the host's part: the player's media (5 s) and its surface
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
            ad.show(act, tgAD, cfg);
            // Calls surfaceCreated by hand on every callback of the player's fake surface holder,
            // as a real surface would, so the player has a surface to draw on.
            SurfaceView sv = find(act.getWindow().getDecorView(), SurfaceView.class);
            ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(sv).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceCreated(h);
            // 5500 ms passes the 5000 ms duration by 500 ms, so completion falls within this span
            // and the landing page is looked up afterwards.
            idle(5500); // the video to its end
            LandingPageView page = find(act.getWindow().getDecorView(), LandingPageView.class);
            System.out.println("landing page: " + shadowOf(find(page, WebView.class)).getLastLoadedUrl());
            idle(3000);
            // Clicks the first TextView found in the landing page; the next line checks whether
            // any LandingPageView is left in the decor view.
            find(page, TextView.class).performClick();
            System.out.println("ad screen closed: " + (find(act.getWindow().getDecorView(), LandingPageView.class) == null));
        } finally {
            ShadowLog.stream = null;
            // Runs even if a step throws, so the SDK is still released and the server stopped.
            ADSDK.getInstance().release();
            server.stop();
        }
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that come due; idle(0) runs only
     * tasks already due.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first, pre-order search that checks v itself first; returns the first view of type c,
     * or null when there is none.
     */
    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }
}
