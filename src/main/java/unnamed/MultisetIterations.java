package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.Multiset;

import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;

/**
 * Static helpers that walk the entries of a {@link Multiset}.
 */
public final class MultisetIterations {
  /**
   * Passes each distinct element of {@code multiset} together with its count to {@code action}.
   */
  @Beta
  public static <E> void forEachCount(
      Multiset<E> multiset, ObjIntConsumer<? super E> action) {
    // Checked before iterating, so a null action fails even for an empty multiset.
    NullChecks.checkNotNull(action);
    // The action is called once per distinct element, with its count, in entry-set order.
    multiset.entrySet().forEach(entry -> action.accept(entry.getElement(), entry.getCount()));
  }

    /**
     * Returns a {@code Spliterator} over the elements contained in {@code multiset}.
     */
    public static <E> Spliterator spliterator(Multiset<E> multiset) {
        return multiset.spliterator();
    }

  /**
   * Passes each element of {@code multiset} to {@code action}, once per occurrence.
   */
  public static <E> void forEach(
      Multiset<E> multiset, Consumer<? super E> action) {
    NullChecks.checkNotNull(action);
    multiset.entrySet().forEach(entry -> {
      E elem = entry.getElement();
      int count = entry.getCount();
      // All occurrences of one element are passed back to back before the next element starts.
      for (int i = 0; i < count; i++) {
        action.accept(elem);
      }
    });
  }
}
