/*
 * Holds a consumed flag that starts out false and can be read through getConsumed.
 */
package app.pointer;

public final class PointerConsumedFlag {
    private boolean consumed = false;

    public final boolean getConsumed() {
        return this.consumed;
    }
}
