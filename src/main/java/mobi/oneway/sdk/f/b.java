package mobi.oneway.sdk.f;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread.
 */
public final class b {
    /** Posts the runnable to the main looper. */
    public static void a(Runnable runnable) {
        // Always posts, even from the UI thread, so the runnable runs later, never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
