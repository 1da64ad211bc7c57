/*
 * Adapts android.util.Property to int values: set unboxes the Integer and passes it, with the
 * typed target, to setValue.
 */
package animation;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    public abstract void setValue(T object, int value);

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(Object object, Object value) {
        setValue((T) object, ((Integer) value).intValue());
    }
}
