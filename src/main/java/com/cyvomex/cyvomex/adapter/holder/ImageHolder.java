/*
 * Binds a picture row in one of two modes. A customisation part is loaded from fullpath and gets a
 * selection background and a lock badge. A saved picture is loaded from path and gets no badge.
 * Glide fills im_item in both modes.
 */
package com.cyvomex.cyvomex.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ItemImage;
import com.bumptech.glide.Glide;

public class ImageHolder extends RecyclerView.ViewHolder {


    public ImageView im_item;
    public ImageView im_lock;
    FrameLayout fr_im_container;
    public ImageHolder(View itemView) {
        super(itemView);

        fr_im_container  = (FrameLayout) itemView.findViewById(R.id.fr_im_container);

        im_item  = (ImageView) itemView.findViewById(R.id.img_item);

        im_lock  = (ImageView) itemView.findViewById(R.id.img_lock);




    }


    /**
     * isSaved chooses between a part's thumbnail, with its selection and lock state, and a saved
     * picture, with the lock always hidden.
     */
    public void setData(ItemImage data,boolean isSaved){


        Log.e("reset data",""+getAdapterPosition());
        Log.e("path of load",data.fullpath);




        if(!isSaved){

            Glide.with(App.seft()).load(data.fullpath).into(im_item);

            // Both branches set the background so a recycled row never keeps the previous item's
            // selection tint.
            if (data.isSelect) {
                fr_im_container.setBackgroundColor(Color.parseColor("#8003a9f4"));

            } else {
                fr_im_container.setBackgroundColor(Color.parseColor("#ffffff"));

            }

            // When the app-wide getLock() is true the badge is hidden for every item; otherwise
            // each item's isLock decides.
            if(App.seft().getLock()){

                    im_lock.setVisibility(View.GONE);
            }else {
                if(data.isLock){
                    im_lock.setVisibility(View.VISIBLE);
                }else {
                    im_lock.setVisibility(View.GONE);
                }
            }



        }else {

            Glide.with(App.seft()).load(data.path).into(im_item);

            // Hiding the badge here clears any badge left by a part row this holder showed before.
            im_lock.setVisibility(View.GONE);

        }


    }

}
