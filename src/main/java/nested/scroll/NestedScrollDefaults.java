/*
 * Shares one a_2 instance with no overridden members, and getDefault returns that same object on
 * every call.
 */
package nested.scroll;

import L.a_2;

public final class NestedScrollDefaults {
    private static final a_2 defaultScrollConnection = new a_2() {
    };

    public static final a_2 getDefault() {
        return NestedScrollDefaults.defaultScrollConnection;
    }
}
