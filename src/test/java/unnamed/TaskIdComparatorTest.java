/*
 * Checks that TaskIdComparator sorts DownloadTask objects by id, highest first; each lambda
 * supplies the task's getId value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class TaskIdComparatorTest {
    @Test
    @SuppressWarnings("unchecked")
    public void sortsTasksByIdHighestFirst() {
        List<DownloadTask> tasks = new ArrayList<>(List.of(() -> 3, () -> 9, () -> 1, () -> 5));
        tasks.sort(new TaskIdComparator());
        assertEquals(List.of(9, 5, 3, 1), tasks.stream().map(DownloadTask::getId).collect(Collectors.toList()));
    }
}
