package vn.ca.hope.candidate.home.ui.flingswipe;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * A TouchListener that can be applied to the views of cards. It handles dragging the view, and putting it back in the
 * center if no swipe action was made, along with the actual swiping of the card.
 */
public final class FlingTouchListener implements View.OnTouchListener {
    private final Object adapterItem;
    /**
     * Callback to the adapter view that owns the card.
     */
    final FlingCallback listener;
    /**
     * The card's position when this listener was built. The card springs back here, and rotation
     * is measured from here.
     */
    private final float originX;
    private final float originY;
    /**
     * The initial height of the clicked view.
     */
    private final int cardHeight;
    /**
     * The initial width of the clicked view.
     */
    private final int cardWidth;
    /**
     * Half of the initial width of the clicked view.
     */
    private final float halfWidth;
    /**
     * The width of the parent view.
     */
    private final int parentWidth;
    private int activePointerId;
    /**
     * The View that is currently being swiped to the left or right.
     */
    private View cardView;
    private float currentX;
    private float cos45Degrees;
    /**
     * 0 when the drag began in the upper half of the card, 1 in the lower half. Lower-half drags
     * rotate the opposite way.
     */
    private int dragSide;
    private float currentY;
    private float lastTouchX;
    private float lastTouchY;
    private float rotationFactor;

    /**
     * Reads the size and position of the card and its parent right away, so the card must already
     * be laid out inside a ViewGroup parent.
     */
    public FlingTouchListener(View card, Object adapterItem, float rotationFactor, FlingCallback listener) {
        activePointerId = -1;
        cardView = null;
        cos45Degrees = (float) Math.cos(Math.toRadians(45.0));
        cardView = card;
        originX = card.getX();
        originY = card.getY();
        cardHeight = card.getHeight();
        cardWidth = card.getWidth();
        halfWidth = (float) cardWidth / 2.0F;
        this.adapterItem = adapterItem;
        parentWidth = ((ViewGroup) card.getParent()).getWidth();
        this.rotationFactor = rotationFactor;
        this.listener = listener;
    }

    /**
     * Calculates the y position that the view will animate to, given an xPosition that it will animate to.
     * The view is animated so that it appears to have been swiped away in the same direction as it is dragged.
     *
     * @param xPosition the position that the card will animate to.
     * @return The y value for which the card will animate to
     */
    private float extrapolateY(int xPosition) {
        float[] xVals = {originX, currentX};
        float[] yVals = {originY, currentY};
        LinearFunction f = new LinearFunction(xVals, yVals);
        return (float) f.getSlope() * xPosition + (float) f.getIntercept();
    }

    /**
     * Starts a default left or right exit animation depending on whether {@code left} is true or false. If
     * {@code left} is true the card will exit to the left, otherwise it will exit to the right.
     */
    public void animateOut(boolean left, float translationY) {
        float finalX;
        if (left) {
            // The extra width/cos45 - width lets a rotated card fully clear the edge. For example,
            // width 900 gives about 373 extra, so the card ends near -1273 on the left.
            finalX = (float) (-cardWidth) - ((float) cardWidth / cos45Degrees - (float) cardWidth);
        } else {
            finalX = (float) parentWidth + ((float) cardWidth / cos45Degrees - (float) cardWidth);
        }

        ViewPropertyAnimator animator = cardView.animate()
                .setDuration(100L)
                .setInterpolator(new AccelerateInterpolator())
                .x(finalX)
                .y(translationY)
                .setListener(new SwipeOutAnimatorListener(this, left));

        // The exit rotation uses the origin, not the drag position. For example, factor 15, parent
        // 1080 and origin 90 gives 27.5 degrees. It is negated for lower-half drags and negated
        // again for left exits.
        float rotation = rotationFactor * 2F * ((float) parentWidth - originX) / (float) parentWidth;
        if (dragSide == 1) {
            rotation = -rotation;
        }
        if (left) {
            rotation = -rotation;
        }
        animator.rotation(rotation);
    }

