/*
 * Implements a_2 while holding two other a_2 references: a parent fixed at construction and a self
 * that setSelf can replace later.
 */
package nested.scroll;

import L.a_2;

final class NestedScrollChain implements a_2 {
    private a_2 parent;
    private a_2 self;

    public NestedScrollChain(a_2 parent, a_2 self) {
        this.parent = parent;
        this.self = self;
    }

    public final void setSelf(a_2 self) {
        this.self = self;
    }
}
