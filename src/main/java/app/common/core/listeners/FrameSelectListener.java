package app.common.core.listeners;

/**
 * Callback interface for a tapped frame in the frame list
 */
public interface FrameSelectListener {

    /**
     * Callback with the position of the tapped frame
     */
    void onFrameSelected(int position);
}
