package unnamed;

import java.io.Closeable;

/**
 * Closes what may be closed already, or be null, without throwing.
 */
public final class IoHelper {
    private IoHelper() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                LogHelper.error(e.getMessage(), e);
            }
        }
    }
}
