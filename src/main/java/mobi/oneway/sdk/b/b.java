package mobi.oneway.sdk.b;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import mobi.oneway.sdk.a.h;

/**
 * Runtime check before the ad runtime starts.
 */
public final class b {
    /** False when the app lacks what the runtime needs: the INTERNET permission. */
    public static boolean a() {
        Context context = h.b();
        // INTERNET is granted at install, so checking the package is enough.
        return context.getPackageManager().checkPermission(Manifest.permission.INTERNET,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
