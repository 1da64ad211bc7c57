/*
 * Each node holds one PointerInputFilter, the ids of the pointers whose hit path runs through it,
 * and its own child nodes. dispatch keeps only the incoming changes for tracked pointers and
 * passes both positions of each through this node's layout coordinates. It stores the copies in
 * pendingChanges and hands that filtered map to the children, with its own coordinates as their
 * parent coordinates. finish clears the per-event state (pendingChanges, coordinates,
 * hitPointerEvent), so for each event dispatch runs before finish on the same node. isAttached is
 * checked again after each onFinish call, so a filter that becomes detached during its callback
 * stops the walk to its children.
 */
package app.pointer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.profile.fragments.EnumCodes;

public final class HitPathNode extends HitPathContainer {
    /**
     * Set from the filter by each dispatch while the filter is attached, and reset to null by
     * finish, so it is null between events.
     */
    private N.e coordinates;
    /**
     * Built by dispatch only when some change was kept for this node; finish resets it to null.
     */
    private PointerEvent hitPointerEvent;
    private final PointerInputFilter pointerInputFilter;
    private final r.e<PointerId> pointerIds;
    /**
     * Changes for this node's pointers, keyed by id; the LinkedHashMap keeps insertion order,
     * which is the order of the list handed to PointerEvent.
     */
    private final LinkedHashMap<PointerId, PointerInputChange> pendingChanges;

    public HitPathNode(PointerInputFilter pointerInputFilter) {
        super();
        this.pointerInputFilter = pointerInputFilter;
        this.pointerIds = new r.e<>(new PointerId[16]);
        this.pendingChanges = new LinkedHashMap<>();
    }

    public final PointerInputFilter getPointerInputFilter() {
        return this.pointerInputFilter;
    }

    public final r.e<PointerId> getPointerIds() {
        return this.pointerIds;
    }

    @Override
    public final void cancel() {
        // Children are cancelled before this node's own filter, so onCancel reaches the deepest
        // filters first.
        r.e<HitPathNode> children = this.getChildren();
        int size = children.k();
        if (size > 0) {
            int i = 0;
            Object[] content = children.j();
            do {
                ((HitPathNode) content[i]).cancel();
            } while (++i < size);
        }
        this.pointerInputFilter.onCancel();
    }

    @Override
    public final boolean finish() {
        // Returns true only when this node had pending changes and its filter was still attached;
        // in that case the children are finished too, unless onFinish detached the filter.
        boolean empty = this.pendingChanges.isEmpty();
        boolean dispatchCompleted = false;
        if (!empty && this.pointerInputFilter.isAttached()) {
            Objects.requireNonNull(this.hitPointerEvent);
            N.e layoutCoordinates = this.coordinates;
            Objects.requireNonNull(layoutCoordinates);
            layoutCoordinates.g();
            this.pointerInputFilter.onFinish();
            if (this.pointerInputFilter.isAttached()) {
                r.e<HitPathNode> children = this.getChildren();
                int size = children.k();
                if (size > 0) {
                    Object[] content = children.j();
                    int i = 0;
                    do {
                        ((HitPathNode) content[i]).finish();
                    } while (++i < size);
                }
            }
            dispatchCompleted = true;
        }
        // The reset runs in every case, so a node skipped because it was detached or had nothing
        // pending still drops any stale changes and coordinates.
        this.pendingChanges.clear();
        this.coordinates = null;
        this.hitPointerEvent = null;
        return dispatchCompleted;
    }

    @Override
    public final boolean dispatch(Map<PointerId, PointerInputChange> changes, N.e parentCoordinates, InternalPointerEvent internalPointerEvent) {
        if (this.pointerInputFilter.isAttached()) {
            this.coordinates = this.pointerInputFilter.getLayoutCoordinates();
            // Each entry builds a fresh PointerId through PointerId.of; lookups still work because
            // PointerId equality compares only the long value.
            for (Map.Entry<PointerId, PointerInputChange> entry : changes.entrySet()) {
                long pointerId = entry.getKey().getValue();
                PointerInputChange change = entry.getValue();
                if (this.pointerIds.h(PointerId.of(pointerId))) {
                    PointerId key = PointerId.of(pointerId);
                    N.e layoutCoordinates = this.coordinates;
                    Objects.requireNonNull(layoutCoordinates);
                    // The previous position and the current position both go through coordinates.c
                    // with parentCoordinates. The copy stored under the same id carries the two
                    // results as its new position and previous position.
                    long previousPosition = layoutCoordinates.c(parentCoordinates, change.getPreviousPosition());
                    N.e layoutCoordinates2 = this.coordinates;
                    Objects.requireNonNull(layoutCoordinates2);
                    this.pendingChanges.put(key, PointerInputChange.copy(change,
                            layoutCoordinates2.c(parentCoordinates, change.getPosition()), previousPosition));
                }
            }
            // The event wraps the pending values as a list, in insertion order, together with the
            // MotionEvent of the internal event.
            if (!this.pendingChanges.isEmpty()) {
                this.hitPointerEvent = new PointerEvent(Y5.q_2.K(this.pendingChanges.values()), internalPointerEvent);
            }
        }
        boolean empty = this.pendingChanges.isEmpty();
        boolean dispatched = true;
        // With nothing pending or a detached filter the node returns false and its children are
        // not visited in this call.
        if (empty || !this.pointerInputFilter.isAttached()) {
            dispatched = false;
        } else {
            Objects.requireNonNull(this.hitPointerEvent);
            N.e layoutCoordinates = this.coordinates;
            Objects.requireNonNull(layoutCoordinates);
            layoutCoordinates.g();
            this.pointerInputFilter.onFinish();
            if (this.pointerInputFilter.isAttached()) {
                r.e<HitPathNode> children = this.getChildren();
                int size = children.k();
                if (size > 0) {
                    Object[] content = children.j();
                    int i = 0;
                    do {
                        HitPathNode child = (HitPathNode) content[i];
                        // Children receive this.pendingChanges, not the caller's map, so a child
                        // can only see pointers that were kept at this node. This node's
                        // coordinates become the children's parent coordinates.
                        N.e childParentCoordinates = this.coordinates;
                        Objects.requireNonNull(childParentCoordinates);
                        child.dispatch(this.pendingChanges, childParentCoordinates, internalPointerEvent);
                    } while (++i < size);
                }
            }
            if (this.pointerInputFilter.isAttached()) {
                this.pointerInputFilter.onFinish();
            }
        }
        return dispatched;
    }

    @Override
    public final String toString() {
        // Prints the filter, the children and the pointer ids; it recurses through the children's
        // own toString.
        return EnumCodes.builder("Node(pointerInputFilter=").append(this.pointerInputFilter).append(", children=")
                .append(this.getChildren()).append(", pointerIds=").append(this.pointerIds).append(')').toString();
    }
}
