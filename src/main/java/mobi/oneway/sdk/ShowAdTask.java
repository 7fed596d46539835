/*
 * A Runnable started by OnewaySdk.showAdVideo that puts the activity's requested orientation into
 * a JSON options object and passes it with the placement id to a.a. A false result is reported as
 * INTERNAL_ERROR and is followed by calls to l.c, b.b and mobi.oneway.sdk.device.b.a. A
 * NoSuchMethodException is reported as SHOW_ERROR.
 */
package mobi.oneway.sdk;

import android.app.Activity;

import mobi.oneway.sdk.a.a;
import mobi.oneway.sdk.a.l;
import mobi.oneway.sdk.c.b;
import mobi.oneway.sdk.f.c;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowAdTask implements Runnable {
    final Activity activity;
    final String placementId;

    ShowAdTask(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        JSONObject options = new JSONObject();

        try {
            // A JSON failure here still lets the show go ahead with the options built so far.
            options.put("requestedOrientation",
                    this.activity.getRequestedOrientation());
        } catch (JSONException ex) {
            c.a(
                    "JSON error while constructing show options", ex);
        }

        boolean success = false;
        try {
            success = a.a(this.placementId,
                    options);

            // The three calls after the error report run only on a false result, not on the
            // exception path.
            if (!success) {
                OnewaySdk
                        .handleShowError(this.placementId,
                                OnewaySdkError.INTERNAL_ERROR,
                                "error while showing ad");

                l.c();
                b.b();
                mobi.oneway.sdk.device.b.a();
            }
        } catch (NoSuchMethodException ex) {
            c.a("no such method while showing ad", ex);
            OnewaySdk.handleShowError(this.placementId,
                    OnewaySdkError.SHOW_ERROR,
                    "no such method while showing ad");
        }
    }
}
