package mobi.oneway.sdk;

/**
 * Gives the listener an error and its message; run on the UI thread.
 */
final class ErrorNotifier implements Runnable {
    private final OnewaySdkListener listener;
    private final OnewaySdkError error;
    private final String message;
    private final String placementId;

    ErrorNotifier(OnewaySdkListener listener, OnewaySdkError error, String message,
            String placementId) {
        this.listener = listener;
        this.error = error;
        this.message = message;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // listener is called without a null check, so it must be set.
        listener.onSdkError(error, message);
    }
}
