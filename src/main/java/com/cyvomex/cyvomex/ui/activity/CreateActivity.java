package com.cyvomex.cyvomex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.ViewPagerAdapter;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.listener.MenuListener;
import com.cyvomex.cyvomex.listener.MotionTouchListener;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.model.ItemTitle;
import com.cyvomex.cyvomex.model.Message;
import com.cyvomex.cyvomex.ui.base.BaseActivity;
import com.cyvomex.cyvomex.ui.fragment.SubListImageFragment;
import com.cyvomex.cyvomex.ui.fragment.SubListTextFragment;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.FileUltils;
import com.cyvomex.cyvomex.ultils.Helper;
import com.cyvomex.cyvomex.ultils.MyBounceInterpolator;
import com.cyvomex.cyvomex.ultils.PermissionManager;
import com.cyvomex.cyvomex.view.CustomResetView;
import com.cyvomex.cyvomex.view.CustomTextPreview;
import com.cyvomex.cyvomex.view.MenuFunction;
import com.cyvomex.cyvomex.view.widget.CustomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes two kinds of click: View clicks from its own buttons, and MenuFunction.onClick(int), which
 * passes the id of a menu entry.
 */
public class CreateActivity extends BaseActivity implements View.OnClickListener, MenuFunction.OnMenuClick {

    /**
     * Single-layer views by tag. bindViews replaces this map with the Helper lookup, so code that
     * runs earlier sees it empty.
     */
    public HashMap<String, CustomImageView> imgList = new HashMap<>();
    /**
     * Hair and eye views by tag, three per tag with index 0 at the back; startChooseDouble, reset
     * and the color listener index them 0 to 2.
     */
    public HashMap<String, ArrayList<CustomImageView>> doubleList = new HashMap<>();
    /**
     * Sticker views keyed by their random view id, which is also the int payload of DEL_STICKER.
     */
    public HashMap<Integer, CustomImageView> stickerList = new HashMap<>();
    /**
     * Source bitmap of each single layer, used by tinting and startEdit; reset removes the key of
     * each optional layer it clears.
     */
    public HashMap<String, Bitmap> bmList = new HashMap<>();
    /**
     * Per-tag bitmap lists aligned by index with the doubleList views. onEdit may replace the
     * whole map, and its lists may hold fewer than three entries, which startEdit pads.
     */
    public HashMap<String, ArrayList<Bitmap>> bmDoubleList = new HashMap<>();

    TabLayout tabLayoutMain;
    ViewPager viewPager;
    ImageView touch, im_reset, im_color_pick, im_sticker_del, im_del_textView;
    ViewPagerAdapter viewPagerAdapter;
    FrameLayout fr_sticker_container;
    public FrameLayout fr_preview, fr_img_container, fr_main_layout_save, fr_color_pick, fr_avata_preview;
    MenuFunction menuFunction;
    ArrayList<ItemTitle> arrTitle = new ArrayList<>();
    public CustomResetView customResetView;
    CustomImageView eyeClose;
    public CustomTextPreview customTextPreview;

    /**
     * One params object shared by every sticker; addImageSticker sets its gravity to center before
     * each use.
     */
    FrameLayout.LayoutParams paramSticker = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Shared full-size params that resetView applies to return a layer to its default frame.
     */
    FrameLayout.LayoutParams paramsReset = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Created in bindViews; startChooseImage polls on it until a layer has a drawable.
     */
    Handler handler;
    Animation bounce;
    FloatingActionButton camera_bg;
    Random random = new Random();
    //color
    ColorPickerView color_picker_view;
    /**
     * Index of the tab whose icon currently shows as selected; changeTabImage reverts that icon
     * before it highlights the new one.
     */
    int prePosition = 0;
    /**
     * Tag of the selected tab, read by OnColorListener to choose what to tint. setUp sets it to
     * body, and each page change rewrites it.
     */
    StringBuilder currentTab = new StringBuilder();
    public boolean isReady = false;
    /**
     * Read in onResume: -1 resets every layer, 0 rebuilds from bmList and bmDoubleList, and 1
     * leaves the canvas untouched once and goes back to -1. Being static, it outlives any single
     * instance.
     */
    public static int todo = -1;
    public Uri currentUriShare;
    /**
     * True from onResume until onPause.
     */
    public static boolean isVisibility = false;

