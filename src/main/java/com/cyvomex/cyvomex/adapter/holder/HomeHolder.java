/*
 * Shows a home-screen picture as a circle. setData has Glide load the item's path as a
 * centre-cropped bitmap, with bg_item_create as placeholder. The overridden setResource passes the
 * bitmap to a CircleImage task instead of setting it. That task wraps the bitmap in a circular
 * RoundedBitmapDrawable off the UI thread and sets it on the view in onPostExecute. The holder
 * keeps the latest task so a rebind can cancel it.
 */
package com.cyvomex.cyvomex.adapter.holder;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ItemImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class HomeHolder extends RecyclerView.ViewHolder {

    ImageView im_home;
    CircleImage circleImage;

    public HomeHolder(View itemView) {
        super(itemView);
        im_home = (ImageView) itemView.findViewById(R.id.im_home);

    }



    public void setData(ItemImage data){

        // The previous item's circle must not land on the rebound view.
        if (circleImage != null)
            circleImage.cancel(false);
        Glide.with(App.seft()).load(data.path).asBitmap()
                .placeholder(R.drawable.bg_item_create)
                .centerCrop().into(new BitmapImageViewTarget(im_home){
            @Override
            protected void setResource(Bitmap resource) {
                circleImage = new CircleImage(im_home);
                circleImage.execute(resource);
            }
        });

    }


    class CircleImage extends AsyncTask<Bitmap, Integer, RoundedBitmapDrawable> {

        ImageView imageView;
        public CircleImage(ImageView imageView){
            this.imageView = imageView;
        }


        @Override
        protected RoundedBitmapDrawable doInBackground(Bitmap... bitmapIn) {


            // Only the first bitmap passed to execute is used.
            Bitmap bitmap = bitmapIn[0];

            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(App.seft().getResources(), bitmap);
            circularBitmapDrawable.setCircular(true);


            return circularBitmapDrawable;

        }

        @Override
        protected void onPostExecute(RoundedBitmapDrawable bitmap) {
            super.onPostExecute(bitmap);
            imageView.setImageDrawable(bitmap);
        }


    }


}
