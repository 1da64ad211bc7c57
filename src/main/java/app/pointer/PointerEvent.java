/*
 * The event handed to a filter: the list of changes one node kept, plus the MotionEvent of the
 * internal event. Equality and hashing cover both fields, and a null MotionEvent hashes as 0.
 */
package app.pointer;

import android.view.MotionEvent;

import java.util.List;
import java.util.Objects;

import app.profile.fragments.EnumCodes;

public final class PointerEvent {
    private final List<PointerInputChange> changes;
    private final MotionEvent motionEvent;

    public PointerEvent(List<PointerInputChange> changes, InternalPointerEvent internalPointerEvent) {
        MotionEvent motionEvent = internalPointerEvent.getMotionEvent();
        this.changes = changes;
        this.motionEvent = motionEvent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof PointerEvent) {
            // The change lists are compared first, and the MotionEvents only when the lists are
            // equal.
            return !(Objects.equals(this.changes, ((PointerEvent)other).changes))
                    ? false : Objects.equals(this.motionEvent, ((PointerEvent)other).motionEvent);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual multiplier of 31: a changes hash h with no
        // MotionEvent gives 31*h.
        int result = this.changes.hashCode() * 31;
        MotionEvent motionEvent = this.motionEvent;
        return result + (motionEvent == null ? 0 : motionEvent.hashCode());
    }

    @Override
    public final String toString() {
        return EnumCodes.builder("PointerEvent(changes=").append(this.changes).append(", motionEvent=")
                .append(this.motionEvent).append(')').toString();
    }
}
