package unnamed;

import android.util.Log;

/**
 * Warns in the log under the simple name of the class that reports.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Class<?> source, String format, Object... args) {
        Log.w(source.getSimpleName(), StringFormatter.formatString(format, args));
    }
}
