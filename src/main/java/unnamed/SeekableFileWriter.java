/*
 * Writes bytes to a file through a buffered stream while also allowing the write position to move,
 * the file length to change and the data to be forced to storage. The nested factory creates one
 * of these writers for any given file and reports itself as always available.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SeekableFileWriter implements SeekableWriter {

    public final RandomAccessFile randomFile;

    public final FileDescriptor fd;

    public final BufferedOutputStream output;

    /**
     * The buffered stream writes through the same descriptor as randomFile, so both share one file
     * offset; seek() flushes the bytes written so far, then moves where the next ones land.
     */
    public SeekableFileWriter(File file) throws IOException {
        this.randomFile = new RandomAccessFile(file, "rw");
        this.fd = randomFile.getFD();
        this.output = new BufferedOutputStream(new FileOutputStream(randomFile.getFD()));
    }

    @Override
    public void close() throws IOException {
        // The buffered stream is closed first so its pending bytes are flushed before the shared
        // descriptor is released by the RandomAccessFile.
        this.output.close();
        this.randomFile.close();
    }

    @Override
    public void flushAndSync() throws IOException {
        // Flushing first moves buffered bytes to the descriptor, so sync() then forces them to
        // storage too.
        this.output.flush();
        this.fd.sync();
    }

    @Override
    public void seek(long location) throws IOException {
        this.output.flush();
        this.randomFile.seek(location);
    }

    @Override
    public void setLength(long length) throws IOException {
        this.randomFile.setLength(length);
    }

    @Override
    public void write(byte[] source, int offset, int len) throws IOException {
        this.output.write(source, offset, len);
    }

    public static class FileWriterFactory implements AppContextHolder.SeekableWriterFactory {
        @Override
        public boolean isAvailable() {
            // No condition is checked; this factory reports itself usable everywhere.
            return true;
        }

        @Override
        public SeekableWriter createWriter(final File outputFile) throws IOException {
            return new SeekableFileWriter(outputFile);
        }
    }


}
