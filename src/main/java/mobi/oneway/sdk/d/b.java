package mobi.oneway.sdk.d;

/**
 * Ad screen (AdShowActivity) events sent to the ad runtime in category UNIT.
 */
public enum b {
    /**
     * name() is sent to the runtime as is, so renaming a constant changes the event it receives.
     */
    ON_CREATE,
    ON_RESTORE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    KEY_DOWN,
    ON_STORE_CLOSE
}
