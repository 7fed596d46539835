package mobi.oneway.sdk.port;

import mobi.oneway.sdk.OnewayPlacementState;
import mobi.oneway.sdk.a.l;

/**
 * Port through which the ad runtime sets placement states and the default placement.
 */
public final class AdPlacement {
    /** state: a name of {@link OnewayPlacementState}, e.g. "READY". */
    public static void setPlacementState(String placementId, String state) {
        // valueOf throws for an unknown or null name, which the bridge returns as an error answer.
        l.a(placementId, OnewayPlacementState.valueOf(state));
    }

    public static void setDefaultPlacement(String placementId) {
        l.a(placementId);
    }
}
