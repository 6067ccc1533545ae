/*
 * Adapts android.util.Property to primitive floats: subclasses implement setPrimitiveValue, and
 * the final set unboxes the Float and passes it on.
 */
package unnamed;

import android.util.Property;

public abstract class FloatValueSetter<T> extends Property<T, Float> {
    public FloatValueSetter(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        setPrimitiveValue(object, value);
    }

    public abstract void setPrimitiveValue(T object, float value);
}
