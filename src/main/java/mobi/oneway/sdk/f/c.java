package mobi.oneway.sdk.f;

import android.util.Log;

/**
 * The SDK's log; debug messages appear only while debug is on.
 */
public final class c {
    private static final String TAG = "OnewaySdk";
    /**
     * Kept apart from Logger's flag; each is switched on its own.
     */
    private static boolean debug;

    /** Turns debug messages on or off. */
    public static void a(boolean enable) {
        debug = enable;
    }

    /** Debug message. */
    public static void a(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    /**
     * Errors are logged whether or not debug is on.
     */
    public static void a(String message, Exception ex) {
        Log.e(TAG, message, ex);
    }

    /** Error message. */
    public static void c(String message) {
        Log.e(TAG, message);
    }
}
