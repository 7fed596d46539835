// Stand-in for the ad-mediation host's log helper; see README.
package com.ixderia.sgsdk.tgsdklib;

import android.util.Log;

/**
 * Stand-in for the ad-mediation host's log helper.
 */
public class TGSDKUtil {
    private static final String TAG = "TGSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }
}
