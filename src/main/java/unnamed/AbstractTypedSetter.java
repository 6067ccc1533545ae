package unnamed;

import android.util.Property;

/**
 * A Property whose value an animator sets through set; the concrete subclass gives get.
 */
public abstract class AbstractTypedSetter<T, V> extends Property<T, V> {
    public AbstractTypedSetter(Class<V> type, String name) {
        super(type, name);
    }
}
