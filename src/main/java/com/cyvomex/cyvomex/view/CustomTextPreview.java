/*
 * A FrameLayout holding an inflated CurvedView for previewing text. It forwards font, colour,
 * size, angle and text to that view and shows itself whenever text is set. resset returns it to a
 * neutral, hidden state.
 */
package com.cyvomex.cyvomex.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.listener.MotionTouchListener;
import com.cyvomex.cyvomex.view.widget.CurvedView;

public class CustomTextPreview extends FrameLayout {
    public View root;
    public CurvedView tv_preview;
    RelativeLayout r_container;
    public CustomTextPreview(Context context) {
        super(context);
        setUp();
    }

    public CustomTextPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CustomTextPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    public void setUp() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_preview, null);
        tv_preview = root.findViewById(R.id.cruved);
        addView(root);

        // Touches on the inflated root go to a MotionTouchListener that receives both the root and
        // this container.
        root.setOnTouchListener(new MotionTouchListener(root, true,this));


    }

    public void setFont(Typeface typeface) {
        // A null typeface is ignored, so the current font stays.
        if (typeface != null)
            tv_preview.setTypeface(typeface);
    }

    public void setColor(int color) {
        tv_preview.setTextColor(color);
    }

    /**
     * Puts the CurvedView back through its own reset, clears the root's rotation and offsets, then
     * hides the preview.
     */
    public void resset() {
        tv_preview.reset();
        root.setRotation(0);
        root.setX(0);
        root.setY(0);
        setVisibility(View.GONE);
    }

    public void setText(String s) {
        // Setting text always shows the preview. The s + "" concatenation turns a null argument
        // into the text "null".
        onStart();
        tv_preview.setText(s + "");
    }

    public void onStart() {
        setVisibility(View.VISIBLE);
    }

    public void onStop() {
        setVisibility(View.GONE);
    }

    public void setTextSize(float s) {
        // Logs every scale at error level under the tag "scale".
        Log.e("scale",""+s);
        // The scale multiplies a base size of 40, so 1.5 gives 60.
        tv_preview.setTextSize(40*s);
    }
    public String getText(){
        // Reads the CurvedView's s field directly rather than its displayed text.
        return tv_preview.s;
    }

    public void setAngle(int angle) {
        tv_preview.setAngle(angle);
    }
}
