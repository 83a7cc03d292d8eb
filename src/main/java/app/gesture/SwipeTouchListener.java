/*
 * Turns raw touch events into four swipe callbacks: onTouch hands every event to a GestureDetector
 * whose inner FlingListener sorts each fling by its main axis and direction. Subclasses must
 * handle left and right swipes, while up and down default to doing nothing.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Listening to swipe gestures and call back
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public SwipeTouchListener(Context ctx) {
        detector = new GestureDetector(ctx, new FlingListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Callback on left swipe behaviour
     */
    public abstract void onSwipeLeft();

    /**
     * Callback on right swipe behaviour
     */
    public abstract void onSwipeRight();

    /**
     * Callback on move up behaviour
     */
    public void onSwipeUp() {}

    /**
     * Callback on move down behaviour
     */
    public void onSwipeDown() {}

    private final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the detector receiving the rest of the gesture;
            // without it no fling would reach onFling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, and both distance and speed on that axis
                // must exceed 100; e.g. diffX 150, diffY 40, velocityX 300 calls onSwipeRight,
                // while diffX 80 on the same fling calls nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
                // True is returned for any fling that did not throw, even one below the
                // thresholds; an exception leaves it false.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
