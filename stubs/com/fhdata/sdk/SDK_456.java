// Stand-in for the carrier billing SDK; see README.
package com.fhdata.sdk;

import android.app.Activity;
import android.util.Log;

import com.telneria.bengbengji.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for the carrier billing SDK: no payment can be made here, so every request is
 * answered unpaid to the game's Unity object.
 */
public class SDK_456 {
    private final Activity activity;

    public SDK_456(Activity activity) {
        this.activity = activity;
    }

    public void doBilling_456(int payCode, String methodName, int type) {
        Log.i("SDK_456", "doBilling_456(" + payCode + ", " + methodName + ", " + type + ") from " + activity);
        UnityPlayer.UnitySendMessage(UnityPlayerActivity.objName, methodName, payCode + "~0");
    }
}
