/*
 * Static entry point of the ad SDK. init validates the app id and activity, and runs its body
 * once: it stores the id, listener and application context, runs a runtime check and hands a list
 * of port classes to mobi.oneway.sdk.b.c. The readiness queries combine an API level check, the
 * init state and the per-placement state. showAdVideo checks these, remembers the activity and
 * runs ShowAdTask on a new thread. Each failed check in showAdVideo goes to the listener through
 * handleShowError.
 */
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Build;

import mobi.oneway.sdk.a.h;
import mobi.oneway.sdk.a.l;
import mobi.oneway.sdk.a.m;
import mobi.oneway.sdk.b.a;
import mobi.oneway.sdk.f.b;
import mobi.oneway.sdk.f.c;
import mobi.oneway.sdk.port.AdPlacement;
import mobi.oneway.sdk.port.Broadcast;
import mobi.oneway.sdk.port.Buffer;
import mobi.oneway.sdk.port.Http;
import mobi.oneway.sdk.port.Intent;
import mobi.oneway.sdk.port.Kit;
import mobi.oneway.sdk.port.MobileInfo;
import mobi.oneway.sdk.port.Monitor;
import mobi.oneway.sdk.port.Network;
import mobi.oneway.sdk.port.Player;
import mobi.oneway.sdk.port.Resolve;
import mobi.oneway.sdk.port.Store;
import mobi.oneway.sdk.port.Unit;

public final class OnewaySdk {

    /**
     * Guards init so that its body runs once per process; it is set before the runtime check.
     */
    private static boolean _configurationInitialized = false;

    private static boolean _debugMode = false;

    public static boolean getDebugMode() {
        return _debugMode;
    }

    public static OnewaySdkListener getListener() {
        return h.c();
    }

    /**
     * NOT_AVAILABLE unless the device is supported and init has completed.
     */
    private OnewayPlacementState getPlacementState() {
        if (isSupported() && isInited()) {
            return l.b();
        } else {
            return OnewayPlacementState.NOT_AVAILABLE;
        }
    }

    /**
     * Also NOT_AVAILABLE for a null placement id.
     */
    private static OnewayPlacementState getPlacementState(String placementId) {
        if (isSupported() && isInited() && placementId != null) {
            return l.c(placementId);
        } else {
            return OnewayPlacementState.NOT_AVAILABLE;
        }
    }

    public static String getVersion() {
        return m.d();
    }

    /**
     * Prefixes the reason and passes an ErrorNotifier to b.a; nothing is notified when no listener
     * is set.
     */
    static void handleShowError(String placementId,
            OnewaySdkError error, String reason) {
        String errorMessage = "Oneway Sdk failed: " + reason;
        c.c(errorMessage);

        OnewaySdkListener listener = h.c();
        if (listener != null) {
            b.a(new ErrorNotifier(listener,
                    error, errorMessage, placementId));
        }
    }

    /**
     * Release mode by default.
     */
    public static void init(Activity activity, String appId,
                            OnewaySdkListener sdkListener) {
        init(activity, appId, sdkListener, false);
    }

    public static void init(Activity activity, String appId,
                            OnewaySdkListener sdkListener, boolean debugMode) {
        // Argument errors are reported before the once-only guard, so a bad call does not use up
        // the single init.
        if (appId == null || appId.length() == 0) {
            c.c("init Oneway Sdk fail: empty appId");
            if (sdkListener != null) {
                sdkListener.onSdkError(OnewaySdkError.INVALID_ARGUMENT, "Empty AppId");
            }

            return;
        }

        if (activity == null) {
            c.c("init Oneway Sdk fail: null activity");
            if (sdkListener != null) {
                sdkListener.onSdkError(OnewaySdkError.INVALID_ARGUMENT, "Null activity");
            }

            return;
        }

        // Later valid calls return silently and ignore their listener and debug flag.
        if (_configurationInitialized) {
            return;
        }

        _configurationInitialized = true;

        if (debugMode) {
            c.a(
                    "Initializing Oneway Sdk " + m.d() + " (" + m.c() +
                    ") with app id " + appId + " in debug mode");
        } else {
            c.a("Initializing Oneway Sdk " + m.d() + " (" + m.c() +
                    ") with app id " + appId + " in release mode");
        }

        // Debug mode is applied before the state is stored and before the runtime check.
        OnewaySdk.setDebugMode(debugMode);

        h.a(appId);
        h.a(sdkListener);
        h.a(activity.getApplicationContext());
        m.b(debugMode);

        // A failed check is reported to the listener, and the port classes are not handed on.
        if (!mobi.oneway.sdk.b.b.a()) {
            c.c("inti Oneway Sdk : runtime check failed");
            if (sdkListener != null) {
                sdkListener.onSdkError(OnewaySdkError.INIT_SANITY_CHECK_FAIL,
                        "intit Oneway Sdk : runtime check failed");
            }

            return;
        }

        c.a("Oneway Sdk runtime check OK");

        // The listed port classes are collected into one a instance and passed on together.
        a classNeeds = new a();
        Class<?>[] classes = {Unit.class, Broadcast.class, Buffer.class, Network.class, MobileInfo.class,
        		Monitor.class, Store.class, Kit.class, Http.class, Resolve.class, Player.class, AdPlacement.class, Intent.class};

        classNeeds.a(classes);

        mobi.oneway.sdk.b.c.a(classNeeds);
    }

    public static boolean isInited() {
        return m.a();
    }

    public static boolean isPlacementAdPlayable() {
        return isSupported() && isInited() && l.a();
    }

    /**
     * A null placement id is never playable.
     */
    public static boolean isPlacementAdPlayable(String placementId) {
        return isSupported() && isInited() && placementId != null &&
                l.b(placementId);
    }

    /**
     * API level 9 or higher counts as supported; below it, every readiness query reports
     * unavailable.
     */
    public static boolean isSupported() {
        // check android version
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 9) {
            return true;
        } else {
            return false;
        }
    }

    public static void setDebugMode(boolean enable) {
        _debugMode = enable;
        c.a(enable);
    }

    public static void setListener(OnewaySdkListener sdkListener) {
        h.a(sdkListener);
    }

    public static void showAdVideo(Activity activity) {
        // Uses the placement id returned by l.d().
        showAdVideo(activity, l.d());
    }

    public static void showAdVideo(Activity activity,
            String placementId) {
        // Checks run in order: null activity first, then playability. When not playable, only the
        // first failing reason is reported, so an unsupported device gets NOT_INITIALIZED with
        // "device not supported".
        if (activity == null) {
            handleShowError(placementId, OnewaySdkError.INVALID_ARGUMENT,
                    "Activity must not be null");
        } else if (isPlacementAdPlayable(placementId)) {
            c.a("Oneway Sdk showing an campaign video by placementId:" + placementId);

            h.a(activity);
            // The show runs on its own thread, so this call returns at once.
            new Thread(new ShowAdTask(activity, placementId)).start();
        } else {
            if (!isSupported()) {
                handleShowError(placementId, OnewaySdkError.NOT_INITIALIZED,
                        "device not supported");
            } else if (!isInited()) {
                handleShowError(placementId, OnewaySdkError.NOT_INITIALIZED,
                        "Oneway Sdk is not inited");
            } else {
                handleShowError(placementId, OnewaySdkError.SHOW_ERROR,
                        "Placement \"" + placementId + "\" is not ready");
            }
        }
    }
}
