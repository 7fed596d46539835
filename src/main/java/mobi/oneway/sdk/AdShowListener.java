package mobi.oneway.sdk;

/**
 * The event listener an AdShowActivity makes for itself; it only keeps its activity.
 */
final class AdShowListener implements AdShowCallback {
    /**
     * The activity that created this listener; each activity makes its own.
     */
    final AdShowActivity activity;

    AdShowListener(AdShowActivity activity) {
        this.activity = activity;
    }
}