    /**
     * Registration comes first, so a sticky edit session reaches onEdit before any layer map is
     * used.
     */
    @Override
    protected void bindViews() {
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated call
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e("ONACTIOPN", "on create start---" + bmList.size() + "----" + bmDoubleList.size());
        handler = new Handler();
        setUpToolbar(this, true, "Create New");
        setMenuListener(new MenuListener(drawerLayout, this));
        // The bounce animation is shared by new stickers and by layers picked with animation.
        MyBounceInterpolator myBounceInterpolator = new MyBounceInterpolator(0.2, 10);
        bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounce.setInterpolator(myBounceInterpolator);
        tabLayoutMain = (TabLayout) findViewById(R.id.tab_main_top);
        viewPager = (ViewPager) findViewById(R.id.viewpager_main);

        im_reset = (ImageView) findViewById(R.id.im_reset);
        im_color_pick = (ImageView) findViewById(R.id.im_color_pick);
        im_sticker_del = (ImageView) findViewById(R.id.im_sticker_del);
        fr_sticker_container = (FrameLayout) findViewById(R.id.fr_sticker_container);
        customTextPreview = (CustomTextPreview) findViewById(R.id.tv_preview);
        fr_preview = (FrameLayout) findViewById(R.id.fr_preview);
        fr_avata_preview = (FrameLayout) findViewById(R.id.fr_avata_preview);
        fr_img_container = (FrameLayout) findViewById(R.id.fr_img_container);
        touch = (ImageView) findViewById(R.id.touch);
        fr_main_layout_save = (FrameLayout) findViewById(R.id.fr_main_layout_save);
        menuFunction = (MenuFunction) findViewById(R.id.menu_function);
        eyeClose = (CustomImageView) findViewById(R.id.im_eye_close);
        customResetView = (CustomResetView) findViewById(R.id.customReset);

        // The layer views come from Helper rather than the field initializers. Later lookups such
        // as imgList.get(tag) depend on these maps holding every tag the tabs and events use.
        imgList = Helper.getIntance().findStateImageList(this);
        doubleList = Helper.getIntance().findDoubleStateImageList(this);
        camera_bg = (FloatingActionButton) findViewById(R.id.camera_bg);
        fr_color_pick = (FrameLayout) findViewById(R.id.fr_color_pick);
        color_picker_view = (ColorPickerView) findViewById(R.id.color_picker_view);
        im_del_textView = (ImageView) findViewById(R.id.im_del_textview);
        Log.e("ONACTIOPN", "create befor---" + bmList.size() + "----" + bmDoubleList.size());


        // setUp needs imgList filled, because it attaches the touch overlay to the body view.
        setUp();
        isReady = true;
        Log.e("setup", "done find");
        Log.e("ONACTIOPN", "on create done---" + bmList.size() + "----" + bmDoubleList.size());

    }

