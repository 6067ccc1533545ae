package unnamed;

/**
 * Reports the status changes of a running download.
 */
public final class StatusReporter {
    private StatusReporter() {
    }

    /**
     * What a status snapshot takes from the running download beside its model.
     */
    public static final class SnapshotSource {
        private final boolean resuming;
        private final Throwable exception;
        private final int retryCount;

        public SnapshotSource(boolean resuming, Throwable exception, int retryCount) {
            this.resuming = resuming;
            this.exception = exception;
            this.retryCount = retryCount;
        }

        public boolean isResuming() {
            return resuming;
        }

        public Throwable getException() {
            return exception;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }
}
