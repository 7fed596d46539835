package mobi.oneway.sdk.c;

import mobi.oneway.sdk.port.Unit;

/**
 * Ad screen handling after a failed show.
 */
public final class b {
    /** Closes an ad screen the show left open. */
    public static void b() {
        // Does nothing when no ad screen is open.
        Unit.close();
    }
}
