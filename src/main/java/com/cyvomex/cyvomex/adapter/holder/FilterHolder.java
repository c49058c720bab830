/*
 * Binds one filter entry in a RecyclerView row: setData starts a TaskLoadImage for the entry's
 * filterType into the row's image, shows its name, and paints the container red when the entry is
 * selected or white otherwise. The holder keeps the running task so the next bind can cancel it.
 */
package com.cyvomex.cyvomex.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ItemFilter;
import com.cyvomex.cyvomex.ultils.TaskLoadImage;

public class FilterHolder extends RecyclerView.ViewHolder{


    ImageView im_filter;
    TextView tv_filter;
    RelativeLayout ll_filter_container;
    /**
     * Task started by the latest setData; null until the first bind.
     */
    TaskLoadImage taskLoadImage;

    public FilterHolder(View itemView) {
        super(itemView);

        im_filter     = (ImageView) itemView.findViewById(R.id.im_filter);

        tv_filter     = (TextView) itemView.findViewById(R.id.tv_filter);

        ll_filter_container = (RelativeLayout) itemView.findViewById(R.id.ll_filter_container);

    }


    public void setData(ItemFilter data){

        // The image loads asynchronously into a recycled view, so the previous item's task is
        // cancelled and cannot land after the holder is rebound.
        if (taskLoadImage != null)
            taskLoadImage.cancel(false);
        taskLoadImage = new TaskLoadImage(im_filter,data.filterType);
        taskLoadImage.execute();

        tv_filter.setText(data.name);

        // Both branches set a colour, because a recycled row would otherwise keep the previous
        // entry's selection colour.
        if(data.isSelect){
            ll_filter_container.setBackgroundColor(Color.RED);
        }else {
            ll_filter_container.setBackgroundColor(Color.WHITE);
        }

    }

}
