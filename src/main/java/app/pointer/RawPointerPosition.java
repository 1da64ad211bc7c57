/*
 * A single stateless instance that reads a pointer's raw X and Y by index with
 * MotionEvent.getRawX(int) and getRawY(int). The converter calls it only on API level 29 and
 * above.
 */
package app.pointer;

import android.view.MotionEvent;

final class RawPointerPosition {
    public static final RawPointerPosition INSTANCE;

    private RawPointerPosition() {}

    public final long getRawPosition(MotionEvent motionEvent, int pointerIndex) {
        return s6.J_2.c(motionEvent.getRawX(pointerIndex), motionEvent.getRawY(pointerIndex));
    }

    static {
        INSTANCE = new RawPointerPosition();
    }
}
