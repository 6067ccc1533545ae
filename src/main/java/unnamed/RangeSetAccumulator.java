package unnamed;

import com.google.common.collect.ImmutableRangeSet;

import java.util.function.BinaryOperator;

/**
 * Combiner of the ImmutableRangeSet collector: joins the second partial builder into the first and
 * returns the first.
 */
public final class RangeSetAccumulator<C extends Comparable<?>>
    implements BinaryOperator<ImmutableRangeSet.Builder<C>> {

  public static final RangeSetAccumulator<Comparable<?>> INSTANCE = new RangeSetAccumulator<>();

  @Override
  public ImmutableRangeSet.Builder<C> apply(
      ImmutableRangeSet.Builder<C> first, ImmutableRangeSet.Builder<C> second) {
    return first.addAll(second.build());
  }
}
