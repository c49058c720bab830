package com.cyvomex.cyvomex.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvomex.cyvomex.ultils.MyFilter;

/**
 * A part's image view; setImageColor shows a tinted copy of the untinted source.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to tint without a source, so a part that is not shown stays empty.
     */
    public void setImageColor(Bitmap source, int color) {
        if (source == null) {
            return;
        }
        // Draws into a new bitmap of the source's size, so the source stays untinted and can take
        // another colour later.
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(MyFilter.getColorFilter(color));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        setImageBitmap(tinted);
    }
}
