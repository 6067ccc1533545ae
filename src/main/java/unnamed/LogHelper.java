/*
 * Writes errors with their stack traces to logcat under the tag DbManager.
 */
package unnamed;

import android.util.Log;

/**
 * Logs the database layer's errors.
 */
public final class LogHelper {
    private static final String TAG = "DbManager";

    private LogHelper() {
    }

    public static void error(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }
}
