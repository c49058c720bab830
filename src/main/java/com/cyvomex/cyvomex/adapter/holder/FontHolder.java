/*
 * Binds one font entry: the preview text takes the entry's typeface, and the container shows the
 * bg_selected drawable only while the entry is selected.
 */
package com.cyvomex.cyvomex.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ItemFont;

public class FontHolder extends RecyclerView.ViewHolder {


    private TextView tv_font_preview;
    private FrameLayout fr_contaienr;

    public FontHolder(View itemView) {
        super(itemView);

        tv_font_preview = (TextView) itemView.findViewById(R.id.tv_font_prew);

        fr_contaienr = (FrameLayout) itemView.findViewById(R.id.tv_font_container);

    }

    public void setData(ItemFont data){

        tv_font_preview.setTypeface(data.getTypeFace());

        if(data.isSelect){
            fr_contaienr.setBackgroundResource(R.drawable.bg_selected);
        }else {
            // Resource id 0 removes the background, so a recycled row drops the highlight of the
            // entry it showed before.
            fr_contaienr.setBackgroundResource(0);
        }


    }


}
