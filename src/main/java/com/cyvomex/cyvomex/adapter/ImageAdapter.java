/*
 * Shows a grid of ItemImage using layout ids chosen by the caller, with null entries drawn as
 * "none" cells. Both kinds of cell are a quarter of the screen width tall and send taps to
 * Onclick. On bind, items after index 10 are flagged as locked before the holder gets them
 * together with the isSaved flag. onUnlock rebinds every row so holders can redraw their lock
 * state.
 */
package com.cyvomex.cyvomex.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.adapter.holder.ImageHolder;
import com.cyvomex.cyvomex.adapter.holder.NoneHolder;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ItemImage;

import java.util.ArrayList;

public class ImageAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public ArrayList<ItemImage> arrayList;
    Onclick onclick;
    /**
     * Layout resource ids for image cells and none cells; both constructors replace the -1
     * defaults.
     */
    int rItem =-1;
    int rNone = -1;
    boolean isSaved;
    public ImageAdapter(ArrayList<ItemImage> arrayList,Onclick onclick,int rItem,int rNone){
        this.arrayList = arrayList;
        this.onclick = onclick;
        this.rItem = rItem;
        this.rNone = rNone;
    }
    /**
     * isSaved marks a list of saved pictures and is passed to every ImageHolder on bind; the other
     * constructor leaves it false.
     */
    public ImageAdapter(ArrayList<ItemImage> arrayList,Onclick onclick,int rItem,int rNone,boolean isSaved){
        this.arrayList = arrayList;
        this.onclick = onclick;
        this.rItem = rItem;
        this.rNone = rNone;
        this.isSaved = isSaved;
    }
    final int view_item = 0;
    final int view_none = 1;


    @Override
    public int getItemViewType(int position) {
        return   arrayList.get(position)==null?view_none:view_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("update","run");
        RecyclerView.ViewHolder holder;
        if(viewType==view_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(rItem, parent, false);
            DisplayMetrics displayMetrics = parent.getContext().getResources().getDisplayMetrics();
            // On a 720 px wide screen a cell is 180 px tall.
            view.getLayoutParams().height = displayMetrics.widthPixels / 4;

            final ImageHolder imageHolder = new ImageHolder(view);
            holder = imageHolder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick.onClick(imageHolder.getAdapterPosition());
                }
            });
            // The holder has not been bound yet, so the position logged here is -1.
            Log.e("USERLOCK",""+(App.seft().getLock()+"/"+imageHolder.getAdapterPosition()+"/"+isSaved));
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(rNone, parent, false);
            DisplayMetrics displayMetrics = parent.getContext().getResources().getDisplayMetrics();
            view.getLayoutParams().height = displayMetrics.widthPixels / 4;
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
        if(holder instanceof ImageHolder) {
            // Index 11 onward, the twelfth item and later, is flagged; the flag is set on the
            // shared ItemImage in the list and nothing here sets it back to false.
            if(position>10){
                arrayList.get(position).isLock = true;
            }

            ((ImageHolder) holder).setData(arrayList.get(position),isSaved);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    /**
     * Only redraws rows; it does not clear isLock on any item.
     */
    public void onUnlock(){
        notifyItemRangeChanged(0,arrayList.size());
    }
}
