package unnamed;

import android.util.Property;

/**
 * A write-only Property: an animator sets its value through set; get reads nothing.
 */
public abstract class AbstractTypedSetter<T, V> extends Property<T, V> {
    public AbstractTypedSetter(Class<V> type, String name) {
        super(type, name);
    }

    @Override
    public V get(T object) {
        return null;
    }
}
