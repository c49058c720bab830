/*
 * Inflates a menu layout with four click targets and reports each click to one listener as the
 * clicked view's id. The caller tells the actions apart by comparing that id with the layout's
 * ids.
 */
package com.cyvomex.cyvomex.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvomex.cyvomex.R;

public class MenuFunction extends FrameLayout implements View.OnClickListener {
    LinearLayout ll_save,ll_random,ll_share,ll_edit;
    View view;
    MenuFunction.OnMenuClick onMenuClick;
    /**
     * Must be set before the first click, since onClick calls the listener without checking it.
     */
    public void setListener(OnMenuClick listener){
        onMenuClick=listener;
    }
    public  interface OnMenuClick
    {
        /**
         * Receives the id of the clicked target, such as R.id.ll_save.
         */
        void onClick(int v);
    }
    public MenuFunction(@NonNull Context context) {
        super(context);
        setUp();
    }
    public MenuFunction(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }
    public MenuFunction(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }
    private void setUp() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.main_save,null);
        ll_save=view.findViewById(R.id.ll_save);
        ll_random=view.findViewById(R.id.ll_random);
        ll_share=view.findViewById(R.id.ll_share);
        ll_edit=view.findViewById(R.id.ll_edit);
        addView(view);
        // All four targets share this view as their click handler, so one onClick serves every
        // action.
        ll_save.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_random.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes only the id on, so the listener never sees the view itself.
        onMenuClick.onClick(v.getId());
    }
}
