/*
 * Checks JunkCategory's equals and hashCode. Two categories built from the same arguments are
 * equal with equal hashes, while changing any of seven settable fields, or the sub-list, breaks
 * equality. Item type and level read 0 whatever the constructor was given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.starbaba.base_clean.newclean.bean.OneLevelGarbageInfo;
import java.util.List;
import java.util.function.Consumer;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkCategoryTest {
    /**
     * One list instance is shared, so equal categories differ only where a test changes them.
     */
    private final List<OneLevelGarbageInfo> subList = List.of(new OneLevelGarbageInfo());

    private JunkCategory category(List<OneLevelGarbageInfo> subList) {
        return new JunkCategory("Cache", 1, new Pair<>("12", "MB"), 2, true, false, 10L, subList);
    }

    @Test
    public void equalityAndHashOverAllFields() {
        JunkCategory category = category(subList);
        assertEquals(category, category(subList));
        assertEquals(category.hashCode(), category(subList).hashCode());
        assertEquals(0, category.getItemType());
        assertEquals(0, category.getLevel());
        List<Consumer<JunkCategory>> changes = List.of(c -> c.setTitle("Apk"), c -> c.setIcon(3),
                c -> c.setJunkCount(new Pair<>("1", "KB")), c -> c.setCheckIcon(4), c -> c.setCheck(false),
                c -> c.setLoading(true), c -> c.setJunkSize(11L));
        for (Consumer<JunkCategory> change : changes) {
            JunkCategory changed = category(subList);
            change.accept(changed);
            assertNotEquals(category, changed);
        }
        // A separately made OneLevelGarbageInfo list makes the categories unequal, so the
        // sub-list's contents count toward equality.
        assertNotEquals(category, category(List.of(new OneLevelGarbageInfo())));
    }
}
