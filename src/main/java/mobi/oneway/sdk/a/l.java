package mobi.oneway.sdk.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.oneway.sdk.OnewayPlacementState;

/**
 * Placement states and the default placement, as the ad runtime sets them (port AdPlacement).
 */
public final class l {
    /**
     * A concurrent map, because states are written from bridge calls and read from the callers'
     * threads.
     */
    private static final Map<String, OnewayPlacementState> states =
            new ConcurrentHashMap<String, OnewayPlacementState>();
    /**
     * volatile, so a default set through the bridge is seen by other threads.
     */
    private static volatile String defaultPlacement;

    public static void a(String placementId, OnewayPlacementState state) {
        // ConcurrentHashMap rejects null keys and values, so a null id or state throws here.
        states.put(placementId, state);
    }

    /** Sets the default placement. */
    public static void a(String placementId) {
        defaultPlacement = placementId;
    }

    /** Whether the default placement is ready. */
    public static boolean a() {
        // With no default set this is false, since a null id reads as NOT_AVAILABLE.
        return b(defaultPlacement);
    }

    public static boolean b(String placementId) {
        return c(placementId) == OnewayPlacementState.READY;
    }

    /** State of the default placement. */
    public static OnewayPlacementState b() {
        return c(defaultPlacement);
    }

    /** State of a placement; NOT_AVAILABLE when unknown. */
    public static OnewayPlacementState c(String placementId) {
        // A null id is answered without a lookup, because the map cannot hold null keys.
        OnewayPlacementState state = placementId == null ? null : states.get(placementId);
        return state == null ? OnewayPlacementState.NOT_AVAILABLE : state;
    }

    /** Forgets all placement states. */
    public static void c() {
        states.clear();
    }

    /** The default placement id, or null. */
    public static String d() {
        return defaultPlacement;
    }
}
