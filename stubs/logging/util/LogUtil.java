// Stand-in for the logger logging.util.LogUtil; written from its callers here.
package logging.util;

import android.util.Log;

/**
 * LogUtil.tag(tag).debug/info/error(message) over android.util.Log.
 */
public final class LogUtil {

    private final String tag;

    private LogUtil(String tag) {
        this.tag = tag;
    }

    public static LogUtil tag(String tag) {
        return new LogUtil(tag);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
