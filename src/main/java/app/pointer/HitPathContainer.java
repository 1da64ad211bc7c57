/*
 * Keeps an ordered list of HitPathNode children and passes cancel, finish and dispatch on to each
 * of them in index order. It is the root of the hit-path tree and the base class of every node.
 * Both removal walks go by index and move the index forward only when the current child is kept,
 * because removing at index i moves the next child into slot i.
 */
package app.pointer;

import java.util.Map;

public class HitPathContainer {
    private final r.e<HitPathNode> children = new r.e<>(new HitPathNode[16]);

    public final void clearChildren() {
        this.children.g();
    }

    /**
     * Cancels each child in index order; each HitPathNode cancels its own subtree before its
     * filter.
     */
    public void cancel() {
        r.e<HitPathNode> children = this.children;
        int size = children.k();
        if (size > 0) {
            int i = 0;
            Object[] content = children.j();
            do {
                ((HitPathNode) content[i]).cancel();
            } while (++i < size);
        }
    }

    public boolean finish() {
        r.e<HitPathNode> children = this.children;
        int size = children.k();
        boolean dispatchCompleted = false;
        if (size > 0) {
            Object[] content = children.j();
            int i = 0;
            do {
                // The child call sits left of || so every child's finish runs even after an
                // earlier child returned true; with the operands swapped, short-circuiting would
                // skip the later children.
                dispatchCompleted = ((HitPathNode) content[i]).finish() || dispatchCompleted;
            } while (++i < size);
        }
        return dispatchCompleted;
    }

    public boolean dispatch(Map<PointerId, PointerInputChange> changes, N.e parentCoordinates, InternalPointerEvent internalPointerEvent) {
        r.e<HitPathNode> children = this.children;
        int size = children.k();
        boolean dispatched = false;
        if (size > 0) {
            Object[] content = children.j();
            int i = 0;
            do {
                // As in finish, the child call comes first so each child is dispatched whatever
                // the earlier children returned; the result is true if any child returned true.
                dispatched = ((HitPathNode) content[i]).dispatch(changes, parentCoordinates, internalPointerEvent) || dispatched;
            } while (++i < size);
        }
        return dispatched;
    }

    public final r.e<HitPathNode> getChildren() {
        return this.children;
    }

    /**
     * Calls p with this pointer on each child's pointer ids. A child whose ids then report m() is
     * removed together with its subtree and is not recursed into; any other child is recursed into
     * and the index moves on.
     */
    public final void removePointerId(long pointerId) {
        int i = 0;
        while (i < this.children.k()) {
            HitPathNode child = (HitPathNode) this.children.j()[i];
            child.getPointerIds().p(PointerId.of(pointerId));
            if (child.getPointerIds().m()) {
                this.children.r(i);
                // The index is left as it is because the removal moved the next child into index
                // i.
                continue;
            }
            child.removePointerId(pointerId);
            i++;
        }
    }

    public final void removeDetachedChildren() {
        int i = 0;
        while (i < this.children.k()) {
            HitPathNode child = (HitPathNode) this.children.j()[i];
            // A child whose filter is no longer attached is taken out first and then cancelled, so
            // its whole subtree and its own filter receive onCancel.
            if (!child.getPointerInputFilter().isAttached()) {
                this.children.r(i);
                child.cancel();
                continue;
            }
            // A kept child is recursed into, so detached nodes at any depth are pruned.
            i++;
            child.removeDetachedChildren();
        }
    }
}