    /**
     * Routes a picked item to the layer named by message.type. Background, face and body load
     * through Glide, hair and eye fill three stacked layers, and sticker adds a new view. Any
     * other tag is decoded at once and bounced. A null data[0] does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(Message message) {
        final ItemImage data = (ItemImage) message.data[0];
        if (data != null) {
            switch (message.type) {
                case "background":
                    startChooseImage(data, "background", false);
                    break;
                case "face":
                    startChooseImage(data, "face", false);
                    break;
                case "body":
                    startChooseImage(data, "body", false);
                    break;
                case "hair":
                    startChooseDouble(data, "hair");
                    break;
                case "eye":
                    startChooseDouble(data, "eye");
                    break;
                case ("sticker"):
                    addImageSticker(data);
                    break;
                default:
                    startChooseImage(data, message.type, true);
                    break;
            }
        }
    }

    /**
     * Dispatches string-keyed actions and ignores unknown types. The type of data[0] depends on
     * the action, for example an int sticker id, a String tag or a Drawable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent actionEvent) {
        switch (actionEvent.type) {
            case "DEL_STICKER":
                delSticker((int) actionEvent.data[0]);
                break;
            case "DEL_IMAGE_SELECT":
                // Only the views are cleared: bmList and bmDoubleList keep their bitmaps for the
                // tag.
                String tag = (String) actionEvent.data[0];
                switch (tag) {
                    case "sticker":
                        fr_sticker_container.removeAllViews();
                        stickerList.clear();
                        break;
                    case "hair":
                        // Hair clears all three stacked layers; any other tag except sticker goes
                        // to the single-layer branch.
                        for (CustomImageView layer : doubleList.get(tag)) {
                            layer.setImageResource(0);
                        }
                        break;
                    default:
                        imgList.get(tag).setImageResource(0);
                }
                break;
            case "START_RELOAD":
                reset();
                break;
            case "ON_SHARE_ANIME":
                shareAnime();
                break;
            case "ON_SAVE":
                saveAnime();
                break;
            case "ON_UNLOCK":
                unLock();
                break;
            case "ACTION_CAMERA_OK":
                // A null drawable leaves the background unchanged.
                Drawable bm = (Drawable) actionEvent.data[0];
                if (bm != null)
                    imgList.get("background").setImageDrawable(bm);
                break;
            case "TEXT_CHANGE":
                onTextChange((String) actionEvent.data[0]);
                break;
            case "ON_BACK_CAMERA":
                onCamera();
                break;
            case "TEXT_ANGLE":
                onTextAngleChange((int) actionEvent.data[0]);
                break;
            case "TEXT_FONT":
                onTextFontChange((Typeface) actionEvent.data[0]);
                break;


        }
    }

    /**
     * Sticky MAIN subscriber: it receives a pending edit session even if that session was posted
     * before this activity registered, and on registering, before onResume reads it. data[0]
     * holds the single-layer bitmaps and data[1] the layered ones, and both maps are replaced
     * wholesale. The camera's sticky event carries one bitmap and is left for CameraActivity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEdit(ActionEvent actionEvent) {
        // The handler reads the stored sticky event instead of its parameter.
        // removeAllStickyEvents then drops every sticky event of every type, so a later
        // registration does not load the same session again.
        ActionEvent data = EventBus.getDefault().getStickyEvent(ActionEvent.class);
        Log.e("ONACTIOPN", "sticker " + data);
        if (data != null && data.data[0] instanceof HashMap) {
            bmList = (HashMap<String, Bitmap>) data.data[0];
            bmDoubleList = (HashMap<String, ArrayList<Bitmap>>) data.data[1];
            EventBus.getDefault().removeAllStickyEvents();
        }
        Log.e("ONACTIOPN", "result 2 ---" + bmList.size() + "----" + bmDoubleList.size());

    }

    /**
     * The activity itself handles clicks on the reset, color, camera and text-delete buttons, and
     * MenuFunction reports through onClick(int).
     */
    @Override
    protected void bindListener() {
        menuFunction.setListener(this);
        im_color_pick.setOnClickListener(this);
        im_reset.setOnClickListener(this);
        camera_bg.setOnClickListener(this);
        color_picker_view.addOnColorSelectedListener(new OnColorListener());
        im_del_textView.setOnClickListener(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ONACTIOPN", "resum---" + bmList.size() + "----" + bmDoubleList.size() + "---" + todo);
        isVisibility = true;
        switch (todo) {
            case -1:
                reset();
                break;
            case 0:
                startEdit();
                break;
            case 1:
                // Skips this resume's reset and restores the default of -1.
                todo = -1;
        }
    }


    /**
     * Removes the sticker from its parent and from stickerList. The id must be present, because
     * the looked-up view is dereferenced without a check.
     */
    public void delSticker(int id) {
        CustomImageView customImageView = stickerList.get(id);
        ((ViewGroup) customImageView.getParent()).removeView(customImageView);
        stickerList.remove(id);
    }

    /**
     * At most 30 stickers are kept. Each gets a random view id in 0..998, and that id is the key
     * used by DEL_STICKER. An id already in use is drawn again.
     */
    public void addImageSticker(ItemImage data) {
        if (stickerList.size() >= 30) {
            Toast.makeText(this, getString(R.string.error_sticker_size_max), Toast.LENGTH_SHORT).show();
        } else {
            int id = random.nextInt(999);
            while (stickerList.containsKey(id)) {
                id = random.nextInt(999);
            }
            CustomImageView customImageView = new CustomImageView(this);
            customImageView.setId(id);
            // Gravity is set on the shared params each time, so every new sticker starts centered
            // in the container.
            paramSticker.gravity = Gravity.CENTER;
            customImageView.setLayoutParams(paramSticker);
            customImageView.setImageBitmap(Helper.getIntance().createBitmapToPath(data.pathBitmap));
            fr_sticker_container.addView(customImageView);
            // The listener goes on the sticker view itself, whereas layers receive their touches
            // through the shared overlay.
            customImageView.setOnTouchListener(new MotionTouchListener(new View[]{customImageView}, im_sticker_del, true));
            customImageView.startAnimation(bounce);

            stickerList.put(id, customImageView);
        }

    }

    /**
     * Replaces the three stacked layers of hair or eye with the item's back, middle and front
     * images. Each layer that showed something is first returned to its default frame. Then all
     * three are cleared and the tag's old bitmaps are dropped, so nothing stale shows while the
     * loads run.
     */
    public void startChooseDouble(final ItemImage data, final String tag) {
        switch (tag) {
            case "eye":
                // The eye animation is stopped before its layers are swapped, and it is restarted
                // at the end with the new layer 0.
                Helper.getIntance().endAnimEye();
        }
        final ArrayList<CustomImageView> tagList = doubleList.get(tag);
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).getDrawable() != null) {
                resetView(tagList.get(i));
            }
            tagList.get(i).setImageResource(0);
        }
        bmDoubleList.remove(tag);

        // Each bitmap is stored at its view's index when its load finishes, so arrBm keeps the layer
        // order of the views whichever load ends first.
        final ArrayList<Bitmap> arrBm = new ArrayList<>(Arrays.asList((Bitmap) null, null, null));
        Glide.with(App.seft()).load(data.getImg(Contans.SELECT_IMAGE.BACK)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                arrBm.set(0, resource);
                tagList.get(0).setImageBitmap(resource);
            }
        });
        Glide.with(App.seft()).load(data.getImg(Contans.SELECT_IMAGE.MIDDLE)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                arrBm.set(1, resource);
                Log.e("resource load", resource + "/" + arrBm.size());
                tagList.get(1).setImageBitmap(resource);

            }
        });
        Glide.with(App.seft()).load(data.getImg(Contans.SELECT_IMAGE.FRIST)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                arrBm.set(2, resource);
                tagList.get(2).setImageBitmap(resource);
            }
        });
        Log.e("pathDouble 1", data.getImg(Contans.SELECT_IMAGE.BACK));
        Log.e("pathDouble 2", data.getImg(Contans.SELECT_IMAGE.MIDDLE));
        Log.e("pathDouble 3", data.getImg(Contans.SELECT_IMAGE.FRIST));
        Log.e("size of load", arrBm.size() + "");

        // The list is stored right away, before any load has completed. Readers of bmDoubleList
        // may see null entries until all three callbacks have run.
        bmDoubleList.put(tag, arrBm);
        // For eye, the closed-eye view gets the app's default image, and the animation runs over
        // layer 0 with the item's path.
        switch (tag) {
            case "eye":
                eyeClose.setImageBitmap(App.seft().default_eye_close);
                Helper.getIntance().startAnimEye(eyeClose, doubleList.get(tag).get(0), data.path);
                break;
        }
    }

    /**
     * Replaces one single-layer view with the picked item. With showAnimation the bitmap is
     * decoded synchronously from pathBitmap, then set, stored and bounced. Otherwise Glide loads
     * pathGlide, and its callback stores and sets the bitmap later. In both cases the overlay is
     * attached once the view has a drawable.
     */
    public void startChooseImage(final ItemImage data, final String tag, boolean showAnimation) {
        // A layer that held anything goes back to its default frame, so an old image's drag offset
        // does not carry over to the new one.
        if (bmList.get(tag) != null || imgList.get(tag).getDrawable() != null) {
            resetView(imgList.get(tag));
        }
        Log.e("pathOfBitmap", data.pathBitmap);
        if (showAnimation) {
            Bitmap bitmap = Helper.getIntance().createBitmapToPath(data.pathBitmap);
            imgList.get(tag).setImageBitmap(bitmap);
            imgList.get(tag).startAnimation(bounce);
            bmList.put(tag, bitmap);
        } else {
            Glide.with(App.seft()).load(data.pathGlide).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bmList.put(tag, resource);
                    imgList.get(tag).setImageBitmap(resource);
                }
            });
        }
        // poll until the image is set, then attach the touch handler to it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imgList.get(tag).getDrawable() != null) {
                    setTouchEvent(imgList.get(tag));
                    // removeCallbacksAndMessages(null) clears every pending runnable on this
                    // handler, including polls left from earlier picks.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    // Re-posts with no delay, so the check repeats on each pass of the main queue
                    // until the Glide load sets a drawable.
                    handler.post(this);
                }
            }
        }, 200);
        switch (tag) {
            case "face":
                // Picking a face redraws eye layer 0 from the stored eye bitmap and resets the
                // closed-eye view to the app default.
                doubleList.get("eye").get(0).setImageBitmap(bmDoubleList.get("eye").get(0));
                eyeClose.setImageBitmap(App.seft().default_eye_close);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_reset:
                // The reset view's onStart pairs with the onEnd call at the end of reset.
                customResetView.onStart();
                reset();
                break;
            case R.id.camera_bg:
                // The avatar preview is captured and posted sticky before CameraActivity starts,
                // so the capture stays available to subscribers that register later.
                Bitmap bitmap=FileUltils.getIntance().viewToBitmap(fr_avata_preview);
                EventBus.getDefault().postSticky(new ActionEvent(bitmap));
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.im_color_pick:
                showFilterColor();
                break;
            case R.id.im_del_textview:
                // Clears the text and hides both the preview and its delete button.
                customTextPreview.resset();
                customTextPreview.setVisibility(View.GONE);
                im_del_textView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on ON_BACK_CAMERA and makes the background view visible again.
     */
    public void onCamera() {
        imgList.get("background").setVisibility(View.VISIBLE);
    }

    /**
     * Tints whatever the selected tab edits by passing the color and the stored source bitmap from
     * bmList or bmDoubleList to setImageColor.
     */
    class OnColorListener implements OnColorSelectedListener {

        @Override
        public void onColorSelected(int color) {
            Log.e("onColorSelected: 0x", Integer.toHexString(color) + "/" + currentTab.toString());

            switch (currentTab.toString()) {
                case "text":
                    customTextPreview.setColor(color);
                    break;
                case "hair":
                    ArrayList<CustomImageView> arrDouble = doubleList.get(currentTab.toString());
                    ArrayList<Bitmap> arrBitmap = bmDoubleList.get(currentTab.toString());
                    // A two-entry hair list gets the app's default bitmap inserted at index 1, so
                    // each of the three views has a source. For example, [back, front] becomes
                    // [back, default, front]. The list is changed in place.
                    if (arrBitmap.size() == 2) {
                        arrBitmap.add(1, App.seft().default_bm);
                    }
                    Log.e("size of double", arrDouble.size() + "/" + arrBitmap.size());
                    for (int j = 0; j < arrDouble.size(); j++) {
                        CustomImageView customImageView = arrDouble.get(j);
                        customImageView.setImageColor(arrBitmap.get(j), color);
                    }
                    break;
                case "eye":
                    // Only the front eye layer, index 2, is tinted, using the last bitmap in the
                    // list as its source; in a three-entry list that is also index 2.
                    CustomImageView im = doubleList.get(currentTab.toString()).get(2);
                    Bitmap bms = bmDoubleList.get(currentTab.toString()).get(bmDoubleList.get(currentTab.toString()).size() - 1);
                    Log.e("size eye", "" + bmDoubleList.get(currentTab.toString()).size());
                    im.setImageColor(bms, color);
                    break;
                default:
                    final CustomImageView customImageView = imgList.get(currentTab.toString());
                    Bitmap bitmap = bmList.get(currentTab.toString());
                    customImageView.setImageColor(bitmap, color);

                    // A face tint also recolors eye layer 0 and the closed-eye view, so those
                    // layers match the face color.
                    if (currentTab.toString().equalsIgnoreCase("face")) {

                        doubleList.get("eye").get(0).setImageColor(bmDoubleList.get("eye").get(0), color);
                        eyeClose.setImageColor(App.seft().default_eye_close, color);
                    }
                    break;


            }

        }
    }

    /**
     * Toggles the color picker panel; any state other than GONE, including INVISIBLE, hides it.
     */
    public void showFilterColor() {
        if (fr_color_pick.getVisibility() == View.GONE) {
            fr_color_pick.setVisibility(View.VISIBLE);
        } else {
            fr_color_pick.setVisibility(View.GONE);
        }
    }


    /**
     * Restores the default avatar. Every single layer returns to its default frame, the four
     * accessory layers are emptied, and the others reload their default image through Glide. Hair
     * and eye then reload three default layers each, and stickers, text and the eye animation are
     * reset.
     */
    public void reset() {
        Log.e("setup", "start reset");
        for (final Map.Entry<String, CustomImageView> entry : imgList.entrySet()) {
            final String key = entry.getKey();
            Log.e("key of list", key);
            resetView(imgList.get(key));
            // These tags have no default image. The view is cleared, App.putPreposition gets -1
            // for the key, and the bitmap entry is removed.
            switch (key) {
                case "glass":
                case "facia_hair":
                case "hat":
                case "facia_decoration":
                    imgList.get(key).setImageResource(0);
                    App.seft().putPreposition(key, -1);
                    bmList.remove(key);
                    break;
                default:
                    // key is final, so each callback writes its own tag even after the loop has
                    // moved on.
                    Glide.with(App.seft()).load(SessectionData.getIntance().getDefaultImage(key)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            bmList.put(key, resource);
                            imgList.get(key).setImageBitmap(resource);
                        }
                    });
                    Log.e("hassssssss", "put " + key + "//");

            }
        }

        for (Map.Entry<String, ArrayList<CustomImageView>> entry : doubleList.entrySet()) {
            final String key = entry.getKey();
            switch (key) {
                case "hair":
                case "eye":
                    final ArrayList<CustomImageView> arrDouble = doubleList.get(key);
                    for (int i = 0; i < arrDouble.size(); i++) {
                        resetView(arrDouble.get(i));
                    }
                    Log.e("loaddding", SessectionData.getIntance().getDefaultImage(key, "b") + "\n" + SessectionData.getIntance().getDefaultImage(key, "m") + "\n" + SessectionData.getIntance().getDefaultImage(key, "f") + "\n");
                    // Each tag gets a fresh three-slot list, so callbacks from an earlier load
                    // write only into their own older list.
                    final ArrayList<Bitmap> bmdouble = new ArrayList<>(Arrays.asList((Bitmap) null, null, null));
                    Glide.with(App.seft()).load(SessectionData.getIntance().getDefaultImage(key, "b")).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            arrDouble.get(0).setImageBitmap(resource);
                            bmdouble.set(0, resource);

                        }
                    });
                    Glide.with(App.seft()).load(SessectionData.getIntance().getDefaultImage(key, "m")).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            arrDouble.get(1).setImageBitmap(resource);
                            bmdouble.set(1, resource);

                        }
                    });
                    Glide.with(App.seft()).load(SessectionData.getIntance().getDefaultImage(key, "f")).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            arrDouble.get(2).setImageBitmap(resource);
                            bmdouble.set(2, resource);

                        }
                    });
                    // As with a pick, the list is stored before loading ends and each bitmap
                    // fills its view's index.
                    bmDoubleList.put(key, bmdouble);
                    break;
            }
        }
        // Stickers leave the container and the map together, which keeps stickerList and the views
        // in step.
        fr_sticker_container.removeAllViews();
        stickerList.clear();
        customTextPreview.resset();
        customTextPreview.setVisibility(View.GONE);
        im_del_textView.setVisibility(View.GONE);
        // The eye animation restarts on layer 0 with the default marker.
        Helper.getIntance().startAnimEye(eyeClose, doubleList.get("eye").get(0), "default");
        // onEnd pairs with the onStart that the reset button calls before reset.
        App.seft().putDefault();
        customResetView.onEnd();
        Log.e("setup", "done reset");
    }

    /**
     * Swaps tab icons: the old tab shows its none bitmap and the new tab its selected bitmap.
     * Order matters when both indexes are equal, as in setUp with 0: the selected icon is written
     * last and stays.
     */
    private void changeTabImage(int position) {
        Log.e("view pager", tabLayoutMain.getTabAt(prePosition).getCustomView() + "----" + arrTitle.get(prePosition).none);
        ((ImageView) tabLayoutMain.getTabAt(prePosition).getCustomView()).setImageBitmap(arrTitle.get(prePosition).none);
        ((ImageView) tabLayoutMain.getTabAt(position).getCustomView()).setImageBitmap(arrTitle.get(position).bitmap);
        prePosition = position;
    }

    /**
     * Builds the tab strip with one custom ImageView per title. getTabAt(i) is called for each
     * title, so the adapter must provide at least as many tabs as arrTitle has entries.
     */
    private void setUp() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        Log.e("view pager", viewPagerAdapter.getCount() + "");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayoutMain.setupWithViewPager(viewPager);
        arrTitle = App.seft().loadTitle();
        Log.e("view pager", arrTitle.size() + "--" + tabLayoutMain.getTabCount());

        for (int i = 0; i < arrTitle.size(); i++) {
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_tab, null);
            imageView.setImageBitmap(arrTitle.get(i).none);
            tabLayoutMain.getTabAt(i).setCustomView(imageView);
        }
        // Tab 0 is shown first. Until a page change, the overlay drives the body layer and
        // currentTab reads body.
        viewPager.setCurrentItem(0);
        changeTabImage(0);
        //change event
        setTouchEvent(imgList.get("body"));
        currentTab.setLength(0);
        currentTab.append("body");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // On each page change the shared controls are reset: the camera button is hidden, the
            // color button shown and the text delete button hidden. The tab's tag from
            // App.currentCustomie then decides what the overlay drives.
            @Override
            public void onPageSelected(int position) {

                changeTabImage(position);
                camera_bg.setVisibility(View.GONE);
                im_color_pick.setVisibility(View.VISIBLE);
                prePosition = position;
                currentTab.setLength(0);
                currentTab.append(App.seft().currentCustomie.get(position));
                im_del_textView.setVisibility(View.GONE);
                // A preview that still holds the placeholder text is stopped on any page change;
                // the text tab restarts it below.
                if (customTextPreview.getText().equals("Text preview")) {
                    customTextPreview.onStop();

                }
                switch (App.seft().currentCustomie.get(position)) {
                    case "text":
                        // The adapter is asked for the current page's fragment, so a text page can
                        // restore its text.
                        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                        if (fragment instanceof SubListTextFragment) {
                            ((SubListTextFragment) fragment).onRestoreText();
                        }
                        touch.setVisibility(View.GONE);
                        im_del_textView.setVisibility(View.VISIBLE);
                        customTextPreview.onStart();
                        break;
                    // Stickers have their own touch listeners, so the overlay is hidden.
                    case "sticker":
                        touch.setVisibility(View.GONE);
                        break;
                    case "eye":
                        touch.setVisibility(View.VISIBLE);
                        // Eye passes the closed-eye view to the listener along with the three eye
                        // layers; hair passes null.
                        setTouchMultiEvent(doubleList.get(App.seft().currentCustomie.get(position)), eyeClose);
                        break;
                    case "hair":
                        touch.setVisibility(View.VISIBLE);
                        setTouchMultiEvent(doubleList.get(App.seft().currentCustomie.get(position)), null);
                        break;
                    // The background tab has no color button and no overlay; only the camera
                    // button is shown.
                    case "background":
                        im_color_pick.setVisibility(View.GONE);
                        touch.setVisibility(View.GONE);
                        camera_bg.setVisibility(View.VISIBLE);
                        break;

                    // Any other tag is a single layer looked up in imgList. A missing entry leaves
                    // the overlay's old listener in place, because setTouchEvent ignores null.
                    default:
                        touch.setVisibility(View.VISIBLE);
                        setTouchEvent(imgList.get(App.seft().currentCustomie.get(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        Log.e("setup", "done setup");
    }


    /**
     * Stretches the overlay to full size, jumps it to the middle layer's position with a
     * zero-length animation, and gives it one listener over all the layers. A null list does
     * nothing.
     */
    private void setTouchMultiEvent(ArrayList<CustomImageView> customImageViews, CustomImageView eyeClose) {
        if (customImageViews != null) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            touch.setLayoutParams(param);
            Log.e("get positon", customImageViews.get(0).getX() + "/" + customImageViews.get(0).getY() + "/" + customImageViews.get(0).getWidth());
            touch.animate().x(customImageViews.get(1).getX()).y(customImageViews.get(1).getY()).setDuration(0).start();
            touch.setOnTouchListener(new MotionTouchListener(customImageViews, eyeClose));
        }
    }

    /**
     * Works like setTouchMultiEvent for one view: the overlay jumps onto it, and the listener also
     * gets the sticker delete icon and false as its last argument.
     */
    private void setTouchEvent(View v) {
        if (v != null) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            touch.setLayoutParams(param);
            Log.e("get positon", v.getX() + "/" + v.getY() + "/" + v.getWidth());
            touch.animate().x(v.getX()).y(v.getY()).setDuration(0).start();
            touch.setOnTouchListener(new MotionTouchListener(new View[]{v}, im_sticker_del, false));
        }
    }

    /**
     * Rebuilds the canvas from bmList and bmDoubleList: each stored bitmap is drawn on its view,
     * and null entries clear the view. Short layer lists are padded with nulls before drawing.
     */
    public void startEdit() {
        Log.e("ONACTIOPN", "start edit --" + bmList.size() + "----" + bmDoubleList.size());
        for (String key : bmList.keySet()) {
            if (bmList.get(key) != null) {
                imgList.get(key).setImageBitmap(bmList.get(key));
            } else {
                imgList.get(key).setImageResource(0);
            }
        }
        for (String key : bmDoubleList.keySet()) {
            ArrayList<Bitmap> arrSub = bmDoubleList.get(key);
            ArrayList<CustomImageView> arrImg = doubleList.get(key);
            switch (key) {
                case "eye":
                    // Eye with one bitmap becomes [null, x], so x draws on view 1 and view 2 is
                    // left as it was.
                    switch (arrSub.size()) {
                        case 1:
                            arrSub.add(0, null);
                            break;
                    }
                    break;
                case "hair":
                    // Hair with one bitmap becomes [null, null, x]. With two, [a, b] becomes [a,
                    // null, b], so the front bitmap stays on view 2. The lists are changed in
                    // place.
                    switch (arrSub.size()) {
                        case 1:
                            arrSub.add(0, null);
                            arrSub.add(0, null);
                            break;
                        case 2:
                            arrSub.add(1, null);
                            break;
                    }
                    break;

            }
            Log.e("onload", key + "----" + arrSub.size());
            for (int i = 0; i < arrSub.size(); i++) {
                Log.e("onload", key + "----" + String.valueOf(arrSub.get(i)));
                if (arrSub.get(i) != null) {
                    arrImg.get(i).setImageBitmap(arrSub.get(i));
                } else {
                    arrImg.get(i).setImageResource(0);
                }

            }
        }
        todo = -1;
    }

    /**
     * Puts a layer back at full size and animates it to the origin with the default duration,
     * unlike the overlay jumps, which use zero.
     */
    private void resetView(CustomImageView customImageView) {
        customImageView.setLayoutParams(paramsReset);
        customImageView.animate().x(0).y(0).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create;
    }

    /**
     * Menu entries: save, edit, share and random, identified by view id.
     */
    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.ll_save:
                // When saving fails, on API level M and above the write permission is requested,
                // and onRequestPermissionsResult retries the save. The save panel is toggled in
                // every case.
                if (!saveFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Contans.REQUEST_PERMISSION);
                    }
                }
                saveAnime();
                break;
            case R.id.ll_edit:
                saveAnime();
                break;
            case R.id.ll_share:
                FileUltils.getIntance().shareFile(this, FileUltils.getIntance().viewToBitmap(fr_preview));
                break;
            // finish follows, so the random screen replaces this one.
            case R.id.ll_random:
                startActivity(new Intent(this, RandomActivity.class));
                finish();
                break;
        }
    }

    /**
     * Saves a snapshot of the preview frame; success means FileUltils returned a non-null result.
     */
    private boolean saveFile() {
        return FileUltils.getIntance().saveFile(fr_preview) != null;
    }

    /**
     * Toggles the save panel. Showing it sets the title to the save string and hides the folder,
     * save and share toolbar icons; hiding it restores the title Create New and the icons.
     */
    public void saveAnime() {
        if (fr_main_layout_save.getVisibility() == View.GONE) {
            tv_toolbar_title.setText(getString(R.string.save));
            im_toolbar_folder.setVisibility(View.GONE);
            im_toolbar_save.setVisibility(View.GONE);
            im_toolbar_share.setVisibility(View.GONE);
            fr_main_layout_save.setVisibility(View.VISIBLE);
        } else {
            tv_toolbar_title.setText("Create New");
            im_toolbar_folder.setVisibility(View.VISIBLE);
            im_toolbar_save.setVisibility(View.VISIBLE);
            im_toolbar_share.setVisibility(View.VISIBLE);
            fr_main_layout_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        isVisibility = false;
        super.onPause();
    }

    public void shareAnime() {
        FileUltils.getIntance().shareFile(this, FileUltils.getIntance().viewToBitmap(fr_preview));
    }

    /**
     * Only a SubListImageFragment on the current page is told to refresh its unlock state; other
     * pages ignore the event.
     */
    public void unLock() {
        if (viewPagerAdapter != null) {
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof SubListImageFragment) {
                ((SubListImageFragment) fragment).updateWhenUnlock();
            }
        }

    }

    /**
     * Null text or typeface is ignored, and all three text setters skip the call while the preview
     * view is unbound.
     */
    public void onTextChange(String data) {
        if (customTextPreview != null && data != null) {
            customTextPreview.setText(data);
        }
    }

    public void onTextFontChange(Typeface typeface) {
        if (customTextPreview != null && typeface != null) {
            customTextPreview.setFont(typeface);
        }
    }

    public void onTextAngleChange(int angle) {
        if (customTextPreview != null) {
            customTextPreview.setAngle(angle);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the save panel first and finishes only when the panel is hidden.
        if (fr_main_layout_save.getVisibility() == View.VISIBLE) {
            saveAnime();
        } else {

            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Contans.REQUEST_PERMISSION:
                // The result arrays are not read; PermissionManager checks the permission again
                // before the save is retried.
                if (PermissionManager.getIntance().hasWriteExternal()) {
                    saveFile();
                } else {
                    Helper.getIntance().showPermissionDenail();
                }
                break;
        }
    }
}
