/*
 * A process-wide debug flag; volatile, so a value set on one thread is seen on the others.
 */
package unnamed;

public final class DebugSwitch {
    private static volatile boolean debug;

    private DebugSwitch() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
