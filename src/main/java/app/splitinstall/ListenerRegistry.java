/*
 * Holds one process-wide SessionStateListener. compareAndSet keeps the first non-null listener
 * registered, and later calls have no effect.
 */
package app.splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRegistry {
    private static final AtomicReference<SessionStateListener> listenerRef = new AtomicReference<>(null);

    public static void register(SessionStateListener listener) {
        listenerRef.compareAndSet(null, listener);
    }
}
