/*
 * Contract for a seekable byte sink: move the position with seek, resize with setLength, write
 * array ranges, then flushAndSync and close.
 */
package unnamed;

import java.io.IOException;

public interface SeekableWriter {
    void seek(long offset) throws IOException, IllegalAccessException;
    void setLength(long length) throws IOException, IllegalAccessException;
    void write(byte[] data, int offset, int count) throws IOException;
    void flushAndSync() throws IOException;
    void close() throws IOException;
}
