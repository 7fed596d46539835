package mobi.oneway.sdk;

/**
 * State of a placement as the ad runtime sets it (port AdPlacement); unknown placements are
 * NOT_AVAILABLE.
 */
public enum OnewayPlacementState {
    /**
     * Only READY counts as showable; every other state reads as not ready.
     */
    READY,
    NOT_AVAILABLE,
    WAITING,
    NO_FILL,
    DISABLED
}
