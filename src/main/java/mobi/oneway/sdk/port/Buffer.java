package mobi.oneway.sdk.port;

// A port exposed to the ad runtime; nothing here calls any member of it.
public final class Buffer {
}
