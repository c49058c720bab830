/*
 * Fills a grid with a fixed number of cells, Contans.SIZE_OF_PREVIEW_HOME, whatever the list
 * length. Each cell is a quarter of the screen width tall, and a tap passes the cell position to
 * Onclick. Cells past the end of the list are not given data.
 */
package com.cyvomex.cyvomex.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.holder.HomeHolder;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.ultils.Contans;

import java.util.ArrayList;

public class HomeAdapter  extends RecyclerView.Adapter<HomeHolder> {

    ArrayList<ItemImage> arrayList;
    Onclick onclick;

    public HomeAdapter(ArrayList<ItemImage> arr, Onclick onclick){
        this.arrayList = arr;
        this.onclick = onclick;
    }
    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home,parent,false);
        DisplayMetrics displayMetrics =   parent.getContext().getResources().getDisplayMetrics();
        // On a 1080 px wide screen each cell is 270 px tall.
        view.getLayoutParams().height = displayMetrics.widthPixels/4;
        final  HomeHolder homeHolder = new HomeHolder(view);
       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               onclick.onClick(homeHolder.getAdapterPosition());}
       });
        return homeHolder;
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        // The item count does not depend on the list size, so cells at or beyond the list size
        // skip setData.
        if(position < arrayList.size())
        holder.setData(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return Contans.SIZE_OF_PREVIEW_HOME;
    }
}
