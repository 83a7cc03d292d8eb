package app.anim.core;

/**
 * An animation's span of frames. Keyframes measure their progress as fractions of its duration.
 */
public class Composition {

    private final float startFrame;
    private final float endFrame;

    public Composition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /**
     * Length in frames; frames 0 to 120 give 120.
     */
    public float getDuration() {
        return endFrame - startFrame;
    }
}
