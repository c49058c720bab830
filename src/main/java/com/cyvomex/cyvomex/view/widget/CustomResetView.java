package com.cyvomex.cyvomex.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ActionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws a filled circle centred in the view that grows by 10 pixels on each draw until it reaches
 * max, then shrinks by 10 per draw to zero, after which the view hides itself and resets.
 */
public class CustomResetView extends View {
    /**
     * Gates the animation: set by either start method and cleared once the shrink reaches zero.
     */
    public boolean isDraw = false;
    Paint paint;
    Path path;
    int w;
    int h;
    /**
     * False while the circle grows, true while it shrinks.
     */
    boolean isRever = false;
    private String action = "";
    /**
     * Current radius in pixels, starting at and reset to 200 after each full cycle.
     */
    int radius = 200;
    boolean isSendEvent;
    /**
     * Growth target, set in getMaxRadius from the measured size.
     */
    int max = 0;


    public CustomResetView(Context context) {
        super(context);
        setUp();
    }

    public CustomResetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CustomResetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setUp();
    }

    private void setUp() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(R.color.colorPrimary));

        // init
        path = new Path();
        path.addCircle(w / 2, h / 2, radius, Path.Direction.CW);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        // Runs on each measure, so max follows the latest width and height.
        getMaxRadius();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("reset ", w + "/" + h);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDraw) {
            Log.e("sssssssss", "run");
            drawLoad(canvas);
        }
        Log.e("reset", isRever + "/" + isDraw);


    }


    void drawLoad(Canvas canvas) {
        Log.e("sssssssssssssssss 22222", "run");
        // Shrinking from 200 by 10 takes 20 draws to reach 0.
        if (isRever) {
            radius -= 10;
            path = new Path();
            path.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            // Each invalidate schedules another onDraw, which drives the animation one frame at a
            // time.
            invalidate();
            if (radius <= 0) {
                isDraw = false;
                isRever = false;
                radius = 200;
                setVisibility(View.GONE);

            }
        } else {

            radius += 10;
            path = new Path();
            path.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            invalidate();


            // For a 1080 by 1920 view max is 1101, so growth from 200 passes it at 1110 after 91
            // draws; the event is posted once per cycle because isRever flips here.
            if (radius >= max) {
                // circle covers the view, start shrinking
                isRever = true;
                if ( isSendEvent) {
                    EventBus.getDefault().post(new ActionEvent<String>(action));
                }
            }


        }


    }


    public void onStart() {
        setVisibility(VISIBLE);
        isDraw = true;
        isSendEvent = false;


    }

    /**
     * The given name is wrapped in an ActionEvent and posted on the default EventBus when the
     * circle peaks.
     */
    public void onStartAndSendEvent(String actionName) {
        setVisibility(VISIBLE);
        isDraw = true;
        isSendEvent = true;
        action = actionName;
    }


    public void getMaxRadius() {
        // half of the view's diagonal
        double cs = (w / 2 * (w / 2)) + (h / 2 * (h / 2));
        max = (int) Math.sqrt(cs);
        Log.e("reset max of radius", cs + "/" + max + "/" + w + "/" + h);

    }

}
