package app.common.core.listeners;

/**
 * Callback interface for a tapped sticker in the sticker list
 */
public interface EmojiSelectListener {

    /**
     * Callback with the position of the tapped sticker
     */
    void onEmojiSelected(int position);
}
