/*
 * Adds onDrawerOpened on top of the Callbacks.Listener contract.
 */
package app.listener;

import app.base.Callbacks;

public interface BaseListener extends Callbacks.Listener {
    void onDrawerOpened();
}
