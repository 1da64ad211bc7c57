/*
 * Tracks one finger on a message view in raw screen coordinates and classifies the gesture.
 * Lifting within 10 pixels of the down point counts as a tap; moving the view far or fast enough
 * counts as a left or right swipe. While the finger moves, the view is dragged sideways, and on
 * lift it snaps back to x 0. Subclasses supply the reactions.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import vn.ca.hope.candidate.R;

public class SwipeToDismissListener implements View.OnTouchListener {

    /**
     * Width captured on ACTION_DOWN; the swipe thresholds are half and a tenth of it, and a
     * rightward drag restores it on lift.
     */
    public int viewWidth;
    /**
     * Raw x of the previous event, so each move shifts the view only by the finger's change since
     * then.
     */
    public int lastX = 0;
    public int downX = 0;
    public int downY = 0;
    public int startX = 0;
    public boolean movingLeft = false;
    public boolean movingRight = false;

    public SwipeToDismissListener(Activity activity) {
        activity.getResources().getDimension(R.dimen.InAppMessage_SlideUp_Portrait_BaseLayout_Margins);
    }

    // Subclasses override this.
    public void onTap() {
        // The base version throws NullPointerException, so each callback has to be overridden
        // before a gesture can reach it.
        throw null;
    }

    // Subclasses override this.
    public void onSwipeLeft(MotionEvent e) {
        throw null;
    }

    // Subclasses override this.
    public void onSwipeRight(MotionEvent e) {
        throw null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // remember the initial down position.
                viewWidth = view.getWidth();
                lastX = x;
                downX = x;
                downY = y;
                startX = (int) view.getX();
                break;
            case MotionEvent.ACTION_UP:
                // reset view.
                if (movingLeft) {
                    view.setX(0);
                    movingLeft = false;
                }
                if (movingRight) {
                    view.setX(0);
                    view.getLayoutParams().width = viewWidth;
                    view.requestLayout();
                    movingRight = false;
                }

                // if the user just tapped the view, call onTap
                if (Math.abs(downX - x) <= 10 && Math.abs(downY - y) <= 10) {
                    onTap();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int movedX = (int) view.getX();
                if (lastX > x) {
                    if (!movingLeft) {
                        movingLeft = true;
                    }
                    // swiping left
                    if (view.getWidth() < viewWidth) {
                        // x - lastX is negative here, so the width grows by the leftward step: a
                        // width of 300 with a 10-pixel move becomes 310.
                        view.getLayoutParams().width = view.getWidth() - (x - lastX);
                        view.requestLayout();
                    } else {
                        // check if the user swiped far enough.
                        int xDifference = startX - movedX;
                        // With viewWidth 400, a left swipe fires once the view has moved more than
                        // 200 pixels, or more than 40 within 100 ms of touch down; the early
                        // return skips the lastX update.
                        if (xDifference > viewWidth / 2) {
                            //swiping left
                            onSwipeLeft(motionEvent);
                            return true;
                        } else if (xDifference > viewWidth / 10 &&
                                motionEvent.getEventTime() - motionEvent.getDownTime() < 100) {
                            //swiping left
                            onSwipeLeft(motionEvent);
                            return true;
                        }
                    }
                    view.setX(view.getX() + (x - lastX));
                } else {
                    if (!movingRight) {
                        movingRight = true;
                    }
                    // swiping right
                    // check if the user swiped far enough.
                    if (Math.abs(startX - movedX) > viewWidth / 2) {
                        onSwipeRight(motionEvent);
                        return true;
                    } else if (Math.abs(startX - movedX) > viewWidth / 10 &&
                            motionEvent.getEventTime() - motionEvent.getDownTime() < 100) {
                        onSwipeRight(motionEvent);
                        return true;
                    }
                    view.setX(view.getX() + (x - lastX));
                    view.requestLayout();
                }
                // remember the last position of the finger.
                lastX = x;
                break;
            default:
                break;
        }

        //consume the touch-event
        return true;
    }

}
