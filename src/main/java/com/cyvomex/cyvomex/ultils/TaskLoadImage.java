/*
 * Renders App's default_filter image through GPUImage on a background thread, using the filter
 * GPUTool creates for the given type. It then shows the bitmap in the ImageView on the main thread
 * and releases the GPUImage's image.
 */
package com.cyvomex.cyvomex.ultils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.cyvomex.cyvomex.App;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class TaskLoadImage extends AsyncTask<Void, Void, Bitmap> {
    ImageView imageView;
    GPUTool.FilterType filterType;
    GPUImage gpuImage;
    public TaskLoadImage(ImageView imageView, GPUTool.FilterType filterType) {
        this.imageView = imageView;
        this.filterType = filterType;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // A new GPUImage is created for each task, so concurrent tasks do not share one.
        gpuImage = new GPUImage(App.seft());
        gpuImage.setImage(App.seft().default_filter);
        gpuImage.setFilter(GPUTool.getIntance().createFilterForType(App.seft(), filterType));
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Only a GONE view is made visible here; an INVISIBLE one stays hidden.
        if (imageView.getVisibility() == View.GONE){
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setImageBitmap(bitmap);
        // Runs after the bitmap is handed to the view, releasing the source image held by this
        // task's GPUImage.
        if (gpuImage != null)
            gpuImage.deleteImage();
    }
}
