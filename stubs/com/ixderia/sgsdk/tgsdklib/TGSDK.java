// Stand-in for the ad-mediation host's entry point; see README.
package com.ixderia.sgsdk.tgsdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the ad-mediation host's entry point: its lifecycle calls log.
 */
public class TGSDK {
    private static final String TAG = "TGSDK";
    private static final TGSDK INSTANCE = new TGSDK();

    public boolean debugEnv = false;

    public static TGSDK getInstance() {
        return INSTANCE;
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
