package unnamed;

import android.content.Context;

/**
 * Holds the application context and the log prefix that the caller gives at start; logging is on
 * while LogSwitch is in debug mode.
 */
public final class LogConfig {
    private static Context context;
    private static String logPrefix = "";

    private LogConfig() {
    }

    public static void init(Context appContext, String prefix) {
        context = appContext.getApplicationContext();
        logPrefix = prefix;
    }

    public static boolean isEnabled() {
        return LogSwitch.isDebug();
    }

    public static String getLogPrefix() {
        return logPrefix;
    }

    public static Context getContext() {
        return context;
    }
}
