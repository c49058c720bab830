// Small stand-in written for this project for the futuremind RecyclerView fast scroller
// (that library is not served by Maven Central); gives only the members the app calls.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FastScroller extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF handle = new RectF();
    private final float handleWidth;
    private final float handleHeight;
    private RecyclerView recyclerView;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 8 * density;
        handleHeight = 40 * density;
        // The handle colour is fixed and attrs reach only View. The library reads its handle and
        // bubble colours from layout attributes, and this stub draws no bubble.
        paint.setColor(0xFFE91E63);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        if (range <= extent || getHeight() <= 0) {
            return;
        }
        float share = recyclerView.computeVerticalScrollOffset() / (float) (range - extent);
        share = Math.max(0f, Math.min(1f, share));
        float top = share * Math.max(0f, getHeight() - handleHeight);
        float left = getWidth() - handleWidth;
        handle.set(left, top, getWidth(), top + handleHeight);
        canvas.drawRoundRect(handle, handleWidth / 2, handleWidth / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (recyclerView == null || recyclerView.getAdapter() == null
                || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return super.onTouchEvent(event);
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount > 0 && getHeight() > 0) {
            float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            recyclerView.scrollToPosition(Math.round(share * (itemCount - 1)));
            invalidate();
        }
        return true;
    }
}
