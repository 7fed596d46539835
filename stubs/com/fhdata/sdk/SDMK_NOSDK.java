// Stand-in for the carrier billing SDK's exit service; see README.
package com.fhdata.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the carrier billing SDK's exit service: closes the game's activity.
 */
public class SDMK_NOSDK {
    private final Activity activity;

    public SDMK_NOSDK(Activity activity) {
        this.activity = activity;
    }

    public void exit() {
        Log.i("SDMK_NOSDK", "exit");
        activity.finish();
    }
}
