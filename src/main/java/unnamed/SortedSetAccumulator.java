package unnamed;

import com.google.common.collect.ImmutableSortedSet;

import java.util.function.BinaryOperator;

/**
 * Combiner of the ImmutableSortedSet collector: joins the second partial builder into the first and
 * returns the first.
 */
@SuppressWarnings("rawtypes")
public final class SortedSetAccumulator<E>
    implements BinaryOperator<ImmutableSortedSet.Builder<E>> {

  public static final SortedSetAccumulator INSTANCE = new SortedSetAccumulator();

  /** The shared instance, typed for the caller's builders. */
  @SuppressWarnings("unchecked")
  public static <E> SortedSetAccumulator<E> instance() {
    return INSTANCE;
  }

  @Override
  public ImmutableSortedSet.Builder<E> apply(
      ImmutableSortedSet.Builder<E> first, ImmutableSortedSet.Builder<E> second) {
    return first.addAll(second.build());
  }
}
