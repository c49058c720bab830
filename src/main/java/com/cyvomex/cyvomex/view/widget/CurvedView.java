/*
 * Lays s along a straight line or a circular arc whose length equals the text's width, then sizes
 * the view to the path's bounds padded by one line height on each side. Each setter that changes
 * the text's width or the curve reruns update, which rebuilds the path, shifts it into the view
 * and asks for a new layout; the color setter only redraws. reset restores the default text, size,
 * color and typeface and a flat line.
 */
package com.cyvomex.cyvomex.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws s along an arc whose bend is the angle in degrees: 0 is a straight line, 360 a full
 * circle, a negative angle bends the other way. Its size fits the text.
 */
public class CurvedView extends View {
    private static final String FIRST_TEXT = "Text preview";
    private static final float FIRST_SIZE = 40;
    /**
     * Public, but assigning s directly skips update, so the path and the size keep the previous
     * text's length.
     */
    public String s;
    private int angle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Filled by update and read by onMeasure, so the measured size follows the last update.
     */
    private final RectF bounds = new RectF();

    public CurvedView(Context context) {
        super(context);
        reset();
    }

    public CurvedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public void reset() {
        s = FIRST_TEXT;
        angle = 0;
        paint.setTextSize(FIRST_SIZE);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        update();
    }

    public void setText(String text) {
        s = text;
        update();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        update();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        // Only a redraw: color does not change the text's width or the path.
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        update();
    }

    public void setAngle(int angle) {
        this.angle = angle;
        update();
    }

    /**
     * The arc's length is the text's width, so its radius follows from the angle.
     */
    private void update() {
        float length = paint.measureText(s);
        path.reset();
        if (angle == 0) {
            // Flat case: a line from the origin as long as the text.
            path.moveTo(0, 0);
            path.lineTo(length, 0);
        } else {
            // Arc length is radius times the angle in radians, so radius = length·180/(π·|angle|):
            // a 314-pixel text at 90° gives about 200, at 360° about 50, a full circle 314 pixels
            // around.
            float radius = (float) (length * 180 / (Math.PI * Math.abs(angle)));
            RectF oval = new RectF(-radius, -radius, radius, radius);
            // The arc is centred on the top of the circle for a positive angle and on the bottom
            // for a negative one: 90 starts at -135° and sweeps to -45°, while -90 starts at 135°
            // and sweeps back to 45°, so the text runs left to right in both cases.
            path.addArc(oval, (angle > 0 ? -90 : 90) - angle / 2f, angle);
        }
        path.computeBounds(bounds, true);
        float textHeight = paint.getFontSpacing();
        // A negative inset grows the rectangle by one font spacing on each side, leaving room for
        // glyphs above and below the path.
        bounds.inset(-textHeight, -textHeight);
        // Shifts the path so the padded bounds start at 0,0, matching the size onMeasure reports.
        path.offset(-bounds.left, -bounds.top);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the size is the padded bounds rounded up.
        setMeasuredDimension((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero offsets start the text at the path's start, on the path itself.
        canvas.drawTextOnPath(s, path, 0, 0, paint);
    }
}
