package unnamed;

import com.google.common.collect.ImmutableBiMap;

import java.util.function.BinaryOperator;

/**
 * Combiner of the ImmutableBiMap collector: joins the second partial builder into the first and
 * returns the first.
 */
@SuppressWarnings("rawtypes")
public final class BiMapAccumulator<K, V>
    implements BinaryOperator<ImmutableBiMap.Builder<K, V>> {

  public static final BiMapAccumulator INSTANCE = new BiMapAccumulator();

  /** The shared instance, typed for the caller's builders. */
  @SuppressWarnings("unchecked")
  public static <K, V> BiMapAccumulator<K, V> instance() {
    return INSTANCE;
  }

  @Override
  public ImmutableBiMap.Builder<K, V> apply(
      ImmutableBiMap.Builder<K, V> first, ImmutableBiMap.Builder<K, V> second) {
    return first.putAll(second.buildOrThrow());
  }
}
