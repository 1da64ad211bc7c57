/*
 * Adds onDrawerClosed, so implementers get both the drawer-opened and drawer-closed callbacks.
 */
package app.listener;

public interface ExtendedListener extends BaseListener {
    void onDrawerClosed();
}
