/*
 * Tests OnewaySdk's init, show and ad screen, with the test playing the runtime script through
 * handleInvocation on f.d() and reading the last evaluated JavaScript on f.d().b().
 * MethodSorters.NAME_ASCENDING makes j11j12 run before j13, which relies on the init state that
 * the first test left behind. The listener records each error with "@ui" or "@bg", depending on
 * whether it ran on the main looper. Errors raised before idle() are those reported synchronously;
 * the others are posted to the main looper.
 */
package mobi.oneway.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.sdk.g.f;
import mobi.oneway.sdk.port.Player;
import mobi.oneway.sdk.port.Unit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** OnewaySdk keeps static state for the whole JVM: the first test runs before any init. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnewaySdkTest {
    final List<String> errors = new ArrayList<String>();
    final OnewaySdkListener listener = new OnewaySdkListener() {
        public void onSdkError(OnewaySdkError error, String message) {
            errors.add(error + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@bg"));
        }
    };
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The runtime's script calling the bridge. */
    static String bridge(String port, String method, String params) {
        // The class name is taken in full here, so a test can also name a class outside the port
        // package.
        return f.d().handleInvocation("{\"class\":\"" + port + "\",\"method\":\"" + method
                + "\",\"params\":" + params + "}");
    }

    static String js() {
        return shadowOf(f.d().b()).getLastEvaluatedJavascript();
    }

    /** Init, the runtime makes p1 ready, and a show of it (runs on its own thread). */
    void initAndShow() throws Exception {
        OnewaySdk.init(activity, "app1", listener);
        idle();
        bridge("mobi.oneway.sdk.port.AdPlacement", "setPlacementState", "[\"p1\",\"READY\"]");
        // Resetting the last evaluated script lets the loop below wait for the new show script
        // instead of matching an old one.
        f.d().b().evaluateJavascript("", null); // forget the last script
        OnewaySdk.showAdVideo(activity, "p1");
        // String.valueOf turns a null script into "null", so startsWith never throws; the wait
        // gives up after 300 rounds of 10 ms.
        for (int i = 0; i < 300 && !String.valueOf(js()).startsWith("window.oneway.show"); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void j11j12InitAndShow() throws Exception {
        OnewaySdk.setListener(listener);
        OnewaySdk.showAdVideo(activity, "p1");
        OnewaySdk.init(activity, "", listener);
        OnewaySdk.init(null, "app1", listener);
        // Both invalid inits report INVALID_ARGUMENT at once, on the main thread.
        assertEquals("[INVALID_ARGUMENT@ui, INVALID_ARGUMENT@ui]", errors.toString());
        idle();
        // The show made before any init reports NOT_INITIALIZED only after the looper runs, so it
        // comes third.
        assertEquals("NOT_INITIALIZED@ui", errors.remove(2));
        errors.clear();

        initAndShow();
        assertTrue(OnewaySdk.isInited());
        WebView web = f.d().b();
        assertSame(f.d(), shadowOf(web).getJavascriptInterface("onewayBridge"));
        assertEquals("http://127.0.0.1:18081/runtime.html", shadowOf(web).getLastLoadedUrl());
        // An invocation naming a class outside the SDK's ports is answered with an error.
        assertTrue(bridge("java.lang.System", "getProperty", "[\"user.dir\"]").contains("\"error\""));
        assertEquals("window.oneway.show(\"p1\",{\"requestedOrientation\":-1})", js());
        // A second init with another app id and a null listener keeps the same WebView and the
        // earlier listener.
        OnewaySdk.init(activity, "app2", null);
        idle();
        assertSame(web, f.d().b());
        assertSame(listener, OnewaySdk.getListener());

        OnewaySdk.showAdVideo(activity, "p2");
        OnewaySdk.showAdVideo(null, "p1");
        assertTrue(errors.isEmpty());
        idle();
        // Neither show error is reported until the looper runs: p2 was never ready, and the
        // activity is null.
        assertEquals("[SHOW_ERROR@ui, INVALID_ARGUMENT@ui]", errors.toString());
    }

    @Test
    public void j13AdScreen() throws Exception {
        initAndShow();
        WebView web = f.d().b();
        // The last parameter, 7, is the screen id that each lifecycle event below carries.
        assertTrue(bridge("mobi.oneway.sdk.port.Unit", "open",
                "[[\"videoplayer\",\"webview\"],0,[4],0,7]").contains("true"));
        ActivityController<AdShowActivity> c = Robolectric.buildActivity(AdShowActivity.class,
                shadowOf(activity).getNextStartedActivity());
        String ev = "window.oneway.handleEvent(\"UNIT\",\"";
        c.create();
        assertEquals(ev + "ON_CREATE\",7)", js());
        c.start();
        assertEquals(ev + "ON_START\",7)", js());
        c.resume();
        assertEquals(ev + "ON_RESUME\",7)", js());
        assertNotNull(web.getParent());
        // The runtime WebView and the video player view are placed under the same parent on the ad
        // screen.
        assertSame(web.getParent(), Player.getVideoPlayerView().getParent());
        // The volume-up key (24) is not consumed; back (4) is consumed and forwarded to the
        // runtime as KEY_DOWN.
        assertFalse(c.get().onKeyDown(24, new KeyEvent(KeyEvent.ACTION_DOWN, 24)));
        assertTrue(c.get().onKeyDown(4, new KeyEvent(KeyEvent.ACTION_DOWN, 4)));
        assertEquals(ev + "KEY_DOWN\",4,0,0,0,7)", js());

        // After recreation the screen keeps orientation 0, its views and the current id 7, and it
        // still takes back.
        AdShowActivity again = c.recreate().get();
        assertEquals(0, again.getRequestedOrientation());
        assertEquals("videoplayer", again.getViews()[0]);
        assertEquals(7, Unit.getCurrentAdShowActivityId());
        assertTrue(again.onKeyDown(4, new KeyEvent(KeyEvent.ACTION_DOWN, 4)));

        bridge("mobi.oneway.sdk.port.Unit", "close", "[]");
        idle();
        assertTrue(again.isFinishing());
        android.view.View player = Player.getVideoPlayerView();
        c.pause();
        // Pausing the finishing screen clears the player view and detaches both it and the
        // WebView.
        assertNull(Player.getVideoPlayerView());
        assertNull(player.getParent());
        assertNull(web.getParent());
    }
}
