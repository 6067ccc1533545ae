package unnamed;

import android.content.Context;

/**
 * The download layer's access to the application context, kept by {@link LogConfig}.
 */
public final class WriterProvider {
    private WriterProvider() {
    }

    public static void setContext(Context context) {
        LogConfig.init(context, LogConfig.getLogPrefix());
    }

    public static Context getContext() {
        return LogConfig.getContext();
    }
}
