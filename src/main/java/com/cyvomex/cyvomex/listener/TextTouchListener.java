/*
 * Drags, scales and rotates one view by touch and copies every change onto currentView, with the
 * same steps as MotionTouchListener but with scale kept between 0.6 and 1.5 and no text-size
 * update. It shares the static Contans.mode gesture state: ACTION_DOWN starts a drag, a second
 * finger more than 10 px away switches to scale and rotate, and ACTION_UP sets it to -1. With
 * isShow, a delete icon is shown during the gesture, and a release with currentView's box touching
 * the icon's box posts a DEL_STICKER event with currentView's id.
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

import org.greenrobot.eventbus.EventBus;

public class TextTouchListener implements View.OnTouchListener {
    /**
     * oldDis is the finger spread at the last applied scale; rota is the finger angle in degrees
     * at the last two-finger event.
     */
    float oldDis = 1f, rota = 0f, dx, dy;
    /**
     * Gets the same position, scale and rotation as the touched view; it also supplies the base
     * scale and is tested against the delete area.
     */
    View currentView;
    /**
     * downP is the press point in the touched view's coordinates; startP is that view's position
     * after the last drag step.
     */
    PointF downP, startP;

    /**
     * isShow decides whether the delete icon and the drop-to-delete check are used; im_sticker_del
     * is read only when it is true.
     */
    public TextTouchListener(View view,ImageView im_sticker_del,boolean isShow) {
        Log.e("touch", "create");
        currentView = view;
        this.im_sticker_del = im_sticker_del;
        this.isShow = isShow;
        downP = new PointF();
        startP = new PointF();
    }
    Rect rectDel;
    Rect rectSticker;
    ImageView im_sticker_del;
    boolean isShow ;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.e("touch", "down");
                downP.x = event.getX();
                downP.y = event.getY();
                dx = currentView.getX() - event.getRawX();
                dy = currentView.getY() - event.getRawY();
                startP = new PointF(v.getX(), v.getY());
                Contans.mode = Contans.MODE_DRAG;
                if(isShow) {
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
                // Two pointers are down here, so getScale can read both; a spread of 10 px or less
                // keeps drag mode and keeps the divisor away from zero.
                oldDis = getScale(event);
                if (oldDis > 10f) {
                    Contans.mode = Contans.MODE_SCALE;
                }
                rota = getRota(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger lifting leaves the mode at scale, so one-finger moves are then ignored
                // until the next press.
                switch (Contans.mode) {
                    case Contans.MODE_DRAG:
                        // Coordinates are relative to v, which moved on the last event, so mv is
                        // the step since then; pressed at x 50 with the view at 200, a 10 px move
                        // reads 60 and moves it to 210, and the next 10 px reads 60 again.
                        PointF mv = new PointF(event.getX() - downP.x, event.getY() - downP.y);
                        v.setX(startP.x + mv.x);
                        v.setY(startP.y + mv.y);
                        currentView.setX(startP.x + mv.x);
                        currentView.setY(startP.y + mv.y);
                        startP = new PointF(v.getX(), v.getY());
                        break;
                    case Contans.MODE_SCALE:
                        if (event.getPointerCount() == 2) {
                            float newDis = getScale(event);
                            if (newDis > 10f) {
                                // oldDis is the spread at the last applied scale, so going from
                                // 100 to 120 px at scale 1 gives 1.2, and the next event at 120 px
                                // keeps 1.2.
                                float scale = newDis / oldDis * currentView.getScaleX();
                                // Out-of-range scales are dropped and oldDis kept; at scale 1.4,
                                // spreading from 100 to 110 px gives 1.54 and nothing changes.
                                if (scale > 0.6 && scale < 1.5) {
                                    v.setScaleX(scale);
                                    v.setScaleY(scale);
                                    currentView.setScaleX(scale);
                                    currentView.setScaleY(scale);
                                    oldDis = newDis;
                                }
                            }
                            // Rotation applies even when the scale was rejected or the spread is
                            // 10 px or less.
                            float newRota = getRota(event);
                            float angle = (newRota - rota);
                            rota = newRota;
                            v.animate()
                                    .rotationBy(angle)
                                    .setDuration(0)
                                    .setInterpolator(new LinearInterpolator())
                                    .start();
                            v.clearAnimation();


                            currentView.animate()
                                    .rotationBy(angle)
                                    .setDuration(0)
                                    .setInterpolator(new LinearInterpolator())
                                    .start();
                            currentView.clearAnimation();
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                Contans.mode = -1;
                if(isShow) {
                    // The box uses position and unscaled size, so scale and rotation are ignored.
                    rectSticker = getRectView(currentView);
                    // Null until 100 ms after this listener's first press, so an earlier release
                    // deletes nothing.
                    if (rectDel != null) {
                        Log.e("ondelete", rectSticker.left + "/" + rectSticker.top + "/"
                                + rectSticker.right + "/" + rectSticker.bottom + "\n" +
                                rectDel.left + "/" + rectDel.top + "/"
                                + rectDel.right + "/" + rectDel.bottom);
                        // intersect replaces rectSticker with the overlap, hence the log before
                        // it.
                        if (rectSticker.intersect(rectDel)) {
                            Log.e("ondelete", "run");
                            EventBus.getDefault().post(new ActionEvent<>("DEL_STICKER",
                                    new Object[]{currentView.getId()}));
                        }
                    }
                    im_sticker_del.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener.
        return true;
    }

    private Rect getRectView(View view) {
        int left = (int) view.getX();
        int right = left + view.getWidth();
        int top = (int) view.getY();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Distance between pointers 0 and 1; offsets of 60 and 80 px give 100.
     */
    private float getScale(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Degrees from -180 to 180 of the line from pointer 1 to pointer 0.
     */
    private float getRota(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
