package unnamed;

import com.google.common.hash.BloomFilter;

import java.util.function.BinaryOperator;

/**
 * Binary operator that combines two bloom filters into the first one.
 *
 * @param <T> type of element in a bloom filter
 */
public final class BloomFilterMerger<T> implements BinaryOperator<BloomFilter<T>> {

  /**
   * Raw-typed shared instance. It keeps no state between calls.
   */
  public static final BloomFilterMerger<Object> INSTANCE = new BloomFilterMerger<>();

  /**
   * Hands both bloom filters to {@link BloomFilter} and returns the first one.
   */
  @Override
  public final BloomFilter<T> apply(BloomFilter<T> bf1, BloomFilter<T> bf2) {
    bf1.putAll(bf2);
    // The first filter is returned, so a reduction keeps folding later filters into the same
    // instance.
    return bf1;
  }
}
