/*
 * A FrameLayout that holds an inflated loading layout with a SpinKitView and shows or hides
 * itself. Every constructor runs setUp, so the content exists however the view is created.
 */
package com.cyvomex.cyvomex.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvomex.cyvomex.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class CustomResetView extends FrameLayout {
    View root;
    SpinKitView spinKitView;

    public CustomResetView(@NonNull Context context) {
        super(context);
        setUp();
    }

    public CustomResetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CustomResetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        // Inflating with a null parent drops the layout root's own params. addView then applies
        // FrameLayout defaults, which are MATCH_PARENT both ways.
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_load, null);
        spinKitView = root.findViewById(R.id.sp_load);
        addView(root);
    }

    /**
     * Showing the view reveals the spinner; onEnd removes it from layout with GONE.
     */
    public void onStart() {
        setVisibility(VISIBLE);
    }

    public void onEnd() {
        setVisibility(GONE);
    }
}
