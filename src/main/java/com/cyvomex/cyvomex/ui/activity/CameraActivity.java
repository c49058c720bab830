/*
 * Takes one photo through the system camera app, shows it under the character bitmap taken from a
 * sticky ActionEvent, and lets the user recolor it with GPUImage filters from a horizontal strip.
 * Startup asks for the camera permission first when it is not held, and the photo then arrives in
 * onActivityResult. Every later change to the picture goes through show, which keeps shown and the
 * strip's selection marks in step. OK posts shown as a drawable on EventBus, while back, a denied
 * permission and a cancelled photo post ON_BACK_CAMERA, so the sending screen hears back on each
 * of these exits.
 */
package com.cyvomex.cyvomex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.FilterAdapter;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemFilter;
import com.cyvomex.cyvomex.ui.base.BaseActivity;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.GPUTool;
import com.cyvomex.cyvomex.ultils.Helper;
import com.cyvomex.cyvomex.ultils.PermissionManager;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.greenrobot.eventbus.EventBus;

/**
 * A photo from the device camera with the character from CreateActivity over it, and a strip of
 * filters for the photo. OK makes the shown photo Create's background.
 */
public class CameraActivity extends BaseActivity implements Onclick, View.OnClickListener {
    /**
     * Matched in onActivityResult; a result with any other request code closes the screen.
     */
    static final int REQUEST_PHOTO = 2;
    ImageView im_camera_photo, im_camera_character;
    RecyclerView re_filter;
    FilterAdapter filterAdapter;
    ArrayList<ItemFilter> arrFilter = new ArrayList<>();
    /**
     * photo is the untouched camera picture that every filter starts from; shown is what is on
     * screen now and what OK hands back.
     */
    Bitmap photo, shown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void bindViews() {
        im_camera_photo = (ImageView) findViewById(R.id.im_camera_photo);
        im_camera_character = (ImageView) findViewById(R.id.im_camera_character);
        re_filter = (RecyclerView) findViewById(R.id.re_filter);
        // removeStickyEvent returns the event and removes it, so the character is read once; the
        // event must be posted sticky with a Bitmap as data[0] before this screen starts.
        ActionEvent character = EventBus.getDefault().removeStickyEvent(ActionEvent.class);
        im_camera_character.setImageBitmap((Bitmap) character.data[0]);
    }

    @Override
    protected void bindListener() {
        // The null entry is the filter strip's none cell.
        arrFilter.add(null);
        // One cell per FilterType in declaration order after the none cell, so strip position p
        // holds value p-1: position 2 is GRAYSCALE, labelled "grayscale".
        for (GPUTool.FilterType type : GPUTool.FilterType.values()) {
            arrFilter.add(new ItemFilter(type.name().toLowerCase(), type));
        }
        filterAdapter = new FilterAdapter(arrFilter, this);
        re_filter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        re_filter.setAdapter(filterAdapter);
        findViewById(R.id.tv_camera_ok).setOnClickListener(this);
        // With the permission already held the camera opens at once; otherwise
        // onRequestPermissionsResult opens it after the user answers.
        if (PermissionManager.getIntance().hasCamera()) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Contans.REQUEST_PERMISSION);
        }
    }

    private void takePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again rather than reading grantResults; on denial it shows a toast
        // and leaves through onBackPressed, so ON_BACK_CAMERA is still posted.
        if (PermissionManager.getIntance().hasCamera()) {
            takePhoto();
        } else {
            Helper.getIntance().showToast(this);
            onBackPressed();
        }
    }

    /**
     * The camera app hands back its picture as the "data" extra; without one the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            // Without EXTRA_OUTPUT on the capture intent, the camera app returns its picture as a
            // small bitmap in this extra.
            photo = (Bitmap) data.getExtras().get("data");
            // A null selection leaves no filter cell marked.
            show(photo, null);
        } else {
            onBackPressed();
        }
    }

    /**
     * Sets shown, then marks only the cell equal to selected; the null none cell is skipped, and a
     * null selected clears every mark.
     */
    private void show(Bitmap bitmap, ItemFilter selected) {
        shown = bitmap;
        im_camera_photo.setImageBitmap(bitmap);
        for (ItemFilter itemFilter : arrFilter) {
            if (itemFilter != null) {
                itemFilter.isSelect = itemFilter == selected;
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int pos) {
        // pos indexes arrFilter directly, counting the null none cell at position 0.
        ItemFilter itemFilter = arrFilter.get(pos);
        GPUImage gpuImage = new GPUImage(this);
        // Filters start from photo, not shown, so picking SEPIA after GRAYSCALE gives sepia on the
        // raw photo and filters never stack.
        gpuImage.setImage(photo);
        gpuImage.setFilter(GPUTool.getIntance().createFilterForType(this, itemFilter.filterType));
        show(gpuImage.getBitmapWithFilterApplied(), itemFilter);
    }

    @Override
    public void onClickNone() {
        show(photo, null);
    }

    @Override
    public void onClick(View view) {
        // Wrapped with this screen's resources so the drawable takes the display's density.
        EventBus.getDefault().post(new ActionEvent<>("ACTION_CAMERA_OK", new BitmapDrawable(getResources(), shown)));
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back, a denied permission and a cancelled photo all come through here.
        EventBus.getDefault().post(new ActionEvent<>("ON_BACK_CAMERA"));
        finish();
    }
}
