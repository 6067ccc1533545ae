/*
 * Runs SeekableFileWriter against a real file in a temporary folder. The factory reports itself
 * available and creates a writer that writes at its current position, seeks, truncates with
 * setLength and syncs. The second test checks that bytes written before a seek, with no sync in
 * between, stay at their original offsets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SeekableFileWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesSeeksSetsLengthAndSyncsARealFile() throws Exception {
        File file = new File(folder.getRoot(), "part.bin");
        SeekableFileWriter.FileWriterFactory factory = new SeekableFileWriter.FileWriterFactory();
        assertTrue(factory.isAvailable());
        SeekableWriter writer = factory.createWriter(file);
        writer.write("hello world".getBytes(StandardCharsets.US_ASCII), 0, 11);
        writer.flushAndSync();
        writer.seek(0);
        // Writes one byte from offset 1 of "xJy", so only J lands at position 0 and the file reads
        // "Jello world".
        writer.write("xJy".getBytes(StandardCharsets.US_ASCII), 1, 1);
        writer.flushAndSync();
        // Truncating to 5 bytes keeps "Jello" and drops " world".
        writer.setLength(5);
        writer.close();
        assertEquals("Jello", Files.readString(file.toPath()));
    }

    @Test
    public void bytesWrittenBeforeASeekStayWhereTheyWereWritten() throws Exception {
        File file = new File(folder.getRoot(), "part.bin");
        SeekableWriter writer = new SeekableFileWriter.FileWriterFactory().createWriter(file);
        writer.write("hello world".getBytes(StandardCharsets.US_ASCII), 0, 11);
        // No flushAndSync comes before this seek, yet the file still reads "Jello world", so
        // seeking keeps the earlier bytes where they were written.
        writer.seek(0);
        writer.write("J".getBytes(StandardCharsets.US_ASCII), 0, 1);
        writer.close();
        assertEquals("Jello world", Files.readString(file.toPath()));
    }
}
