/*
 * Checks the MultisetIterations helpers on a Guava LinkedHashMultiset, which lists its distinct
 * elements in first-insertion order. forEachCount sees one call per distinct element with its
 * count, while forEach and spliterator repeat each element count times back to back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.LinkedHashMultiset;
import com.google.common.collect.Multiset;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MultisetIterationsTest {
    /**
     * Inserting a, b, a, c, a gives the distinct elements a, b, c with counts 3, 1, 1.
     */
    private final Multiset<String> multiset = LinkedHashMultiset.create(List.of("a", "b", "a", "c", "a"));

    @Test
    public void forEachCountPassesEachDistinctElementWithItsCount() {
        List<String> seen = new ArrayList<>();
        MultisetIterations.forEachCount(multiset, (element, count) -> seen.add(element + count));
        assertEquals(List.of("a3", "b1", "c1"), seen);
    }

    @Test
    public void forEachAndSpliteratorPassEachOccurrenceBackToBack() {
        List<Object> seen = new ArrayList<>();
        MultisetIterations.forEach(multiset, seen::add);
        MultisetIterations.spliterator(multiset).forEachRemaining(seen::add);
        // The first five entries come from forEach and the last five from the spliterator; both
        // give a a a b c, not the insertion order.
        assertEquals(List.of("a", "a", "a", "b", "c", "a", "a", "a", "b", "c"), seen);
    }

    @Test
    public void nullActionFailsEvenForAnEmptyMultiset() {
        // An empty multiset would make no calls, so the exception shows that the action is checked
        // before iteration starts.
        assertThrows(NullPointerException.class,
            () -> MultisetIterations.forEach(LinkedHashMultiset.create(), null));
    }
}
