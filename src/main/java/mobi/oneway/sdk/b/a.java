package mobi.oneway.sdk.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import mobi.oneway.sdk.a.h;

/**
 * Configuration of the ad runtime: the port classes it may call, and its page's address.
 */
public class a {
    /** Manifest meta-data holding the runtime page's address. */
    static final String RUNTIME_URL = "mobi.oneway.sdk.RUNTIME_URL";

    /**
     * Empty by default, so the bridge rejects every call until port classes are set.
     */
    private Class<?>[] classes = new Class<?>[0];

    /** Sets the port classes exposed to the runtime. */
    public void a(Class<?>[] portClasses) {
        // Only the classes in this array can be invoked from the runtime.
        classes = portClasses;
    }

    public Class<?>[] a() {
        return classes;
    }

    /** The runtime page's address from the manifest meta-data; null when it is not set. */
    public String b() {
        // Needs the application context set in h first.
        Context context = h.b();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or key yields null, the same as an unknown package.
            return info.metaData == null ? null : info.metaData.getString(RUNTIME_URL);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
}
