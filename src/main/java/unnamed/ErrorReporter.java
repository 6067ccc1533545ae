package unnamed;

import com.lorvaria.base.utils.LogUtils;

/**
 * Reports errors to the error log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(ErrorInfo info) {
        LogUtils.logError(info.type + ": " + info.message);
    }
}
