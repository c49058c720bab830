/*
 * Moves, scales and rotates views by touch: one finger drags, two fingers spread to scale and turn
 * to rotate, and each change is copied onto the views in currentView unless isInner is set. The
 * gesture mode lives in the static Contans.mode, so it is shared with every other listener that
 * reads it; ACTION_DOWN sets drag, a second finger more than 10 px away switches to scale, and
 * ACTION_UP sets it to -1. With isShow, a delete icon is shown during the gesture, and a release
 * over it posts a DEL_STICKER event carrying the first view's id.
 */
package com.cyvomex.cyvomex.listener;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.view.CustomTextPreview;
import com.cyvomex.cyvomex.view.widget.CustomImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MotionTouchListener implements View.OnTouchListener {
    /**
     * oldDis is the finger spread in px at the last applied scale; rota is the finger angle in
     * degrees at the last two-finger event.
     */
    float oldDis = 1f, rota = 0f, dx, dy;
    /**
     * downP is where the finger first touched, in the touched view's own coordinates; startP is
     * that view's position after the last applied drag step.
     */
    PointF downP, startP;
    /**
     * When true, gestures transform only the touched view and leave currentView alone, apart from
     * reading its first entry.
     */
    boolean isInner;
    /**
     * Views that follow the touched view; the first entry supplies the base scale and is the one
     * tested against the delete area.
     */
    View[] currentView;
    /**
     * Set only by the single-view constructor; when present it receives each accepted scale as its
     * text size.
     */
    CustomTextPreview rootPreview;

    /**
     * When eyeClose is given, the array is one longer than layers and eyeClose takes the last
     * slot. The views from layers fill the slots before it in list order.
     */
    public MotionTouchListener(ArrayList<CustomImageView> layers, CustomImageView eyeClose) {
        if (eyeClose != null) {
            currentView = new View[layers.size() + 1];
            currentView[currentView.length - 1] = eyeClose;
        } else {
            currentView = new View[layers.size()];
        }
        for (int i = 0; i < layers.size(); i++) {
            currentView[i] = layers.get(i);
        }
        downP = new PointF();
        startP = new PointF();
    }

    Rect rectDel;
    Rect rectSticker;
    ImageView im_sticker_del;
    /**
     * When true, the delete icon is shown for the length of a gesture and a release over it
     * deletes the first view.
     */
    boolean isShow;

    /**
     * Used with a group of views that all follow the touched one; isInner stays false and
     * rootPreview null.
     */
    public MotionTouchListener(View[] views, ImageView im_sticker_del, boolean isShow) {
        Log.e("touch", "create");
        currentView = views;
        this.im_sticker_del = im_sticker_del;
        this.isShow = isShow;
        downP = new PointF();
        startP = new PointF();
    }

    /**
     * Wraps one view; isInner decides whether that view is moved along with the touched one.
     */
    public MotionTouchListener(View view, boolean isInner, CustomTextPreview rootpreview) {
        currentView = new View[1];
        currentView[0] = view;
        this.isInner = isInner;
        this.rootPreview = rootpreview;
        downP = new PointF();
        startP = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
        // goes down second.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.e("touch", "down");
                downP.x = event.getX();
                downP.y = event.getY();
                dx = currentView[0].getX() - event.getRawX();
                dy = currentView[0].getY() - event.getRawY();
                startP = new PointF(v.getX(), v.getY());
                // Every new gesture starts as a drag; the mode is static, so this also replaces a
                // mode left by another listener.
                Contans.mode = Contans.MODE_DRAG;
                if (isShow) {
                    im_sticker_del.setVisibility(View.VISIBLE);
                    // measure the delete area once it has been laid out
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rectDel = getRectView(im_sticker_del);
                        }
                    }, 100);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.e("touch", "point");
                // ACTION_POINTER_DOWN means two pointers are down, so getScale can read both.
                // Fingers 10 px or closer stay in drag mode, which also keeps oldDis from being a
                // near-zero divisor in the scale step.
                oldDis = getScale(event);
                if (oldDis > 10f) {
                    Contans.mode = Contans.MODE_SCALE;
                }
                // The starting angle is taken even when the spread is too small for scale mode.
                rota = getRota(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_POINTER_UP is not handled, so after one finger lifts the mode stays scale
                // and one-finger moves do nothing until the next ACTION_DOWN.
                switch (Contans.mode) {
                    case Contans.MODE_DRAG:
                        // Event coordinates are relative to v, which has already moved, so mv is
                        // the step since the last event. Pressed at x 50 inside a view at 200, a
                        // 10 px move reads 60, mv.x is 10 and the view goes to 210; the next 10 px
                        // again reads 60 and moves it to 220.
                        PointF mv = new PointF(event.getX() - downP.x, event.getY() - downP.y);
                        v.setX(startP.x + mv.x);
                        v.setY(startP.y + mv.y);
                        if (!isInner)
                            for (int i = 0; i < currentView.length; i++) {
                                currentView[i].setX(startP.x + mv.x);
                                currentView[i].setY(startP.y + mv.y);
                            }
                        // Storing the applied position makes the next step start from it.
                        startP = new PointF(v.getX(), v.getY());
                        break;
                    case Contans.MODE_SCALE:
                        if (event.getPointerCount() == 2) {
                            float newDis = getScale(event);
                            if (newDis > 10f) {
                                // oldDis is the spread at the last applied scale, so each event
                                // scales by its own change. For example, spreading from 100 to
                                // 120 px at scale 1 gives 1.2, and the next event at 120 px keeps
                                // 1.2.
                                float scale = newDis / oldDis * currentView[0].getScaleX();
                                // Scales at or beyond the 0.3 and 2.5 bounds are dropped whole and
                                // oldDis is kept, so the next event is measured from the last
                                // accepted spread; at scale 2.4, spreading from 100 to 110 px
                                // gives 2.64, which is ignored.
                                if (scale > 0.3 && scale < 2.5) {
                                    v.setScaleX(scale);
                                    v.setScaleY(scale);
                                    if (!isInner)
                                        for (int i = 0; i < currentView.length; i++) {
                                            currentView[i].setScaleX(scale);
                                            currentView[i].setScaleY(scale);
                                        }
                                    if (rootPreview != null)
                                        rootPreview.setTextSize(scale);
                                    oldDis = newDis;
                                }
                            }
                            float newRota = getRota(event);
                            // The angle is measured against the finger angle of the last event.
                            float angle = (newRota - rota);
                            rota = newRota;
                            // A zero-length animation applies the rotation step at once.
                            v.animate()
                                    .rotationBy(angle)
                                    .setDuration(0)
                                    .setInterpolator(new LinearInterpolator())
                                    .start();
                            v.clearAnimation();
                            if (!isInner)
                                for (int i = 0; i < currentView.length; i++) {
                                    currentView[i].animate()
                                            .rotationBy(angle)
                                            .setDuration(0)
                                            .setInterpolator(new LinearInterpolator())
                                            .start();
                                    currentView[i].clearAnimation();
                                }
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                Contans.mode = -1;
                if (isShow) {
                    // The box uses the view's position and unscaled size, so scale and rotation do
                    // not change the area tested.
                    rectSticker = getRectView(currentView[0]);
                    // rectDel stays null if the finger lifts within 100 ms of this listener's
                    // first press, and then nothing is deleted.
                    if (rectDel != null) {
                        Log.e("ondelete", rectSticker.left + "/" + rectSticker.top + "/"
                                + rectSticker.right + "/" + rectSticker.bottom + "\n" +
                                rectDel.left + "/" + rectDel.top + "/"
                                + rectDel.right + "/" + rectDel.bottom);
                        // intersect overwrites rectSticker with the overlap, which is why it is
                        // logged first.
                        if (rectSticker.intersect(rectDel)) {
                            Log.e("ondelete", "run");
                            EventBus.getDefault().post(new ActionEvent<>("DEL_STICKER",
                                    new Object[]{currentView[0].getId()}));
                        }
                    }
                    im_sticker_del.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true on ACTION_DOWN is what makes Android deliver the rest of the gesture to
        // this listener.
        return true;
    }

    /**
     * Box from the view's position, truncated to whole pixels, and its laid-out width and height.
     */
    private Rect getRectView(View view) {
        int left = (int) view.getX();
        int right = left + view.getWidth();
        int top = (int) view.getY();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Distance between the first two pointers; offsets of 60 and 80 px give 100. Needs two or more
     * pointers down.
     */
    private float getScale(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0; pointer 0
     * straight right of pointer 1 gives 0, straight below it gives 90.
     */
    private float getRota(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
