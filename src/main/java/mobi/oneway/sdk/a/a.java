package mobi.oneway.sdk.a;

import org.json.JSONObject;

import mobi.oneway.sdk.g.f;

/**
 * Asks the ad runtime to show a placement.
 */
public final class a {
    /**
     * Calls the runtime's show(placementId, options); true when the call went into the web view.
     *
     * @throws NoSuchMethodException when there is no runtime (web view app) to call
     */
    public static boolean a(String placementId, JSONObject options)
            throws NoSuchMethodException {
        // The runtime exists only after init created the web view app; before that this throws.
        f app = f.d();
        if (app == null) {
            throw new NoSuchMethodException("no ad runtime for show");
        }
        // True means the script was sent or queued, not that the runtime showed anything.
        return app.a("show", placementId, options);
    }
}
