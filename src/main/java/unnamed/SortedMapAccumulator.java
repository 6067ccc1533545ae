package unnamed;

import com.google.common.collect.ImmutableSortedMap;

import java.util.function.BinaryOperator;

/**
 * Combiner of the ImmutableSortedMap collector: joins the second partial builder into the first and
 * returns the first.
 */
@SuppressWarnings("rawtypes")
public final class SortedMapAccumulator<K, V>
    implements BinaryOperator<ImmutableSortedMap.Builder<K, V>> {

  public static final SortedMapAccumulator INSTANCE = new SortedMapAccumulator();

  /** The shared instance, typed for the caller's builders. */
  @SuppressWarnings("unchecked")
  public static <K, V> SortedMapAccumulator<K, V> instance() {
    return INSTANCE;
  }

  @Override
  public ImmutableSortedMap.Builder<K, V> apply(
      ImmutableSortedMap.Builder<K, V> first, ImmutableSortedMap.Builder<K, V> second) {
    return first.putAll(second.buildOrThrow());
  }
}
