/*
 * Builds the MessageSnapshot that reports a download's state change. It picks the subclass from a
 * status byte and copies progress, total, etag and filename from a FileDownloadModel, plus the
 * resume flag, exception and retry count from a StatusReporter.SnapshotSource. Each byte count
 * goes into either a LargeMessageSnapshot variant holding long values or a SmallMessageSnapshot
 * variant holding int values. createSnapshot chooses between them by the model's isLargeFile flag,
 * while the three helper factories compare a byte count against Integer.MAX_VALUE themselves. Warn
 * snapshots cannot come from createSnapshot and are built only by createWarnSnapshot.
 */
package com.liulishuo.filedownloader.message;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

import unnamed.StatusReporter;

public class MessageSnapshotFactory {

    /**
     * Maps a status to its snapshot, and for the small variants casts each long from the model to
     * int, so the model's isLargeFile flag decides which width is kept. An unknown status does not
     * throw but yields an error snapshot; only warn throws.
     */
    public static MessageSnapshot createSnapshot(byte status,
        FileDownloadModel model, StatusReporter.SnapshotSource source) {

        final int id = model.getId();
        MessageSnapshot snapshot;
        switch (status) {
            case FileDownloadStatus.pending: {
                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.PendingMessageSnapshot(id,
                        model.getSoFar(), model.getTotal())
                    : new SmallMessageSnapshot.PendingMessageSnapshot(id,
                        (int) model.getSoFar(), (int) model.getTotal());

                break;
            }
            case FileDownloadStatus.started: {
                snapshot = new MessageSnapshot.StartedMessageSnapshot(id);
                break;
            }
            case FileDownloadStatus.connected: {
                // When the model's path is a directory, its filename is passed as the last
                // constructor argument; otherwise null is passed.
                String etag = model.isPathAsDirectory() ? model.getFilename() : null;

                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.ConnectedMessageSnapshot(id,
                        source.isResuming(),
                        model.getTotal(), model.getETag(), etag)
                    : new SmallMessageSnapshot.ConnectedMessageSnapshot(id,
                        source.isResuming(),
                        (int) model.getTotal(), model.getETag(), etag);

                break;
            }
            case FileDownloadStatus.progress: {
                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.ProgressMessageSnapshot(id,
                        model.getSoFar())
                    : new SmallMessageSnapshot.ProgressMessageSnapshot(id,
                        (int) model.getSoFar());

                break;
            }
            // Warn is refused with an IllegalStateException carrying the task id; warn snapshots
            // need the total and reuse flag that createWarnSnapshot takes as arguments.
            case FileDownloadStatus.warn:
                throw new IllegalStateException(FileDownloadUtils.formatString("please use #catchWarn " +
                    "instead %d", id));
            // Retry carries the bytes so far together with the source's exception and retry count,
            // both read from the source at this moment.
            case FileDownloadStatus.retry: {
                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.RetryMessageSnapshot(id,
                        model.getSoFar(),
                        source.getException(), source.getRetryCount())
                    : new SmallMessageSnapshot.RetryMessageSnapshot(id,
                        (int) model.getSoFar(),
                        source.getException(), source.getRetryCount());

                break;
            }
            case FileDownloadStatus.error: {
                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.ErrorMessageSnapshot(id, model.getSoFar(),
                        source.getException())
                    : new SmallMessageSnapshot.ErrorMessageSnapshot(id,
                        (int) model.getSoFar(),
                        source.getException());

                break;
            }
            case FileDownloadStatus.completed: {
                // Here the second argument is false, whereas createCompletedSnapshot passes true,
                // and the total comes from the model rather than from a file on disk.
                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.CompletedSnapshot(id, false, model.getTotal())
                    : new SmallMessageSnapshot.CompletedSnapshot(id, false,
                        (int) model.getTotal());

                break;
            }
            // Any status without a case above is logged as a warning and turned into an error
            // snapshot instead of an exception, so the caller still gets a snapshot back.
            default: {
                String exMsg = FileDownloadUtils
                    .formatString("it can't takes a snapshot for the task(%s) when its status is" +
                        " %d,", model, status);
                FileDownloadLog.w(MessageSnapshotFactory.class,
                    "it can't takes a snapshot for the task(%s) when its status is %d,", model,
                    status);

                IllegalStateException throwable;
                // The source's exception, if present, becomes the cause, so its stack trace is
                // kept alongside the message.
                if (source.getException() != null) {
                    throwable = new IllegalStateException(exMsg, source.getException());
                } else {
                    throwable = new IllegalStateException(exMsg);
                }

                snapshot = model.isLargeFile() ?
                    new LargeMessageSnapshot.ErrorMessageSnapshot(id, model.getSoFar(), throwable)
                    : new SmallMessageSnapshot.ErrorMessageSnapshot(id,
                        (int) model.getSoFar(),
                        throwable);

                break;
            }
        }

        return snapshot;
    }

    /**
     * Picks the variant from the byte count itself. For example, 3,000,000,000 exceeds
     * Integer.MAX_VALUE (2,147,483,647) and gets the long variant, while 1,000 is cast to int. A
     * count equal to Integer.MAX_VALUE still fits the small variant.
     */
    public static MessageSnapshot createErrorSnapshot(int id, final long sofarBytes, Throwable error) {
        if (sofarBytes > Integer.MAX_VALUE) {
            return new LargeMessageSnapshot.ErrorMessageSnapshot(id, sofarBytes, error);
        } else {
            return new SmallMessageSnapshot.ErrorMessageSnapshot(id, (int) sofarBytes, error);
        }
    }

    /**
     * Width is decided by totalBytes alone, and in the small case soFarBytes is cast to int along
     * with it. isReuseInternal picks the flow-directly variant over the plain warn snapshot.
     */
    public static MessageSnapshot createWarnSnapshot(final int id,
        final long soFarBytes,
        final long totalBytes,
        final boolean isReuseInternal) {
        if (totalBytes > Integer.MAX_VALUE) {
            if (isReuseInternal) {
                return new LargeMessageSnapshot.WarnFlowDirectlySnapshot(id, soFarBytes,
                    totalBytes);
            } else {
                return new LargeMessageSnapshot.WarnMessageSnapshot(id, soFarBytes, totalBytes);
            }
        } else {
            if (isReuseInternal) {
                return new SmallMessageSnapshot.WarnFlowDirectlySnapshot(id, (int) soFarBytes,
                    (int) totalBytes);
            } else {
                return new SmallMessageSnapshot.WarnMessageSnapshot(id, (int) soFarBytes,
                    (int) totalBytes);
            }
        }
    }

    /**
     * Takes the total from the file's current length, so a missing file gives 0 under File.length
     * and a small snapshot. isReuseInternal chooses the flow-directly variant, and the second
     * argument is true in both branches.
     */
    public static MessageSnapshot createCompletedSnapshot(final int id,
        File file,
        boolean isReuseInternal) {
        final long totalBytes = file.length();
        if (totalBytes > Integer.MAX_VALUE) {
            return isReuseInternal ? new LargeMessageSnapshot.CompletedFlowDirectlySnapshot(id,
                true, totalBytes)
                : new LargeMessageSnapshot.CompletedSnapshot(id, true,
                    totalBytes);
        } else {
            return isReuseInternal ? new SmallMessageSnapshot.CompletedFlowDirectlySnapshot(id,
                true,
                (int) totalBytes)
                : new SmallMessageSnapshot.CompletedSnapshot(id, true,
                    (int) totalBytes);
        }
    }
}
