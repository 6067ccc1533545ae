package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.function.BinaryOperator;

/**
 * Combiner of the ImmutableList collector: joins the second partial builder into the first and
 * returns the first.
 */
public final class ListBuilderAccumulator<E>
    implements BinaryOperator<ImmutableList.Builder<E>> {

  public static final ListBuilderAccumulator<Object> INSTANCE = new ListBuilderAccumulator<>();

  @Override
  public ImmutableList.Builder<E> apply(
      ImmutableList.Builder<E> first, ImmutableList.Builder<E> second) {
    return first.addAll(second.build());
  }
}
