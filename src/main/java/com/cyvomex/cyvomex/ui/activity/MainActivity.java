/*
 * Home screen: three buttons open the create, random and rate dialogs, and a four-column grid
 * previews the first created images from the shared SessectionData list. It registers with
 * EventBus in bindViews and rebuilds the preview whenever an UPDATE_ANIME_CREATE event arrives,
 * for example after FolderActivity deletes an image. Tapping a preview opens FolderActivity with
 * that image's path so the detail dialog appears at once.
 */
package com.cyvomex.cyvomex.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.HomeAdapter;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.ui.base.BaseActivity;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.Helper;
import com.bumptech.glide.Glide;
import com.startapp.build.Wallpaper;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, Onclick {

    LinearLayout ll_create, ll_random, ll_rate;
    ImageView im_menu_bg;
    RelativeLayout r_loadding;
    RecyclerView re_create_list;
    HomeAdapter homeAdapter;
    ArrayList<ItemImage> listOfCreate = new ArrayList<>();

    @Override
    protected void bindViews() {
        // Init failures are only logged, so view binding and EventBus registration still run.
        try {
            Wallpaper.Init(MainActivity.this);
        } catch (Exception e) {
            Log.e("errrrrrrrrrrrrrrrrr", e.toString());
        }
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ll_create = (LinearLayout) findViewById(R.id.ll_create);
        ll_random = (LinearLayout) findViewById(R.id.ll_random);
        ll_rate = (LinearLayout) findViewById(R.id.ll_rate);
        im_menu_bg = (ImageView) findViewById(R.id.im_menu_bg);

        re_create_list = (RecyclerView) findViewById(R.id.re_create_list);
        r_loadding = (RelativeLayout) findViewById(R.id.r_loadding);
    }

    /**
     * Delivered on the main thread, so setUpCreateList can touch views directly; other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAnime(ActionEvent actionEvent) {

        Log.e("onevent", "main---" + actionEvent.type);
        switch (actionEvent.type) {
            case "UPDATE_ANIME_CREATE":
                setUpCreateList();
                break;
        }
    }


    @Override
    protected void bindListener() {
        Glide.with(App.seft()).load(R.drawable.menu_bg).into(im_menu_bg);
        ll_rate.setOnClickListener(this);
        ll_random.setOnClickListener(this);
        ll_create.setOnClickListener(this);

        re_create_list.setLayoutManager(new GridLayoutManager(this, 4));

        setUpCreateList();

    }

    /**
     * Rebuilds listOfCreate from scratch, and the finally block always installs a new HomeAdapter
     * and hides the loader, even when reading the shared list throws.
     */
    private void setUpCreateList() {
        try {
            listOfCreate.clear();
            if (SessectionData.getIntance().arrListAnimeCreated.size() != 0) {
                Log.e("perrmiusion", "grand");
                // The save folder is created if absent, but only when there is at least one
                // created image.
                File fileFolder = new File(App.seft().pathOfSave);
                if (!fileFolder.exists()) {
                    fileFolder.mkdirs();
                }
                // Show at most the first 16 created items
                if (SessectionData.getIntance().arrListAnimeCreated.size() < Contans.SIZE_OF_PREVIEW_HOME) {
                    listOfCreate.addAll(SessectionData.getIntance().arrListAnimeCreated);
                } else {
                    // e.g. with 3 items below the limit all 3 are copied by addAll; at or above
                    // the limit only indexes 0 to limit-1 are copied, in list order.
                    for (int i = 0; i < Contans.SIZE_OF_PREVIEW_HOME; i++) {
                        listOfCreate.add(SessectionData.getIntance().arrListAnimeCreated.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            homeAdapter = new HomeAdapter(listOfCreate, this);
            re_create_list.setAdapter(homeAdapter);
            r_loadding.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_create:
                Helper.getIntance().showChooseGen(this, "create", false);
                break;
            case R.id.ll_random:
                Helper.getIntance().showChooseGen(this, "random", false);
                break;
            case R.id.ll_rate:
                Helper.getIntance().showDialogRate(this);
                break;
        }
    }

    @Override
    public void onClick(int i) {


        // Taps at a position outside listOfCreate do nothing.
        if (i < listOfCreate.size()) {

            String path = listOfCreate.get(i).path;
            Intent intent = new Intent(this, FolderActivity.class);
            // FolderActivity reads this "path" extra and opens its detail dialog at once; its
            // current stays -1, so a delete there finds the entry by path.
            intent.putExtra("path", path);
            startActivity(intent);

        }
    }

    @Override
    public void onClickNone() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
