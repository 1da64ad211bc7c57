/*
 * Implements ReflectionAccessor by calling setAccessible(true), which turns off Java access checks
 * on the given member.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible through setAccessible.
 */
final class AccessibleObjectEnabler extends ReflectionAccessor {
    
    @Override
    public final void makeAccessible(final AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
