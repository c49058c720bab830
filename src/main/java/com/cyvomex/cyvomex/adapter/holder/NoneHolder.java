/*
 * Holds a row that binds no data; only the inflated item view is kept.
 */
package com.cyvomex.cyvomex.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NoneHolder extends RecyclerView.ViewHolder{


    public NoneHolder(View itemView) {
        super(itemView);
    }

}