    /**
     * Called when a MotionEvent is received for the card. Depending on the event the view is dragged, rotated,
     * swiped out or moved back.
     *
     * @param view  the cardView clicked
     * @param event the MotionEvent for which a touch was received on view
     * @return boolean for if the touch was handled
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking with 255 drops the pointer index bits, so multi-touch actions match the plain
        // cases.
        switch (event.getAction() & 255) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);

                float x = 0F;
                float y = 0F;
                boolean success = false;

                try {
                    x = event.getX(activePointerId);
                    y = event.getY(activePointerId);
                    success = true;
                } catch (IllegalArgumentException ignored) {
                }

                // If the coordinates could not be read, the old touch point and drag side are
                // kept, but the touch is still claimed.
                if (success) {
                    lastTouchX = x;
                    lastTouchY = y;
                    // 0 marks a position reset by an earlier spring-back, so the card's actual
                    // position is read instead.
                    if (currentX == 0F) {
                        currentX = cardView.getX();
                    }
                    if (currentY == 0F) {
                        currentY = cardView.getY();
                    }
                    // Integer division. For example, a card height of 801 splits at y 400.
                    if (lastTouchY < cardHeight / 2) {
                        dragSide = 0;
                    } else {
                        dragSide = 1;
                    }
                }

                // Tell parent not handler gesture
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Find the index of the active pointer and fetch its position
                int pointerIndex = event.findPointerIndex(activePointerId);
                x = event.getX(pointerIndex);
                y = event.getY(pointerIndex);
                // Calculate the distance moved
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                // Move the view
                currentX += dx;
                currentY += dy;
                // calculate the rotation degrees
                float distObjectX = currentX - originX;
                // For example, factor 15, parent 1080 and a 270 px drag gives 7.5 degrees, negated
                // for lower-half drags.
                float rotation = 2F * rotationFactor * distObjectX / (float) parentWidth;
                if (dragSide == 1) {
                    rotation = -rotation;
                }
                this.cardView.setX(currentX);
                this.cardView.setY(currentY);
                this.cardView.setRotation(rotation);

                if (currentX + halfWidth < getSwipeThreshold()) {
                }
                break;
            case MotionEvent.ACTION_UP:
                // The card leaves left when its centre is below a quarter of the parent width, and
                // right when it is past three quarters. Otherwise it springs back. For a parent of
                // 1080 these points are 270 and 810.
                this.activePointerId = -1;
                // if the card was swiped to the left:
                if (currentX + halfWidth < getSwipeThreshold()) {
                    // slide out to the left
                    animateOut(true, extrapolateY(-1 * cardWidth));
                    break;
                } else if (isSwipedRight()) {
                    // slide out to the right
                    animateOut(false, extrapolateY(parentWidth));
                    break;
                } else {
                    float absMoveXDistance = Math.abs(currentX - originX);
                    // Zeroing these makes the next ACTION_DOWN read the card's position afresh.
                    currentY = 0F;
                    currentX = 0F;
                    lastTouchX = 0F;
                    lastTouchY = 0F;
                    // slide back
                    cardView.animate().setDuration(200L).setInterpolator(new OvershootInterpolator(1.5F)).x(originX).y(originY).rotation(0.0F);
                    break;
                }
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Extract the index of the pointer that left the touch sensor
                int pointerIndex2 = (event.getAction() & 65280) >> 8;
                if (event.getPointerId(pointerIndex2) == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer.
                    int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag and lets the parent intercept touches again.
                activePointerId = -1;
                view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return true;
    }

    /**
     * @return true if the right side of the parent is swiped. Otherwise false.
     */
    private boolean isSwipedRight() {
        return currentX + halfWidth > parentWidth * 3 / 4.0F;
    }

    /**
     * @return the position of of the card
     */
    public PointF getPosition() {
        // Returns a new PointF on each call. onLayout compares it by value to detect movement.
        return new PointF(currentX, currentY);
    }

    /**
     * @return true if the view is being dragged, otherwise false.
     */
    public boolean isDragging() {
        // -1 means no active pointer. It is set on ACTION_DOWN and cleared on ACTION_UP and
        // ACTION_CANCEL.
        return this.activePointerId != -1;
    }

    /**
     * @return the swiping threshold. This is the point where swiping to the left is confirmed. It is 1/4 the width
     * of the parent.
     */
    public final float getSwipeThreshold() {
        return (float) parentWidth / 4.0F;
    }

    /**
     * Marker type only. The shown code casts the callback to SwipeAdapterEmptyHandler wherever it
     * uses it.
     */
    protected interface FlingCallback {}
}
