// Stand-in for the sign-in and payment service; see README.
package com.vqs456.sdk;

import android.util.Log;

/**
 * Stand-in for the sign-in and payment service: a plain singleton whose lifecycle calls log.
 */
public class VqsManager {
    private static final VqsManager INSTANCE = new VqsManager();

    public static VqsManager getInstance() {
        return INSTANCE;
    }

    public void onPause() {
        Log.i("VqsManager", "onPause");
    }

    public void onResume() {
        Log.i("VqsManager", "onResume");
    }

    public void onDestroy() {
        Log.i("VqsManager", "onDestroy");
    }
}
