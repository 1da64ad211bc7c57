/*
 * Adapts android.util.Property to float values: set unboxes the Float and passes it, with the
 * typed target, to setValue.
 */
package animation;

import android.util.Property;

public abstract class FloatProperty<T> extends Property {
    public abstract void setValue(T object, float value);

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(Object object, Object value) {
        setValue((T) object, ((Float) value).floatValue());
    }
}
