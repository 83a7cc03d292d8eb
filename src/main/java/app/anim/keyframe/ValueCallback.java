/*
 * Supplies a value for an animated property: computeValue packs the frame data into one reused
 * FrameInfo and passes it to getValue, which by default returns the fixed value given to the
 * constructor.
 */
package app.anim.keyframe;

import app.anim.core.model.layer.BaseLayer;

public class ValueCallback<T> {
    private final FrameInfo<T> reusableFrame = new FrameInfo<>();
    protected T value = null;
    public ValueCallback(T value) {
        this.value = value;
    }

    public final void setLayer(BaseLayer<?, ?> layer) {
    }

    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        reusableFrame.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        return getValue(reusableFrame);
    }

    /**
     * Override to compute from frameInfo; it is the same object on every call, refilled each time.
     */
    public T getValue(FrameInfo<T> frameInfo) {
        return value;
    }

}
