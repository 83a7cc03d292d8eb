package app.gesture;

/**
 * Callback interface notified once the user confirms an action.
 */
public interface ConfirmListener {

    /**
     * Callback on confirm
     */
    void onConfirm();
}
