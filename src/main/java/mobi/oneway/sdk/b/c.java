package mobi.oneway.sdk.b;

import mobi.oneway.sdk.a.m;
import mobi.oneway.sdk.f.b;
import mobi.oneway.sdk.g.f;

/**
 * Starts the ad runtime.
 */
public final class c {
    /**
     * On the UI thread: creates the web view app with the configuration, loads the runtime page
     * and marks the SDK initialized.
     */
    public static void a(final a config) {
        // The WebView must be created and used on the UI thread, so all of this is posted there.
        b.a(new Runnable() {
            @Override
            public void run() {
                f app = new f(config);
                app.b().loadUrl(config.b());
                // Marked initialized as soon as loading starts, not when the page finishes.
                m.a(true);
            }
        });
    }
}
