/*
 * Checks that MessageSnapshotFactory keeps each status it is given and picks the large-file form
 * from the size. This covers snapshots built from a model and a StatusReporter.SnapshotSource, and
 * also the error, warn and completed factories.
 */
package com.liulishuo.filedownloader.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StatusReporter;

@RunWith(RobolectricTestRunner.class)
public class MessageSnapshotFactoryTest {
    /**
     * 3L << 30 is 3,221,225,472 bytes, above Integer.MAX_VALUE, so the tests expect it to give
     * large snapshots while 10 and 100 stay small.
     */
    private static final long LARGE = 3L << 30;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final IOException failure = new IOException();
    /**
     * Resuming, with two retries and a failure that the error snapshot must keep, by identity, as
     * its throwable's cause.
     */
    private final StatusReporter.SnapshotSource source = new StatusReporter.SnapshotSource(true, failure, 2);

    private static FileDownloadModel model(long total) {
        FileDownloadModel model = new FileDownloadModel();
        model.setTotal(total);
        return model;
    }

    @Test
    public void eachStatusGivesItsSnapshotLargeOrSmallAsTheModelSays() {
        for (long total : new long[] {100, LARGE}) {
            for (byte status : new byte[] {1, 2, 3, 5, -1, -3}) {
                MessageSnapshot snapshot = MessageSnapshotFactory.createSnapshot(status, model(total), source);
                assertEquals(status, snapshot.getStatus());
                assertEquals(total == LARGE, snapshot.isLargeFile());
            }
        }
        assertEquals(6, MessageSnapshotFactory.createSnapshot((byte) 6, model(100), source).getStatus());
    }

    @Test
    public void warnStatusThrowsAndAnUnknownStatusGivesAnErrorSnapshot() {
        // Status -4 must throw; status 0, an unknown one, becomes an error snapshot with status -1
        // that keeps the large size.
        assertThrows(IllegalStateException.class,
            () -> MessageSnapshotFactory.createSnapshot((byte) -4, model(100), source));
        MessageSnapshot error = MessageSnapshotFactory.createSnapshot((byte) 0, model(LARGE), source);
        assertEquals(-1, error.getStatus());
        assertTrue(error.isLargeFile());
        assertSame(failure, error.getThrowable().getCause());
    }

    @Test
    public void errorWarnAndCompletedSnapshotsPickLargeOrSmallBySize() throws IOException {
        assertTrue(MessageSnapshotFactory.createErrorSnapshot(1, LARGE, failure).isLargeFile());
        assertFalse(MessageSnapshotFactory.createErrorSnapshot(1, 10, failure).isLargeFile());
        // The last argument decides whether the warn snapshot is also an IFlowDirectly.
        MessageSnapshot warn = MessageSnapshotFactory.createWarnSnapshot(1, 10, LARGE, true);
        assertTrue(warn.isLargeFile() && warn instanceof IFlowDirectly);
        warn = MessageSnapshotFactory.createWarnSnapshot(1, 10, 100, false);
        assertTrue(!warn.isLargeFile() && !(warn instanceof IFlowDirectly));
        File file = folder.newFile();
        // setLength makes a file of LARGE bytes without writing them, and the completed snapshot
        // takes its total from that length.
        try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
            sparse.setLength(LARGE);
        }
        MessageSnapshot completed = MessageSnapshotFactory.createCompletedSnapshot(1, file, false);
        assertEquals(LARGE, completed.getLargeTotalBytes());
        // An empty new file with the flag set gives a small snapshot that is also an
        // IFlowDirectly.
        completed = MessageSnapshotFactory.createCompletedSnapshot(1, folder.newFile(), true);
        assertTrue(!completed.isLargeFile() && completed instanceof IFlowDirectly);
    }
}
