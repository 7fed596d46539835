package mobi.oneway.sdk;

/**
 * Type of AdShowActivity's event listener field; nothing here calls any member of it.
 */
interface AdShowCallback {
}
