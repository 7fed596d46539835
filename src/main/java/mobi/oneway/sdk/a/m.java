package mobi.oneway.sdk.a;

import mobi.oneway.sdk.SdkBuildInfo;

/**
 * SDK state: initialized, debug mode, and the version from SdkBuildInfo.
 */
public final class m {
    /**
     * volatile, because init sets it on the UI thread while callers may check it from others.
     */
    private static volatile boolean initialized;
    private static boolean debug;

    /** True once the ad runtime has been started. */
    public static boolean a() {
        return initialized;
    }

    public static void a(boolean isInitialized) {
        initialized = isInitialized;
    }

    public static void b(boolean debugMode) {
        debug = debugMode;
    }

    public static int c() {
        // Read from SdkBuildInfo on each call, not cached here.
        return SdkBuildInfo.versionCode;
    }

    public static String d() {
        return SdkBuildInfo.versionName;
    }
}
