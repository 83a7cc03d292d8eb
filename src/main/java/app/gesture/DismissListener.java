package app.gesture;

/**
 * Callback interface notified once the user dismisses a view.
 */
public interface DismissListener {

    /**
     * Callback on dismiss
     */
    void onDismiss();
}
