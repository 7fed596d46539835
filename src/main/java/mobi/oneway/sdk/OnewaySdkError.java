package mobi.oneway.sdk;

/**
 * Kinds of error reported to {@link OnewaySdkListener}.
 */
public enum OnewaySdkError {
    INVALID_ARGUMENT,
    INIT_SANITY_CHECK_FAIL,
    NOT_INITIALIZED,
    SHOW_ERROR,
    INTERNAL_ERROR
}
