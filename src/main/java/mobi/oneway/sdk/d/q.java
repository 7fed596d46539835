package mobi.oneway.sdk.d;

/**
 * Categories of the events sent to the ad runtime.
 */
public enum q {
    /**
     * name() is sent as the event category, so renaming breaks the runtime's match.
     */
    UNIT
}
