package mobi.oneway.sdk.g;

import android.os.Build;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mobi.oneway.sdk.a.h;
import mobi.oneway.sdk.b.a;
import mobi.oneway.sdk.d.q;
import mobi.oneway.sdk.f.b;
import mobi.oneway.sdk.f.c;

/**
 * The web view app: the WebView the ad runtime's page runs in, and the calls between them.
 * <p>
 * To the runtime, {@link #a(String, Object...)} runs the script
 * {@code window.oneway.<method>(<params as JSON values>)}; an event is
 * {@code window.oneway.handleEvent("UNIT","ON_CREATE",<params>)}.
 * <p>
 * From the runtime, its script calls {@code onewayBridge.handleInvocation(json)} with
 * {@code {"class":"mobi.oneway.sdk.port.AdPlacement","method":"setPlacementState","params":["p1","READY"]}}:
 * the public static method of that name and parameter count is invoked, only on a port class of the
 * configuration. JSON strings, numbers, booleans, arrays, objects and null go to String, int, long,
 * double, boolean, JSONArray and JSONObject parameters. The answer is
 * {@code {"status":"ok","value":<result>}} or {@code {"status":"error","value":"<reason>"}}.
 */
public class f {
    /**
     * The last app created; a newer one replaces it.
     */
    private static f current;

    private final a config;
    private final WebView webView;

    /** Creates the WebView with the bridge; the new app becomes the current one. */
    public f(a config) {
        this.config = config;
        webView = new WebView(h.b());
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches this object as window.onewayBridge. From API 17 only
        // @JavascriptInterface methods are visible to it.
        webView.addJavascriptInterface(this, "onewayBridge");
        current = this;
    }

    /** The current web view app, or null before init. */
    public static f d() {
        return current;
    }

    public WebView b() {
        return webView;
    }

    /** Sends an event to the runtime; false when it cannot be sent. */
    public boolean a(q category, Enum<?> event, Object... params) {
        // Category and event name come first, e.g. handleEvent("UNIT","ON_CREATE", params...).
        Object[] all = new Object[params.length + 2];
        all[0] = category.name();
        all[1] = event.name();
        System.arraycopy(params, 0, all, 2, params.length);
        return a("handleEvent", all);
    }

    /** Calls a function of the runtime on the UI thread; false when the call cannot be made. */
    public boolean a(String method, Object... params) {
        JSONArray args = new JSONArray();
        for (Object param : params) {
            // null params are sent as a JSON null argument.
            args.put(param == null ? JSONObject.NULL : param);
        }
        String list = args.toString();
        if (list == null) {
            return false;
        }
        // Strips the brackets: ["p1",{"a":1}] becomes "p1",{"a":1}, the argument list.
        final String script = "window.oneway." + method + "("
                + list.substring(1, list.length() - 1) + ")";
        // WebView calls must run on the UI thread; from any other thread the script is posted, and
        // true only means it was queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluate(script);
        } else {
            b.a(new Runnable() {
                @Override
                public void run() {
                    evaluate(script);
                }
            });
        }
        return true;
    }

    /** Runs the script in the WebView: evaluateJavascript from KitKat on, a javascript: URL below. */
    private void evaluate(String script) {
        // evaluateJavascript exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /** The runtime's invocation of a port's static method (format in the class comment). */
    @JavascriptInterface
    public String handleInvocation(String json) {
        // Every failure, including an unknown class or method, becomes an error answer; nothing is
        // thrown back to the page.
        try {
            JSONObject call = new JSONObject(json);
            String className = call.getString("class");
            // Missing params mean a call with no arguments.
            JSONArray params = call.optJSONArray("params");
            // Only configured classes are searched, matched by full name.
            for (Class<?> port : config.a()) {
                if (port.getName().equals(className)) {
                    return answer("ok", invoke(port, call.getString("method"),
                            params == null ? new JSONArray() : params));
                }
            }
            throw new ClassNotFoundException(className + " is not exposed to the runtime");
        } catch (Exception ex) {
            // When the port method itself threw, the reported reason is that exception, not the
            // reflection wrapper.
            Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
            c.a("runtime invocation failed: " + json, ex);
            return answer("error", String.valueOf(cause));
        }
    }

    private static Object invoke(Class<?> port, String name, JSONArray params) throws Exception {
        // getMethods lists public methods only, inherited ones included. The first static one
        // whose name, count and conversions all fit is called.
        for (Method method : port.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || types.length != params.length()) {
                continue;
            }
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    args[i] = convert(params.opt(i), types[i]);
                }
            } catch (ClassCastException ex) {
                continue;
            }
            return method.invoke(null, args);
        }
        throw new NoSuchMethodException(port.getName() + "." + name);
    }

    private static Object convert(Object value, Class<?> type) {
        // JSON null fits only object parameters; for a primitive it fails, so another method can
        // be tried.
        if (value == null || value == JSONObject.NULL) {
            if (type.isPrimitive()) {
                throw new ClassCastException("null for " + type);
            }
            return null;
        }
        if (type == int.class) {
            // Any JSON number fits int, long or double; 2.7 for an int parameter becomes 2, since
            // intValue truncates.
            return ((Number) value).intValue();
        } else if (type == long.class) {
            return ((Number) value).longValue();
        } else if (type == double.class) {
            return ((Number) value).doubleValue();
        } else if (type == boolean.class) {
            // Only a JSON boolean is accepted; the string "true" fails the cast.
            return (Boolean) value;
        }
        // Other types need the exact JSON class, such as String, JSONArray or JSONObject; a number
        // for a String parameter fails.
        return type.cast(value);
    }

    private static String answer(String status, Object value) {
        try {
            return new JSONObject().put("status", status)
                    .put("value", value == null ? JSONObject.NULL : value).toString();
        } catch (JSONException ex) {
            // put throws only for a NaN or infinite number; in that case the page gets null.
            return null;
        }
    }
}
