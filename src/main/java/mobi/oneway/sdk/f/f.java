package mobi.oneway.sdk.f;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public final class f {
    /** Takes the view out of its parent, if it has one. */
    public static void a(View view) {
        // A parent that is not a ViewGroup, such as the view root, is left alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void a(View view, Drawable background) {
        // setBackground needs API 16 or later.
        view.setBackground(background);
    }
}
