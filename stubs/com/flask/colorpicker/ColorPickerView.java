// Small stand-in written for this project for the flask color picker view
// (that library is not served by Maven Central); gives only the members the app calls.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    private static final int COLUMNS = 36;
    private static final int ROWS = 12;

    private final Paint paint = new Paint();
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    // Hue runs 0..360 across the width; full colour at the top, darker toward the bottom.
    static int colorAt(float x, float y, int width, int height) {
        // This stub picks from a rectangular grid of hue and darkness, whereas the library's
        // picker draws a round colour wheel.
        if (width <= 0 || height <= 0) {
            return Color.BLACK;
        }
        float fx = Math.max(0f, Math.min(1f, x / width));
        float fy = Math.max(0f, Math.min(1f, y / height));
        int column = Math.min(COLUMNS - 1, (int) (fx * COLUMNS));
        int row = Math.min(ROWS - 1, (int) (fy * ROWS));
        float hue = column * 360f / COLUMNS;
        float value = 1f - row / (float) ROWS;
        return Color.HSVToColor(255, new float[] {hue, 1f, value});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float cellW = w / (float) COLUMNS;
        float cellH = h / (float) ROWS;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                paint.setColor(colorAt((c + 0.5f) * cellW, (r + 0.5f) * cellH, w, h));
                canvas.drawRect(c * cellW, r * cellH, (c + 1) * cellW, (r + 1) * cellH, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            int color = colorAt(event.getX(), event.getY(), getWidth(), getHeight());
            for (OnColorSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
