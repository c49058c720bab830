/*
 * Builds a random character: for each tag in App's current customize list it picks one item from
 * SessectionData's list for that tag and loads it with Glide into the matching part views. A tag
 * maps either to one view or to a list of layer views, and the layers of a tag all come from the
 * same picked item. While getLock is false, picks are limited to the items the lists show
 * unlocked. The bottom menu rerolls, saves or shares the preview frame, or hands copied bitmaps to
 * CreateActivity and closes this screen.
 */
package com.cyvomex.cyvomex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.listener.MenuListener;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.ui.base.BaseActivity;
import com.cyvomex.cyvomex.ui.fragment.SubListImageFragment;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.FileUltils;
import com.cyvomex.cyvomex.ultils.Helper;
import com.cyvomex.cyvomex.ultils.PermissionManager;
import com.cyvomex.cyvomex.view.MenuFunction;
import com.cyvomex.cyvomex.view.widget.CustomImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * A character with every part picked at random, on the same part views as CreateActivity. Edit
 * hands its bitmaps to CreateActivity through the sticky ActionEvent that CreateActivity.onEdit
 * reads.
 */
public class RandomActivity extends BaseActivity implements MenuFunction.OnMenuClick {

    /**
     * Static, so it can be read without an instance; set true in onResume and false in onPause.
     */
    public static boolean isVisibility = false;
    /**
     * Tag-to-view maps found in the layout by Helper: imgList holds parts with one image,
     * doubleList parts drawn as several layers; showRandom and edit both walk them by tag.
     */
    HashMap<String, CustomImageView> imgList;
    HashMap<String, ArrayList<CustomImageView>> doubleList;
    FrameLayout fr_preview;
    MenuFunction menuFunction;
    Random random = new Random();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random;
    }

    @Override
    protected void bindViews() {
        setUpToolbar(this, false, getString(R.string.random));
        setMenuListener(new MenuListener(drawerLayout, this));
        fr_preview = (FrameLayout) findViewById(R.id.fr_preview);
        menuFunction = (MenuFunction) findViewById(R.id.menu_function);
        imgList = Helper.getIntance().findStateImageList(this);
        doubleList = Helper.getIntance().findDoubleStateImageList(this);
    }

    @Override
    protected void bindListener() {
        menuFunction.setListener(this);
        showRandom();
    }

    public void showRandom() {
        // Tags found in neither map are skipped.
        for (String tag : App.seft().currentCustomie) {
            if (imgList.containsKey(tag)) {
                // Glide loads asynchronously, so the views change after this method returns; a new
                // request into the same view replaces the one still pending from an earlier
                // reroll.
                Glide.with(this).load(pick(tag).pathGlide).asBitmap().into(imgList.get(tag));
            } else if (doubleList.containsKey(tag)) {
                // One pick per tag, so every layer shows the same item.
                ItemImage item = pick(tag);
                ArrayList<CustomImageView> layers = doubleList.get(tag);
                // The layer views are in the order back, middle, front, as SELECT_IMAGE.
                for (int i = 0; i < layers.size(); i++) {
                    // layers.size() must not exceed the number of SELECT_IMAGE values, which index
                    // the item's layer images.
                    Glide.with(this).load(item.getImg(Contans.SELECT_IMAGE.values()[i])).asBitmap().into(layers.get(i));
                }
            }
        }
    }

    /**
     * While the lock is closed, only the items that the tab's list shows unlocked: list positions
     * up to 10, where a none cell takes position 0.
     */
    private ItemImage pick(String tag) {
        ArrayList<ItemImage> items = SessectionData.getIntance().getListOf(tag);
        int count = items.size();
        if (!App.seft().getLock()) {
            // With 30 items, a tab with a none cell gives count 10, so indexes 0 to 9, shown at
            // positions 1 to 10; without one, count 11 gives indexes 0 to 10. An empty list gives
            // count 0, and nextInt throws on 0.
            count = Math.min(count, SubListImageFragment.hasNone(tag) ? 10 : 11);
        }
        return items.get(random.nextInt(count));
    }

    /**
     * A copy: Glide takes back the bitmaps of this screen's loads for reuse once the screen ends.
     */
    private Bitmap bitmapOf(CustomImageView view) {
        Drawable drawable = view.getDrawable();
        // An empty view maps to null, so that part stays empty in CreateActivity; the copy is
        // ARGB_8888 and immutable.
        return drawable == null ? null : Helper.getIntance().drawableToBitmap(drawable).copy(Bitmap.Config.ARGB_8888, false);
    }

    public void edit() {
        // Keyed by the same tags as the views, so the receiver can match each bitmap to its part.
        HashMap<String, Bitmap> bmList = new HashMap<>();
        for (String tag : imgList.keySet()) {
            bmList.put(tag, bitmapOf(imgList.get(tag)));
        }
        HashMap<String, ArrayList<Bitmap>> bmDoubleList = new HashMap<>();
        for (String tag : doubleList.keySet()) {
            ArrayList<Bitmap> layers = new ArrayList<>();
            for (CustomImageView view : doubleList.get(tag)) {
                layers.add(bitmapOf(view));
            }
            bmDoubleList.put(tag, layers);
        }
        // Sticky, so CreateActivity can still read it after it has started; this event carries the
        // two maps rather than an action name.
        EventBus.getDefault().postSticky(new ActionEvent<Object>(bmList, bmDoubleList));
        // Static field on CreateActivity, set before the start below.
        CreateActivity.todo = 0;
        startActivity(new Intent(this, CreateActivity.class));
        // Finishing removes this screen from the back stack, so back from CreateActivity does not
        // return here.
        finish();
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.ll_random:
                showRandom();
                break;
            case R.id.ll_save:
                // saveFile returns null without the storage permission or when writing fails; on
                // Android 6.0 and up that asks for the permission, and onRequestPermissionsResult
                // retries the save. Below 6.0 nothing more happens.
                if (FileUltils.getIntance().saveFile(fr_preview) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Contans.REQUEST_PERMISSION);
                }
                break;
            case R.id.ll_share:
                // Shares a fresh capture of the preview, which shareFile writes to share.png in
                // the cache rather than to the save folder.
                FileUltils.getIntance().shareFile(this, FileUltils.getIntance().viewToBitmap(fr_preview));
                break;
            case R.id.ll_edit:
                edit();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission retries the save once; a refusal shows Helper's denial notice.
        if (requestCode == Contans.REQUEST_PERMISSION) {
            if (PermissionManager.getIntance().hasWriteExternal()) {
                FileUltils.getIntance().saveFile(fr_preview);
            } else {
                Helper.getIntance().showPermissionDenail();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibility = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the flag is false from the moment pausing starts.
        isVisibility = false;
        super.onPause();
    }
}
