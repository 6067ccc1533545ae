/*
 * Orders DownloadTask objects by id, highest first: ids 3 and 7 sort as 7, 3. Any other object
 * type fails with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class TaskIdComparator implements Comparator {

    @Override
    public int compare(final Object lhs, final Object rhs) {
        return compareDescendingById((DownloadTask) lhs, (DownloadTask) rhs);
    }

    public int compareDescendingById(final DownloadTask lhs, final DownloadTask rhs) {
        return Integer.compare(rhs.getId(), lhs.getId());
    }

}
