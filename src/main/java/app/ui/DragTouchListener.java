package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * It listens drag touches and moves the target view based
 * on new touch point of view.
 */
public class DragTouchListener implements View.OnTouchListener {
    /**
     * Moves target so the point under the finger stays fixed, using raw screen coordinates plus
     * the offset taken at ACTION_DOWN.
     */
    private View target;
    private float offsetX;
    private float offsetY;
    // view dimensions
    private int height;
    private int width;
    private boolean dragging;
    private DragListener dragListener;
    private boolean locked = false;

    /**
     * Callback interface for listening drag touch behaviours
     */
    public interface DragListener {
        /**
         * Callback on touch
         * @param container view that it moving by touch
         */
        void onDragStart(View container);
        /**
         * Callback on untouch
         * @param container view that it moving by touch
         */
        void onDragEnd(View container);
    }

    public DragTouchListener(View target) {
        this(target, null);
    }

    public DragTouchListener(View target, DragListener listener) {
        setTarget(target);
        setDragListener(listener);
    }

    /**
     * Notifies the listener and resets the drag state
     */
    private void endDrag() {
        if (dragListener != null)
            dragListener.onDragEnd(target);

        offsetX = 0; offsetY = 0; dragging = false;
    }

    /**
     * Lock target position with it's size in view
     */
    public void lockPosition() {
        // Marks the size as captured, so only the first ACTION_DOWN after setTarget reads width
        // and height; later drags reuse them.
        captureSize();
        this.locked = true;
    }

    /**
     * Renews target view which will be moving by touch events
     */
    public void setTarget(View target) {
        this.target = target;
        this.dragging = false;
        // Clearing locked forces the next ACTION_DOWN to capture the new target's size.
        this.locked = false;
    }

    /**
     * Set callback for moving object listener
     */
    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Stores the target's width and height and resets the offsets
     */
    public void captureSize() {
        this.width = target.getWidth();
        this.offsetX = 0;
        this.height = target.getHeight();
        this.offsetY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While dragging, every event is consumed. Example: a view at x=50 touched at rawX=120
        // gives offsetX=-70; a move to rawX=200 puts the view at x=130.
        if (dragging) {
            float x = motionEvent.getRawX() + offsetX;
            float lowerBoundX = x + width;
            float y = motionEvent.getRawY() + offsetY;
            float lowerBoundY = y + height;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    endDrag();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Duration 0 applies the new position at once instead of animating toward it.
                    target.animate().x(x).y(y).setDuration(0).start();
                    break;
                }
            }
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            if (!locked)
                lockPosition();
            // The offset is taken after lockPosition, because captureSize resets offsetX and
            // offsetY to 0.
            offsetX = view.getX() - motionEvent.getRawX();
            offsetY = view.getY() - motionEvent.getRawY();

            if (dragListener != null)
                dragListener.onDragStart(target);
            return true;
        }

        // Events that arrive before an ACTION_DOWN are not consumed.
        return false;
    }
}
