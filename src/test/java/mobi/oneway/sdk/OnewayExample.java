/*
 * Prints a walk-through of the SDK: init, a ready placement, a show, the ad screen opening and
 * closing, and a show of a placement never made ready. The test plays the runtime script by
 * passing JSON invocations to handleInvocation on f.d(). It reads what the SDK sends back as the
 * last JavaScript evaluated on the WebView from f.d().b(). Each step idles the main looper so that
 * posted work runs before its output is printed.
 */
package mobi.oneway.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;

import mobi.oneway.sdk.g.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Init, a show and its ad screen; this class plays the ad runtime's part through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class OnewayExample {
    /**
     * The JSON is built by concatenation with the port class under mobi.oneway.sdk.port; params is
     * inserted as it is, so it must be a JSON array literal.
     */
    static String runtime(String port, String method, String params) {
        String call = "{\"class\":\"mobi.oneway.sdk.port." + port + "\",\"method\":\"" + method
                + "\",\"params\":" + params + "}";
        String answer = f.d().handleInvocation(call);
        System.out.println("runtime calls " + call + " -> " + answer);
        return answer;
    }

    static void sent() {
        // Runs posted work first so that the latest script has been evaluated before it is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("sent to runtime: " + shadowOf(f.d().b()).getLastEvaluatedJavascript());
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OnewaySdk.init(game, "example-app", new OnewaySdkListener() {
            public void onSdkError(OnewaySdkError error, String message) {
                System.out.println("listener: " + error + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("inited " + OnewaySdk.isInited() + ", runtime page "
                + shadowOf(f.d().b()).getLastLoadedUrl());

        // p1 is marked READY before the show, so the show goes ahead.
        runtime("AdPlacement", "setPlacementState", "[\"p1\",\"READY\"]");
        OnewaySdk.showAdVideo(game, "p1");
        for (int i = 0; i < 300 && shadowOf(f.d().b()).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(10); // the show runs on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        sent();

        // Unit.open starts AdShowActivity from the game; the test builds that screen from the next
        // started intent.
        runtime("Unit", "open", "[[\"videoplayer\",\"webview\"],0,[4],0,1]");
        ActivityController<AdShowActivity> screen = Robolectric.buildActivity(
                AdShowActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        System.out.println("ad screen shows " + Arrays.toString(screen.get().getViews()));
        sent();
        runtime("Unit", "close", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        sent();

        // p2 was never made ready; whatever this produces reaches the listener's printout after
        // the idle.
        OnewaySdk.showAdVideo(game, "p2");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
