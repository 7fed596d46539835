package mobi.oneway.sdk;

/**
 * Receives the SDK's errors: init argument and runtime check failures, and failed shows.
 */
public interface OnewaySdkListener {
    void onSdkError(OnewaySdkError error, String message);
}
