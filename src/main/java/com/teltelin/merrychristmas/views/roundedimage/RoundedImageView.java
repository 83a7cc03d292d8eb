/*
 * Clips the canvas to a rounded rectangle the size of the view, then lets AppCompatImageView draw.
 * Everything the superclass paints is therefore cut at the corners.
 */
package com.teltelin.merrychristmas.views.roundedimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltelin.merrychristmas.coreclasses.DisplayUtils;

/**
 * An ImageView that draws its picture with rounded corners (12 dp).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * The radius is converted to pixels once, when the view is constructed.
     */
    private final float radius = DisplayUtils.dpToPx(12);

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so a resized view clips
        // correctly. The same Path and RectF are reused, so no objects are allocated while
        // drawing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
