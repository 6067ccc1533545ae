package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;

import java.util.Comparator;
import java.util.function.Function;
import java.util.stream.Collector;

/**
 * Collectors utilities for common immutable collections.
 */
@GwtCompatible
public final class ImmutableCollectors {

  /**
   * One shared collector serves every element type, and the cast only retypes it. Each collection
   * still gets its own builder from the supplier.
   */
  public static <E> Collector<E, ?, ImmutableList<E>> toImmutableList() {
    return (Collector) LIST_COLLECTOR;
  }

  /**
   * A fresh builder is made per stream container, and the combiner joins partial builders from
   * parallel streams. No characteristics are declared, so encounter order is kept in the resulting
   * list.
   */
  public static final Collector<Object, ?, ImmutableList<Object>> LIST_COLLECTOR =
      Collector.of(
          ImmutableList::builder,
          ImmutableList.Builder::add,
          ListBuilderAccumulator.INSTANCE,
          ImmutableList.Builder::build);

  /** Returns a {@code Collector} that accumulates elements into an {@code ImmutableSet}. */
  public static <E> Collector<E, ?, ImmutableSet<E>> toImmutableSet() {
    return (Collector) SET_COLLECTOR;
  }

  /**
   * ImmutableSet keeps the first occurrence of each equal element, in encounter order. Later
   * duplicates, including those from a combined parallel builder, are dropped.
   */
  public static final Collector<Object, ?, ImmutableSet<Object>> SET_COLLECTOR =
      Collector.of(
          ImmutableSet::builder,
          ImmutableSet.Builder::add,
          (a, b) -> a.addAll(b.build()),
          ImmutableSet.Builder::build);

  /**
   * Raw Comparable lets this single instance back toImmutableRangeSet for any comparable type.
   */
  @GwtIncompatible
  @SuppressWarnings("rawtypes")
  public static final Collector<Range<Comparable<?>>, ?, ImmutableRangeSet<Comparable<?>>>
      RANGE_SET_COLLECTOR =
          Collector.of(
              ImmutableRangeSet::builder,
              ImmutableRangeSet.Builder::add,
              RangeSetAccumulator.INSTANCE,
              ImmutableRangeSet.Builder::build);

  /**
   * Returns a {@code Collector} that accumulates elements into an {@code ImmutableRangeSet}.
   */
  @GwtIncompatible
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <E extends Comparable<? super E>> Collector<Range<E>, ?, ImmutableRangeSet<E>>
      toImmutableRangeSet() {
    return (Collector) RANGE_SET_COLLECTOR;
  }

  /**
   * Returns a {@code Collector} that accumulates elements into an {@code ImmutableSortedSet}
   * ordered by the specified comparator.
   *
   * @param comparator a {@link Comparator} to determine the ordering of the sorted set
   */
  public static <E> Collector<E, ?, ImmutableSortedSet<E>> toImmutableSortedSet(
      Comparator<? super E> comparator) {
    // Checked when the collector is created, so a null comparator fails at once instead of on the
    // first element.
    NullChecks.checkNotNull(comparator);
    // The supplier captures the comparator, so every parallel container sorts the same way.
    return Collector.of(
        () -> new ImmutableSortedSet.Builder<E>(comparator),
        ImmutableSortedSet.Builder::add,
        SortedSetAccumulator.instance(),
        ImmutableSortedSet.Builder::build);
  }

  /**
   * Returns a {@code Collector} that accumulates elements into an {@code ImmutableMap} whose keys
   * and values are the result of applying the provided mapping functions to the input elements.
   */
  public static <T, K, V> Collector<T, ?, ImmutableMap<K, V>> toImmutableMap(
      Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    // Both functions are checked up front. If they were not, a null would surface only inside the
    // accumulator.
    NullChecks.checkNotNull(keyFunction);
    NullChecks.checkNotNull(valueFunction);
    // The key function runs before the value function for each element, because arguments evaluate
    // left to right.
    return Collector.of(
        ImmutableMap.Builder<K, V>::new,
        (builder, thing) -> builder.put(keyFunction.apply(thing), valueFunction.apply(thing)),
        (a, b) -> a.putAll(b.buildOrThrow()),
        ImmutableMap.Builder<K, V>::buildOrThrow);
  }

  /**
   * Returns a {@code Collector} that accumulates elements into an {@code ImmutableBiMap} whose keys
   * and values are the result of applying the provided mapping functions to the input elements.
   */
  public static <T, K, V> Collector<T, ?, ImmutableBiMap<K, V>> toImmutableBiMap(
      Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    NullChecks.checkNotNull(keyFunction);
    NullChecks.checkNotNull(valueFunction);
    // Keys and values come from the two functions, each applied once per input element.
    return Collector.of(
        ImmutableBiMap.Builder<K, V>::new,
        (builder, input) -> builder.put(keyFunction.apply(input), valueFunction.apply(input)),
        BiMapAccumulator.instance(),
        ImmutableBiMap.Builder<K, V>::buildOrThrow);
  }

  /**
   * Returns a {@code Collector} that accumulates elements into an {@code ImmutableSortedMap} whose
   * keys and values are the result of applying the provided mapping functions to the input
   * elements.
   */
  public static <T, K, V> Collector<T, ?, ImmutableSortedMap<K, V>> toImmutableSortedMap(
      Comparator<? super K> comparator,
      Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    NullChecks.checkNotNull(comparator);
    NullChecks.checkNotNull(keyFunction);
    NullChecks.checkNotNull(valueFunction);
    // Only this collector declares UNORDERED. Entries end up sorted by the comparator, so
    // encounter order cannot change the result.
    return Collector.of(
        () -> new ImmutableSortedMap.Builder<K, V>(comparator),
        (builder, thing) -> builder.put(keyFunction.apply(thing), valueFunction.apply(thing)),
        SortedMapAccumulator.instance(),
        ImmutableSortedMap.Builder<K, V>::buildOrThrow,
        Collector.Characteristics.UNORDERED);
  }

  /**
   * Returns a {@code Collector} that accumulates elements into an {@code ImmutableRangeMap} whose
   * ranges and values are the result of applying the provided mapping functions to the input
   * elements.
   */
  @GwtIncompatible
  public static <T, K extends Comparable<? super K>, V>
      Collector<T, ?, ImmutableRangeMap<K, V>> toImmutableRangeMap(
          Function<? super T, Range<K>> keyFunction,
          Function<? super T, ? extends V> valueFunction) {
    // These checks fail fast even if the stream turns out to be empty.
    NullChecks.checkNotNull(keyFunction);
    NullChecks.checkNotNull(valueFunction);

    return Collector.of(
        ImmutableRangeMap::builder,
        (builder, t) -> builder.put(keyFunction.apply(t), valueFunction.apply(t)),
        RangeMapAccumulator.instance(),
        ImmutableRangeMap.Builder<K, V>::build);
  }
}
