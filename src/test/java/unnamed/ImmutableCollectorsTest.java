/*
 * Checks each ImmutableCollectors collector by running it sequentially and in parallel over the
 * same input, comparing string forms against a plain expected collection; this also fixes the
 * required element order. A second test shows that null functions or comparators are rejected when
 * the collector is made.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.Range;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class ImmutableCollectorsTest {
  /**
   * A thousand keys give parallel streams room to split, so partial builders get combined.
   */
  private static final List<Integer> KEYS = IntStream.range(0, 1000).boxed().collect(Collectors.toList());
  private static final Function<Integer, Integer> TWICE = i -> 2 * i;

  /** Sequential and parallel (combined builders) results must agree, in order. */
  private static <T, R> String collect(List<T> input, Collector<T, ?, R> collector) {
    String sequential = input.stream().collect(collector).toString();
    assertEquals(sequential, input.parallelStream().collect(collector).toString());
    return sequential;
  }

  @Test
  public void eachCollectorBuildsItsCollectionSequentialAndParallel() {
    assertEquals(KEYS.toString(), collect(KEYS, ImmutableCollectors.toImmutableList()));
    // Maps i to 49 - i % 50, giving 49 down to 0 twenty times. The set keeps first-seen order, so
    // it equals the first fifty values, while the sorted set gives 0 to 49.
    List<Integer> repeated = KEYS.stream().map(i -> 49 - i % 50).collect(Collectors.toList());
    assertEquals(repeated.subList(0, 50).toString(), collect(repeated, ImmutableCollectors.toImmutableSet()));
    assertEquals(KEYS.subList(0, 50).toString(),
        collect(repeated, ImmutableCollectors.toImmutableSortedSet(Comparator.<Integer>naturalOrder())));
    // The expected map keeps insertion order, each key i mapped to 2i, which the immutable maps
    // must match.
    Map<Integer, Integer> map = KEYS.stream().collect(Collectors.toMap(i -> i, TWICE, (a, b) -> a, LinkedHashMap::new));
    assertEquals(map.toString(), collect(KEYS, ImmutableCollectors.toImmutableMap(i -> i, TWICE)));
    assertEquals(map.toString(), collect(KEYS, ImmutableCollectors.toImmutableBiMap(i -> i, TWICE)));
    TreeMap<Integer, Integer> sorted = new TreeMap<>(Comparator.reverseOrder());
    sorted.putAll(map);
    assertEquals(sorted.toString(),
        collect(KEYS, ImmutableCollectors.toImmutableSortedMap(Comparator.<Integer>reverseOrder(), i -> i, TWICE)));
    List<Range<Integer>> ranges = KEYS.stream().map(i -> Range.closedOpen(i, i + 1)).collect(Collectors.toList());
    // Adjacent ranges [i..i+1) coalesce into the single range [0..1000).
    assertEquals("[[0..1000)]", collect(ranges, ImmutableCollectors.toImmutableRangeSet()));
    // The range map keeps one entry per range, so alternating values give entries like [0..1)=0,
    // [1..2)=1.
    assertEquals(KEYS.stream().map(i -> "[" + i + ".." + (i + 1) + ")=" + i % 2).collect(Collectors.joining(", ", "{", "}")),
        collect(KEYS, ImmutableCollectors.toImmutableRangeMap(i -> Range.closedOpen(i, i + 1), i -> i % 2)));
  }

  @Test
  public void nullFunctionOrComparatorFailsWhenTheCollectorIsMade() {
    // Each null argument throws as soon as the collector is made, before any stream runs.
    assertThrows(NullPointerException.class, () -> ImmutableCollectors.toImmutableSortedSet(null));
    assertThrows(NullPointerException.class, () -> ImmutableCollectors.toImmutableMap(null, TWICE));
    assertThrows(NullPointerException.class, () -> ImmutableCollectors.toImmutableSortedMap(null, TWICE, TWICE));
    assertThrows(NullPointerException.class, () -> ImmutableCollectors.toImmutableRangeMap(null, TWICE));
  }
}
