/*
 * Enum singleton sharing one SplitInstallRequester through a static AtomicReference. setListener
 * replaces it unconditionally, and getListener returns null until it is set.
 */
package app.splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public enum SplitInstallManagerHolder implements RequesterSource {
    INSTANCE;
    private static final AtomicReference<SplitInstallRequester> listenerRef = new AtomicReference<>(null);

    public final SplitInstallRequester getListener() {
        return listenerRef.get();
    }

    public final void setListener(SplitInstallRequester listener) {
        listenerRef.set(listener);
    }
}
