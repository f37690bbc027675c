// Stand-in for the app's logger e.a.a_2 (a Timber-style tagged logger); written from its callers here.
package e.a;

import android.util.Log;

/**
 * a(tag) gives a logger for that tag: a(Throwable) logs an error, b debug, c info, d verbose.
 * a(format, args) logs a formatted debug line under the default tag.
 */
public final class a_2 {

    private static final String DEFAULT_TAG = "1PS";

    private final String tag;

    private a_2(String tag) {
        this.tag = tag;
    }

    public static a_2 a(String tag) {
        return new a_2(tag);
    }

    public static void a(String format, Object... args) {
        Log.d(DEFAULT_TAG, String.format(format, args));
    }

    public void a(Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public void b(String message) {
        Log.d(tag, message);
    }

    public void c(String message) {
        Log.i(tag, message);
    }

    public void d(String message) {
        Log.v(tag, message);
    }
}
