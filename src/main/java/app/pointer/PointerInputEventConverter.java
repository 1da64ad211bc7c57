/*
 * Turns an Android MotionEvent into a PointerInputEvent with one entry per pointer. Platform
 * pointer ids are mapped to ids from a counter that only grows: an id is assigned on a down action
 * and its mapping is removed on the matching up action. Each entry gets a raw screen position and
 * a local position through the PositionCalculator, a pressed flag, and a type code taken from the
 * tool type. A cancel action drops all mappings and yields null.
 */
package app.pointer;

import android.os.Build;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PointerInputEventConverter {
    /**
     * Next id to hand out. It only grows, so ids stay unique for the life of this converter even
     * when the platform reuses its own small pointer ids.
     */
    private long nextId;
    /**
     * Maps the platform pointer id to the assigned PointerId; an entry exists from the pointer's
     * down action until its up action.
     */
    private final LinkedHashMap<Integer, PointerId> pointerIdMap = new LinkedHashMap<>();
    /**
     * Cleared and refilled on each convert call.
     */
    private final ArrayList<PointerInputEventData> pointers = new ArrayList<>();

    public final PointerInputEvent convert(MotionEvent motionEvent, PositionCalculator positionCalculator) {
        Integer removedPointerIndex = null;
        // ACTION_CANCEL (3) forgets every pointer, so any later pointer must arrive with a down
        // action again.
        if (motionEvent.getActionMasked() == 3) {
            this.pointerIdMap.clear();
            return null;
        } else {
            Integer newPointerIndex;
            // ACTION_DOWN (0) always adds the pointer at index 0; ACTION_POINTER_DOWN (5) adds the
            // one at getActionIndex. Other actions add none.
            switch (motionEvent.getActionMasked()) {
                case 0:
                    newPointerIndex = 0;
                    break;
                case 5:
                    newPointerIndex = motionEvent.getActionIndex();
                    break;
                default:
                    newPointerIndex = null;
            }

            // ACTION_UP (1) removes the pointer at index 0 and ACTION_POINTER_UP (6) the one at
            // getActionIndex; case 1 falls through to the break, and all other actions remove
            // none.
            switch (motionEvent.getActionMasked()) {
                case 1:
                    removedPointerIndex = 0;
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    break;
                case 6:
                    removedPointerIndex = motionEvent.getActionIndex();
            }

            this.pointers.clear();
            int pointerCount = motionEvent.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                int pointerId = motionEvent.getPointerId(i);
                PointerId id;
                // Example: the first finger down gets id 0 and a second finger gets id 1. After
                // both lift, the next down gets id 2, even if the platform id is 0 again.
                if (newPointerIndex != null && i == newPointerIndex) {
                    id = PointerId.of(this.nextId++);
                    this.pointerIdMap.put(pointerId, PointerId.of(id.getValue()));
                } else if (removedPointerIndex != null && i == removedPointerIndex) {
                    // The lifting pointer still reports its id in this event, taken from the
                    // mapping entry removed here.
                    id = this.pointerIdMap.remove(pointerId);
                } else {
                    id = this.pointerIdMap.get(pointerId);
                }
                // Happens when a pointer shows up without an earlier down, for example after
                // ACTION_CANCEL cleared the map.
                if (id == null) {
                    throw new IllegalStateException("Compose assumes that all pointer ids in MotionEvents are first provided alongside ACTION_DOWN or ACTION_POINTER_DOWN.  This appears not to have been the case");
                }

                long idValue = id.getValue();
                long eventTime = motionEvent.getEventTime();
                // The starting position comes from the pointer's getX and getY at index i.
                long position = s6.J_2.c(motionEvent.getX(i), motionEvent.getY(i));
                long rawPosition;
                // For index 0 the raw position is read with getRawX and getRawY, and the local
                // position is then recomputed from it with toLocal.
                if (i == 0) {
                    rawPosition = s6.J_2.c(motionEvent.getRawX(), motionEvent.getRawY());
                    position = positionCalculator.toLocal(rawPosition);
                } else if (Build.VERSION.SDK_INT < 29) {
                    rawPosition = positionCalculator.toScreenOffset(position);
                } else {
                    // From API level 29 on, the raw position is read for this index and the local
                    // position is recomputed from it.
                    rawPosition = RawPointerPosition.INSTANCE.getRawPosition(motionEvent, i);
                    position = positionCalculator.toLocal(rawPosition);
                }

                // Maps the MotionEvent tool type to the pointer type code.
                int toolType = motionEvent.getToolType(i);
                int type;
                // Finger (1) maps to 1, stylus (2) to 3, mouse (3) to 2 and eraser (4) to 4; any
                // other tool type maps to 0.
                switch (toolType) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 2;
                        break;
                    case 4:
                        type = 4;
                        break;
                    default:
                        type = 0;
                }

                // Only the pointer lifting in this event is reported as not pressed. For example,
                // ACTION_POINTER_UP at index 1 with two pointers gives true and then false.
                boolean pressed = removedPointerIndex == null || i != removedPointerIndex;
                this.pointers.add(new PointerInputEventData(idValue, eventTime, rawPosition, position, pressed, type));
            }

            motionEvent.getEventTime();
            return new PointerInputEvent(this.pointers, motionEvent);
        }
    }
}
