/*
 * Holds one keyframe of an animated value, with its start and end values, frames and interpolator,
 * and maps its frame span to progress within the composition from 0 to 1. Progress bounds are
 * computed lazily and cached, with Float.MIN_VALUE marking a value not yet computed.
 */
package app.anim.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.anim.core.Composition;

public class Keyframe<T> {

    private final Composition          composition;
    public final  T                    startValue;
    public final  T                    endValue;
    public final  Interpolator         interpolator;
    public final  float                startFrame;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;
    public Float  endFrame;
    private float startProgress = Float.MIN_VALUE;
    private float endProgress   = Float.MIN_VALUE;

    public Keyframe(final Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe: with no composition it covers progress 0 to 1 and, having no interpolator,
     * counts as a hold.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // A null endFrame makes the keyframe run to the end of the composition. Otherwise,
        // startFrame 25, endFrame 50, composition start frame 0 and getDuration() 100 give a start
        // of 0.25 and an end of 0.25 + 25/100 = 0.5.
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float endRel = endFrame - startFrame;
                float endTime = endRel / composition.getDuration();

                endProgress = getStartProgress() + endTime;
            }
        }
        return endProgress;
    }

    /**
     * Half-open range: a progress equal to the end belongs to the next keyframe, and for a static
     * keyframe a progress of 1 is outside.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0;
        }

        if (startProgress == Float.MIN_VALUE) {
            float start = startFrame - composition.getStartFrame();
            startProgress = start / this.composition.getDuration();
        }
        return startProgress;
    }

    public boolean isHold() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
