/*
 * A process-wide log flag, read by LogConfig.isEnabled; volatile, so a value set on one thread is
 * seen on the others.
 */
package unnamed;

public final class LogSwitch {
    private static volatile boolean debug;

    private LogSwitch() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
