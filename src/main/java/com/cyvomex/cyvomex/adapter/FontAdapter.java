/*
 * Keeps single selection in a list of ItemFont. A tap clears isSelect on the last tapped item,
 * sets it on the tapped one, redraws both rows and passes the position to Onclick.
 */
package com.cyvomex.cyvomex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.holder.FontHolder;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ItemFont;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontHolder> {

    ArrayList<ItemFont> arr;

    Onclick onclick;

    /**
     * Starts at 0, so the first tap clears item 0 whether or not it was selected; the list must
     * not be empty when a row is tapped.
     */
    int prePosition = 0;

    public FontAdapter(ArrayList<ItemFont> arr, Onclick onclick){
        this.arr = arr;
        this.onclick = onclick;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font,parent,false);
        return new FontHolder(v);
    }

    @Override
    public void onBindViewHolder(FontHolder holder,final int position) {
        holder.setData(arr.get(position));
        // The listener is set again on every bind and keeps the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arr.get(prePosition).isSelect = false ;
                notifyItemChanged(prePosition);
                arr.get(position).isSelect = true ;
                notifyItemChanged(position);
                prePosition = position;
                onclick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }
}
