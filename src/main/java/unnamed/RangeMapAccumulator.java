package unnamed;

import com.google.common.collect.ImmutableRangeMap;

import java.util.function.BinaryOperator;

/**
 * Combiner of the ImmutableRangeMap collector: joins the second partial builder into the first and
 * returns the first.
 */
@SuppressWarnings("rawtypes")
public final class RangeMapAccumulator<K extends Comparable<?>, V>
    implements BinaryOperator<ImmutableRangeMap.Builder<K, V>> {

  public static final RangeMapAccumulator INSTANCE = new RangeMapAccumulator();

  /** The shared instance, typed for the caller's builders. */
  @SuppressWarnings("unchecked")
  public static <K extends Comparable<?>, V> RangeMapAccumulator<K, V> instance() {
    return INSTANCE;
  }

  @Override
  public ImmutableRangeMap.Builder<K, V> apply(
      ImmutableRangeMap.Builder<K, V> first, ImmutableRangeMap.Builder<K, V> second) {
    return first.putAll(second.build());
  }
}
