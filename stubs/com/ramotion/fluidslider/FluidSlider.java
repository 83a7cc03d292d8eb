// Stand-in for the FluidSlider widget (not served here): a plain slider View with a bar, start and
// end texts and a bubble at the position; dragging or setPosition moves it and calls the listener.
package com.ramotion.fluidslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FluidSlider extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    private float position;
    private String startText = "";
    private String endText = "";
    private String bubbleText = "";
    private Function1<Float, Unit> positionListener;

    public FluidSlider(Context context) {
        this(context, null);
    }

    /**
     * Only the AttributeSet reaches View; this stub reads none of the widget's own XML attributes,
     * and its colours and text size are fixed.
     */
    public FluidSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFF64B5F6);
        bubblePaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFF212121);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setPositionListener(Function1<Float, Unit> listener) {
        positionListener = listener;
    }

    /** Moves the bubble to position (clamped to 0..1) and tells the listener. */
    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
        if (positionListener != null) {
            positionListener.invoke(this.position);
        }
    }

    public float getPosition() {
        return position;
    }

    public void setStartText(String text) {
        startText = text;
        invalidate();
    }

    public void setEndText(String text) {
        endText = text;
        invalidate();
    }

    public void setBubbleText(String text) {
        bubbleText = text;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * The bubble is a flat circle with no rise or fluid animation on touch, unlike the real
     * widget.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float centerY = getHeight() / 2f;
        float half = Math.min(centerY, textPaint.getTextSize() * 1.5f);
        bar.set(0, centerY - half, width, centerY + half);
        canvas.drawRoundRect(bar, half, half, barPaint);

        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startText, half, baseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endText, width - half, baseline, textPaint);

        float radius = half * 0.85f;
        float bubbleX = half + position * (width - 2 * half);
        canvas.drawCircle(bubbleX, centerY, radius, bubblePaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(bubbleText, bubbleX, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getX() / getWidth());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
