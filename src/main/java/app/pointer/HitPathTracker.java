/*
 * Owns the root container and the root layout coordinates, and drives the hit-path tree. hitTest
 * adds one pointer's path, given as an ordered list of filters, reusing nodes that already exist.
 * dispatchChanges sends an event down from the root with the root coordinates and then finishes
 * the whole tree. cancelAll, removeDetached and removePointer prune the tree.
 */
package app.pointer;

import java.util.List;
import java.util.Objects;

public final class HitPathTracker {
    private final N.e rootCoordinates;
    private final HitPathContainer root;

    public HitPathTracker(N.e rootCoordinates) {
        this.rootCoordinates = rootCoordinates;
        this.root = new HitPathContainer();
    }

    /**
     * The list is read as a path with the first filter at the top: each filter becomes, or reuses,
     * a child of the node made for the filter before it. Example: with an existing path A>B and
     * the list [A, C, D], A is reused and gains the pointer. C is not among A's children, so C and
     * D are created new, and the tree holds A>B and A>C>D.
     */
    public final void hitTest(long pointerId, List<? extends PointerInputFilter> pointerInputFilters) {
        HitPathContainer parent = this.root;
        int lastIndex = pointerInputFilters.size() - 1;
        // An empty list leaves the tree unchanged.
        if (lastIndex >= 0) {
            // Reuse matching existing nodes until the first miss, then always create new ones.
            boolean hasPreviousNode = true;
            int i = 0;
            while (true) {
                int index = i;
                i++;
                PointerInputFilter pointerInputFilter = pointerInputFilters.get(index);
                HitPathNode node = null;
                if (hasPreviousNode) {
                    r.e<HitPathNode> children = parent.getChildren();
                    int size = children.k();
                    if (size > 0) {
                        Object[] content = children.j();
                        int childIndex = 0;
                        do {
                            HitPathNode child = (HitPathNode) content[childIndex];
                            // Filters are matched with equals, and the first matching child wins.
                            if (Objects.equals(child.getPointerInputFilter(), pointerInputFilter)) {
                                node = child;
                                break;
                            }
                        } while (++childIndex < size);
                    }
                    if (node != null) {
                        if (!node.getPointerIds().h(PointerId.of(pointerId))) {
                            node.getPointerIds().b(PointerId.of(pointerId));
                        }
                    } else {
                        hasPreviousNode = false;
                    }
                }
                if (node == null) {
                    node = new HitPathNode(pointerInputFilter);
                    // A new node starts with only this pointer and is appended after the parent's
                    // existing children.
                    node.getPointerIds().b(PointerId.of(pointerId));
                    parent.getChildren().b(node);
                }
                parent = node;
                // i counts the filters handled so far, so the loop returns after the last one.
                if (i > lastIndex) {
                    return;
                }
            }
        }
    }

    /**
     * Returns true if the dispatch or the finish pass reported work.
     */
    public final boolean dispatchChanges(InternalPointerEvent event) {
        boolean dispatched = this.root.dispatch(event.getChanges(), this.rootCoordinates, event);
        // finish is called left of || so it always runs and clears every node's per-event state,
        // even when nothing was dispatched.
        return this.root.finish() || dispatched;
    }

    public final void cancelAll() {
        // Filters receive onCancel before the nodes are dropped.
        this.root.cancel();
        this.root.clearChildren();
    }

    public final void removeDetached() {
        this.root.removeDetachedChildren();
    }

    public final void removePointer(long pointerId) {
        this.root.removePointerId(pointerId);
    }
}
