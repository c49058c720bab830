/*
 * Shows the created images from SessectionData in a four-column grid and opens a detail dialog for
 * one image, either from a "path" intent extra or from a grid tap. The dialog deletes the file,
 * sets it as wallpaper or shares it. A delete removes the entry from the list on the main thread
 * and posts an UPDATE_ANIME_CREATE event so MainActivity rebuilds its preview. current records the
 * tapped position; it stays -1 when the dialog came from the intent, and removal then searches by
 * path instead.
 */
package com.cyvomex.cyvomex.ui.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.ImageAdapter;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.listener.MenuListener;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.ui.base.BaseActivity;
import com.cyvomex.cyvomex.ultils.FileUltils;
import com.cyvomex.cyvomex.ultils.Helper;
import com.cyvomex.cyvomex.ultils.PermissionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FolderActivity extends BaseActivity implements Onclick {

    RecyclerView re_foler;
    ImageAdapter imageAdapter;
    ArrayList<ItemImage> arrList = new ArrayList<>();

    @Override
    protected void bindViews() {
        setUpToolbar(this, false, "My Anime");
        setMenuListener(new MenuListener(drawerLayout, this));
        re_foler = (RecyclerView) findViewById(R.id.re_folder);
        re_foler.setLayoutManager(new GridLayoutManager(this, 4));
        empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void bindListener() {
        // arrList becomes the list held by SessectionData rather than a copy, so removals here
        // change the list MainActivity previews.
        arrList = SessectionData.getIntance().arrListAnimeCreated;
        imageAdapter = new ImageAdapter(arrList, this, R.layout.item_image, R.layout.item_none, true);
        re_foler.setAdapter(imageAdapter);

        // path keeps its empty default unless the intent carries a "path" extra, and only a
        // non-empty path opens the dialog right away.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("path") != null) {
                path = getIntent().getStringExtra("path");
            }
            Log.e("pathShow", path);
        }
        if (!path.isEmpty()) {
            showDetail(path);
        }
        // The empty-state text is shown only when there are no created images.
        if (arrList.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    TextView empty;
    Dialog dialog;
    /**
     * -1 means the dialog was not opened from a grid tap; onClick replaces it with the tapped
     * position.
     */
    int current = -1;
    public String path = "";

    /**
     * Builds a new dialog on each call and shows it only once Glide delivers the decoded bitmap,
     * so a load that fails leaves the dialog hidden.
     */
    public void showDetail(String path) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_detail_imgae);
        ImageView im_preview = (ImageView) dialog.findViewById(R.id.im_detail_preview);
        Glide.with(this).load(path).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                im_preview.setImageBitmap(resource);
                dialog.show();
            }
        });

        // One listener per dialog holds that dialog's path, so all three buttons act on the image
        // being shown.
        DialogListener listener = new DialogListener(path);

        dialog.findViewById(R.id.im_detail_del).setOnClickListener(listener);
        dialog.findViewById(R.id.im_detail_share).setOnClickListener(listener);
        dialog.findViewById(R.id.im_detail_setting).setOnClickListener(listener);


    }

    /**
     * Handles the delete, wallpaper and share buttons of the detail dialog for one file path.
     */
    class DialogListener implements View.OnClickListener {
        private String path;

        public DialogListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.im_detail_del:

                    Log.e("pathDelêt", path);
                    // The file is deleted only if it exists and write permission is held, while
                    // runUpdate removes the list entry and dismisses the dialog in every case.
                    File file = new File(path);
                    if (file.exists()) {
                        if (PermissionManager.getIntance().hasWriteExternal())
                            file.delete();
                    }


                    runUpdate(path);
                    dialog.dismiss();
                    break;
                case R.id.im_detail_setting:
                    // decodeFile returns null for a missing or undecodable file, which is reported
                    // as a wallpaper error without calling WallpaperManager.
                    Bitmap bmWallpaper = BitmapFactory.decodeFile(path);

                    if (bmWallpaper == null) {
                        Toast.makeText(FolderActivity.this, getString(R.string.error_set_wallpaper), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    WallpaperManager wallpaperManager = WallpaperManager
                            .getInstance(FolderActivity.this);
                    try {
                        // setBitmap can throw IOException, which shows the same error toast
                        // instead of the success message.
                        wallpaperManager.setBitmap(bmWallpaper);
                        Helper.getIntance().showToast(FolderActivity.this, getString(R.string.success_set_wallpaper));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(FolderActivity.this, getString(R.string.error_set_wallpaper), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.im_detail_share:
                    // A null decode, e.g. after the file was deleted, shows the cannot-share toast
                    // instead of sharing.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null)
                        FileUltils.getIntance().shareFile(FolderActivity.this, bitmap);
                    else {
                        Toast.makeText(FolderActivity.this, getString(R.string.canot_share), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Removes the entry on the main thread, where the adapter reads the list, and updates the
     * adapter and views in the same step.
     */
    private void runUpdate(String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Opened from an intent path: find the item by path; otherwise use the clicked position
                if (current == -1) {
                    // Only the first entry with an equal path is removed; if none matches, the
                    // list stays unchanged but the event below is still posted.
                    for (int i = 0; i < arrList.size(); i++) {
                        Log.e("path eq", arrList.get(i).path);
                        if (path.equals(arrList.get(i).path)) {
                            arrList.remove(i);
                            imageAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                } else {
                    arrList.remove(current);
                    imageAdapter.notifyItemRemoved(current);
                }
                if (arrList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }

                // MainActivity subscribes to this type and rebuilds its home preview from the same
                // shared list.
                EventBus.getDefault().post(new ActionEvent("UPDATE_ANIME_CREATE"));

            }
        });

    }


    @Override
    public void onClick(int position) {
        // Stored before the dialog opens so that a delete removes by index instead of searching by
        // path.
        current = position;
        showDetail(arrList.get(position).path);
    }

    @Override
    public void onClickNone() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder;
    }

    /**
     * True only between onResume and onPause; static, so it can be read without a reference to the
     * activity.
     */
    public static boolean isVisibility = false;

    @Override
    protected void onResume() {
        super.onResume();
        isVisibility = true;
    }

    @Override
    protected void onPause() {
        isVisibility = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
