package unnamed;

/**
 * A download known by its id.
 */
public interface DownloadTask {
    int getId();
}
