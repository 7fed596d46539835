/*
 * Launches UnityPlayerActivity through the full lifecycle with the log printed to stdout, waits,
 * prints whether isMySdkOK became true, and then tears the activity down.
 */
package com.telneria.bengbengji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the game as Android does and prints what the stand-ins are told. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class);
        game.create().start().resume().visible().windowFocusChanged(true);
        // A fixed sleep with no looper idling, so only work on other threads can set the flag in
        // the meantime.
        Thread.sleep(10500);
        System.out.println("SDK ready: " + game.get().isMySdkOK);
        game.pause().stop().destroy();
    }
}
