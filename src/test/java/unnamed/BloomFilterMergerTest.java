/*
 * Checks that BloomFilterMerger, used as a Stream.reduce accumulator, merges every later filter
 * into the first one and returns that same instance.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnel;

import java.util.stream.Stream;

import org.junit.Test;

public class BloomFilterMergerTest {
    /**
     * Writes each value as an int, so these filters accept only Integer values.
     */
    private static final Funnel<Object> FUNNEL = (value, sink) -> sink.putInt((Integer) value);

    private static BloomFilter<Object> filterOf(int value) {
        BloomFilter<Object> filter = BloomFilter.create(FUNNEL, 100);
        filter.put(value);
        return filter;
    }

    @Test
    public void reduceFoldsLaterFiltersIntoTheFirst() {
        BloomFilter<Object> first = filterOf(1);
        BloomFilter<Object> merged = Stream.of(first, filterOf(2), filterOf(3))
            .reduce(BloomFilterMerger.INSTANCE).get();
        // The first filter itself is mutated, so afterwards it no longer holds only its own
        // entries.
        assertSame(first, merged);
        assertTrue(first.mightContain(1) && first.mightContain(2) && first.mightContain(3));
    }
}
