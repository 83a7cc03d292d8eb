package app.gesture;

/**
 * Callback interface for size changes
 */
public interface ResizeListener {

    /**
     * Callback with the new width and height
     */
    void onResize(int newWidth, int newHeight);
}
