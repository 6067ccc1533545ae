/*
 * Adapts android.util.Property to plain int values: set unboxes the Integer and hands it to
 * handleValue.
 */
package unnamed;

import android.util.Property;

public abstract class TypedValueHandler<T> extends Property<T, Integer> {

    public TypedValueHandler(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(T t, Integer newValue) {
        // A null newValue throws NullPointerException here.
        handleValue(t, newValue.intValue());
    }

    public abstract void handleValue(T t, int newValue);
}
