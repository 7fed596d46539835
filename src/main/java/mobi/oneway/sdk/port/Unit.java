package mobi.oneway.sdk.port;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;

import mobi.oneway.sdk.AdShowActivity;
import mobi.oneway.sdk.a.h;
import mobi.oneway.sdk.f.b;

/**
 * Port through which the ad runtime opens and closes the ad screen; keeps the current one.
 */
public final class Unit {
    private static AdShowActivity current;

    /** Called by AdShowActivity: itself when created, null when destroyed. */
    public static void setAdShowActivity(AdShowActivity activity) {
        current = activity;
    }

    /** The current ad screen's activityId (from its intent), or -1 when there is none. */
    public static int getCurrentAdShowActivityId() {
        // Also -1 when the intent carries no activityId.
        return current == null ? -1 : current.getIntent().getIntExtra("activityId", -1);
    }

    /**
     * Starts AdShowActivity from the current activity. views: names such as "videoplayer" and
     * "webview", later ones on top; keyEvents: key codes reported to the runtime (may be null).
     * False when there is no activity to start it from.
     */
    public static boolean open(JSONArray views, int orientation, JSONArray keyEvents,
            int systemUiVisibility, int activityId) {
        // Starts from the last activity recorded in h; without one nothing opens.
        Activity activity = h.d();
        if (activity == null) {
            return false;
        }
        String[] viewNames = new String[views.length()];
        for (int i = 0; i < viewNames.length; i++) {
            // Order is kept, since later names are drawn on top.
            viewNames[i] = views.optString(i, null);
        }
        android.content.Intent intent = new android.content.Intent(activity, AdShowActivity.class);
        intent.putExtra("views", viewNames);
        intent.putExtra("orientation", orientation);
        intent.putExtra("systemUiVisibility", systemUiVisibility);
        intent.putExtra("activityId", activityId);
        // Without keyEvents the extra is left out entirely, not sent empty.
        if (keyEvents != null) {
            ArrayList<Integer> keys = new ArrayList<Integer>();
            for (int i = 0; i < keyEvents.length(); i++) {
                // optInt gives 0 for an entry that is not a number.
                keys.add(keyEvents.optInt(i));
            }
            intent.putIntegerArrayListExtra("keyEvents", keys);
        }
        activity.startActivity(intent);
        return true;
    }

    /** Finishes the current ad screen on the UI thread; false when there is none. */
    public static boolean close() {
        // Read once, so the posted finish targets the screen that is current now, even if current
        // changes before it runs.
        final AdShowActivity activity = current;
        if (activity == null) {
            return false;
        }
        b.a(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
        // True means finish was posted, not that the screen is already gone.
        return true;
    }
}
