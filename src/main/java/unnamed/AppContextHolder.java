package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * What the download layer is given by the app; the application context itself is kept by
 * {@link LogConfig} (see {@link WriterProvider}).
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    /**
     * Opens the writer that a download's bytes go through.
     */
    public interface SeekableWriterFactory {
        boolean isAvailable();

        SeekableWriter createWriter(File outputFile) throws IOException;
    }
}
