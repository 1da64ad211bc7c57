/*
 * Pairs the per-pointer change map of one input event with the MotionEvent taken from the
 * PointerInputEvent it came from. The tracker dispatches the map, and each PointerEvent takes its
 * MotionEvent from here.
 */
package app.pointer;

import android.view.MotionEvent;

import java.util.Map;

public final class InternalPointerEvent {
    private final Map<PointerId, PointerInputChange> changes;
    private final MotionEvent motionEvent;

    public InternalPointerEvent(Map<PointerId, PointerInputChange> changes, PointerInputEvent pointerInputEvent) {
        MotionEvent motionEvent = pointerInputEvent.getMotionEvent();
        this.changes = changes;
        this.motionEvent = motionEvent;
    }

    public final Map<PointerId, PointerInputChange> getChanges() {
        return this.changes;
    }

    public final MotionEvent getMotionEvent() {
        return this.motionEvent;
    }
}
