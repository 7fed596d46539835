package mobi.oneway.sdk.a;

import android.app.Activity;
import android.content.Context;

import mobi.oneway.sdk.OnewaySdkListener;

/**
 * Client state: app id, listener, application context and the activity the last show came from.
 */
public final class h {
    /**
     * Static fields hold one client state per process; each setter replaces the previous value.
     */
    private static String appId;
    private static OnewaySdkListener listener;
    private static Context context;
    private static Activity activity;

    public static void a(String id) {
        appId = id;
    }

    public static void a(OnewaySdkListener sdkListener) {
        listener = sdkListener;
    }

    /**
     * The runtime's WebView and the manifest reads use this context.
     */
    public static void a(Context applicationContext) {
        context = applicationContext;
    }

    /** The activity ad screens are started from. */
    public static void a(Activity currentActivity) {
        // Unit.open starts ad screens from this activity; while it is null, open returns false.
        activity = currentActivity;
    }

    /** The application context. */
    public static Context b() {
        return context;
    }

    /** The listener, or null. */
    public static OnewaySdkListener c() {
        return listener;
    }

    /** The current activity, or null before any show. */
    public static Activity d() {
        return activity;
    }
}
