/*
 * Shows a list of ItemFilter in which a null entry is drawn as a "none" row with its own layout.
 * Tapping a filter row passes its adapter position to Onclick.onClick, and tapping a none row
 * calls onClickNone. Only filter rows get data bound.
 */
package com.cyvomex.cyvomex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.holder.FilterHolder;
import com.cyvomex.cyvomex.adapter.holder.NoneHolder;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ItemFilter;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ItemFilter> arrayList;
    Onclick onclick;
    public FilterAdapter(ArrayList<ItemFilter> arrayList,Onclick onclick){
        this.arrayList = arrayList;
        this.onclick = onclick;
    }
    /**
     * View-type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    final int view_item = 0;
    final int view_none = 1;
    @Override
    public int getItemViewType(int position) {
        // A null entry selects the none layout, so the list may hold nulls at any position.
        return   arrayList.get(position)==null?view_none:view_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==view_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            FilterHolder filterHolder = new FilterHolder(view);
            holder = filterHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows later inserts or moves;
                    // RecyclerView gives NO_POSITION (-1) if the holder is no longer bound.
                    onclick.onClick(filterHolder.getAdapterPosition());
                }
            });
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_none, parent, false);
            holder = new NoneHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick.onClickNone();
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A NoneHolder shows fixed layout content, so there is nothing to bind.
        if(holder instanceof FilterHolder) {
            ((FilterHolder) holder).setData(arrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
