/*
 * Tests launch UnityPlayerActivity through setup() and check what the Unity player logs under
 * UnityPlayer.TAG. The @Before method clears the log so that only the current test's messages
 * count. unityLog keeps the messages that start with a prefix, in the order they were logged.
 */
package com.telneria.bengbengji;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    private static List<String> unityLog(String prefix) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static UnityPlayerActivity launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The game starts, and Unity hears the device info once, whichever of Unity and the SDK is ready last. */
    @Test
    public void startsAndSendsDeviceInfoOnceBothSidesAreReady() throws Exception {
        // Two activities: unityFirst asks for the UID before the SDK is ready, and sdkFirst asks
        // only after both flags are set.
        UnityPlayerActivity unityFirst = launch();
        UnityPlayerActivity sdkFirst = launch();
        assertTrue(unityFirst.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = unityFirst.findViewById(android.R.id.content);
        assertSame(unityFirst.mUnityPlayer, content.getChildAt(0));

        unityFirst.getUID("ObjA", "OnUidA");
        // The request is held rather than answered while the SDK is not ready.
        assertTrue(unityLog("UnitySendMessage").isEmpty());

        long deadline = System.currentTimeMillis() + 15000;
        // Polls every 100 ms for up to 15 s until both activities report the SDK ready. The extra
        // 200 ms gives the held reply time to be logged after the flag changes.
        while (!(unityFirst.isMySdkOK && sdkFirst.isMySdkOK) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        // The expected payload is the TalkingData device id followed by four fixed fields, each
        // joined with "~".
        String info = TalkingDataGA.getDeviceId(unityFirst) + "~1.0~5~7~0";
        // Exactly one message: the held request is answered once when the SDK becomes ready.
        assertEquals(List.of("UnitySendMessage(ObjA, OnUidA, " + info + ")"), unityLog("UnitySendMessage"));

        sdkFirst.getUID("ObjB", "OnUidB");
        sdkFirst.getUID("ObjB", "OnUidB");
        unityFirst.getUID("ObjA", "OnUidA");
        // sdkFirst asks twice and unityFirst asks again, yet only one ObjB message is added: each
        // activity sends the device info once.
        assertEquals(List.of("UnitySendMessage(ObjA, OnUidA, " + info + ")",
                "UnitySendMessage(ObjB, OnUidB, " + info + ")"), unityLog("UnitySendMessage"));
    }

    /** The billing entry points reach the billing stand-in, which answers unpaid. */
    @Test
    public void billingIsAnsweredUnpaid() {
        UnityPlayerActivity activity = launch();
        activity.doBilling_YD(12, "OnPay");
        activity.doBillingPublicSDK(3, "OnPay");
        // Each reply goes to objName with the given method name, carrying the first argument
        // followed by "~0".
        assertEquals(List.of("UnitySendMessage(" + UnityPlayerActivity.objName + ", OnPay, 12~0)",
                "UnitySendMessage(" + UnityPlayerActivity.objName + ", OnPay, 3~0)"), unityLog("UnitySendMessage"));
    }

    @Test
    public void exitClosesTheGame() {
        UnityPlayerActivity activity = launch();
        activity.exit();
        assertTrue(activity.isFinishing());
    }

    /** Key, touch and generic motion events reach the Unity player; ACTION_MULTIPLE goes straight to it. */
    @Test
    public void inputReachesUnity() {
        UnityPlayerActivity activity = launch();
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // The key event built with a characters string has action ACTION_MULTIPLE, and it is
        // injected too.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 2, 0)));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 2, 0);
        // Giving the scroll a mouse source makes it a generic motion event that
        // dispatchGenericMotionEvent passes on.
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(scroll));

        List<String> injected = unityLog("injectEvent");
        // Five injected events, in dispatch order: key down, key up, multiple, touch down, scroll.
        assertEquals(5, injected.size());
        assertTrue(injected.get(0).contains("ACTION_DOWN") && injected.get(1).contains("ACTION_UP"));
        assertTrue(injected.get(2).contains("ACTION_MULTIPLE"));
        assertTrue(injected.get(3).contains("ACTION_DOWN") && injected.get(4).contains("ACTION_SCROLL"));
    }
}
