/*
 * Singleton of UI helpers shared by the screens. It shows styled toasts and dialogs, runs the eye
 * blink loop on one Handler that startAnimEye and endAnimEye both clear, and finds the character's
 * layer views by building id names from the tags in App.currentCustomie. The rate dialog is what
 * unlocks content: it calls App.openLock, posts ON_UNLOCK and then opens the store page. The
 * gender dialog sets App's gender before starting the create or random screen.
 */
package com.cyvomex.cyvomex.ultils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.ui.activity.CreateActivity;
import com.cyvomex.cyvomex.ui.activity.RandomActivity;
import com.cyvomex.cyvomex.view.widget.CustomImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class Helper {
    private static Helper Intance;
    /**
     * Built with the singleton and bound to the Looper of the thread that first calls getIntance;
     * every blink step is posted here, so one removeCallbacksAndMessages call stops them all.
     */
    Handler handler = new Handler();

    public static Helper getIntance() {
        if (Intance == null) {
            Intance = new Helper();
        }
        return Intance;
    }

    public static void Log(Class clazz, String title, String message) {
        Log.e(clazz.getSimpleName(), title + "  :" + message);
    }

    public int findID(String name) {
        // Looks up an id resource by name in this package; getIdentifier returns 0 when no such id
        // exists.
        return App.seft().getResources().getIdentifier(name, "id", App.seft().getPackageName());
    }

    public Bitmap createBitmapToPath(String path) {
        Bitmap bitmap = null;
        // Returns null when the asset cannot be opened or decoded, and the error is only
        // printed. The stream is closed either way.
        try (InputStream stream = App.seft().getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Vertically centred long toast with a custom layout; the "" + prefix turns a null text into
     * the string null.
     */
    public void showToast(Context context, String text) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_save, null);
        TextView tv_text = (TextView) layout.findViewById(R.id.text);
        tv_text.setText("" + text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same toast as showToast but with the error background and a fixed message, built on the
     * application context so no caller context is needed.
     */
    public void showPermissionDenail() {
        View layout = LayoutInflater.from(App.seft()).inflate(R.layout.toast_save, null);
        layout.findViewById(R.id.toast_container).setBackgroundResource(R.drawable.bg_toast_error);
        TextView tv_text = (TextView) layout.findViewById(R.id.text);
        tv_text.setText("Failed! Permission denail");
        Toast toast = new Toast(App.seft());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Error-styled toast showing the camera permission message from resources.
     */
    public void showToast(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_save, null);
        layout.findViewById(R.id.toast_container).setBackgroundResource(R.drawable.bg_toast_error);
        TextView tv_text = (TextView) layout.findViewById(R.id.text);
        tv_text.setText("" + context.getString(R.string.error_permission_camera));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void startAnimEye(final ImageView eyeClose, final ImageView im_inner,String path) {
        // Clears any earlier loop first, so repeated calls never run two blink loops on the shared
        // handler.
        handler.removeCallbacksAndMessages(null);
        boolean isShow=getCheckEyeClose(path);
        Log.e("is show eye close",""+isShow);
        if (isShow) {
            // blink: eyes open for 2s, closed for 0.3s
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The first step depends on what is showing now: with the closed-eye view
                    // visible the eyes open at once, otherwise they close first.
                    if (eyeClose.getVisibility() == View.VISIBLE) {
                        eyeClose.setVisibility(View.GONE);
                        im_inner.setVisibility(View.VISIBLE);
                        handler.postDelayed(this, 2000);
                    } else {
                        im_inner.setVisibility(View.GONE);
                        eyeClose.setVisibility(View.VISIBLE);
                        handler.postDelayed(this, 300);
                    }
                }
            };
            handler.post(runnable);
        }else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * False when the path contains any listed substring for the current gender, true otherwise;
     * matching uses contains, so a path holding e30 also matches e3. Every gender other than BOY
     * uses the girl list.
     */
    private boolean getCheckEyeClose(String path) {
        boolean result=false;
        switch (App.seft().currentGen){
            case BOY:
                for (int i = 0; i < Contans.disablEyeBoy.length; i++) {
                    if (path.contains(Contans.disablEyeBoy[i])){
                        return false;
                    }
                }
                result=true;
                break;
            default:
                for (int i = 0; i < Contans.disablEyeGirl.length; i++) {
                    if (path.contains(Contans.disablEyeGirl[i])){
                        return false;
                    }
                }
                result=true;
                break;
        }
        return result;
    }

    public void endAnimEye() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps each current tag to the view with id im_<tag>, for example nose to im_nose. Eye, text,
     * sticker and hair get no entry; eye and hair are covered by findDoubleStateImageList.
     */
    public HashMap<String,CustomImageView> findStateImageList(View root) {
        HashMap<String,CustomImageView>imgList=new HashMap<>();
        for (int i = 0; i < App.seft().currentCustomie.size(); i++) {
            switch (App.seft().currentCustomie.get(i)){
                case Contans.TAG_EYE:
                case Contans.TAG_TEXT:
                case Contans.TAG_STICKER:
                case Contans.TAG_HAIR:
                    break;
                default:
                    CustomImageView customImageView=root.findViewById(getIntance().findID("im_"+App.seft().currentCustomie.get(i)));
                    imgList.put(App.seft().currentCustomie.get(i),customImageView);
            }
        }
        return imgList;
    }
    /**
     * Same as the View version but searches the activity's views.
     */
    public HashMap<String,CustomImageView> findStateImageList(Activity root) {
        HashMap<String,CustomImageView>imgList=new HashMap<>();
        for (int i = 0; i < App.seft().currentCustomie.size(); i++) {
            switch (App.seft().currentCustomie.get(i)){
                case Contans.TAG_EYE:
                case Contans.TAG_TEXT:
                case Contans.TAG_STICKER:
                case Contans.TAG_HAIR:
                    break;
                default:
                    CustomImageView customImageView=root.findViewById(getIntance().findID("im_"+App.seft().currentCustomie.get(i)));
                    imgList.put(App.seft().currentCustomie.get(i),customImageView);
            }
        }
        return imgList;
    }
    /**
     * For hair and eye, maps the tag to three views: index 0 is im_<tag>_b, 1 is _m and 2 is _f,
     * e.g. im_hair_b, im_hair_m, im_hair_f.
     */
    public HashMap<String,ArrayList<CustomImageView>> findDoubleStateImageList(View root){
        HashMap<String,ArrayList<CustomImageView>> doubleList=new HashMap<>();
        doubleList.put(Contans.TAG_HAIR,findInnerArrDouble(root,Contans.TAG_HAIR));
        doubleList.put(Contans.TAG_EYE,findInnerArrDouble(root,Contans.TAG_EYE));
        return doubleList;
    }
    public HashMap<String,ArrayList<CustomImageView>> findDoubleStateImageList(Activity root){
        HashMap<String,ArrayList<CustomImageView>> doubleList=new HashMap<>();
        doubleList.put(Contans.TAG_HAIR,findInnerArrDouble(root,Contans.TAG_HAIR));
        doubleList.put(Contans.TAG_EYE,findInnerArrDouble(root,Contans.TAG_EYE));
        return doubleList;
    }

    private ArrayList<CustomImageView> findInnerArrDouble(View root,String name) {
        CustomImageView hb =  root.findViewById(getIntance().findID("im_"+name+"_b"));
        CustomImageView hm =  root.findViewById(getIntance().findID("im_"+name+"_m"));
        CustomImageView hf =  root.findViewById(getIntance().findID("im_"+name+"_f"));
        // The list always has three entries in b, m, f order, whatever the lookups returned.
        ArrayList<CustomImageView> hList = new ArrayList<>();
        hList.add(hb);
        hList.add(hm);
        hList.add(hf);
        return hList;
    }
    private ArrayList<CustomImageView> findInnerArrDouble(Activity root,String name) {
        CustomImageView hb =  root.findViewById(getIntance().findID("im_"+name+"_b"));
        CustomImageView hm =  root.findViewById(getIntance().findID("im_"+name+"_m"));
        CustomImageView hf =  root.findViewById(getIntance().findID("im_"+name+"_f"));
        ArrayList<CustomImageView> hList = new ArrayList<>();
        hList.add(hb);
        hList.add(hm);
        hList.add(hf);
        return hList;
    }
    /**
     * Returns the drawable's own bitmap when it has one, without copying; otherwise draws it onto
     * a new ARGB_8888 bitmap of its intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, is drawn
        // onto a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap
            // will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole canvas so the drawable fills it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Opens this package's store page through the market scheme; if no app handles that, falls
     * back to the web page for the same package id.
     */
    public void goToRate(Context context) {
        final String appName = App.seft().getPackageName();//your application package name
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
            // NEW_TASK lets a non-activity context start the intent, and NO_HISTORY keeps the
            // store page off the back stack once left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appName)
                    )
            );
        }
    }

    /**
     * Cancel only closes. Yes unlocks through App and posts ON_UNLOCK before the store page opens,
     * so the unlock holds whether or not the user goes on to rate.
     */
    public void showDialogRate(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_rate);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.seft().openLock();
                EventBus.getDefault().post(new ActionEvent<>("ON_UNLOCK"));
                dialog.dismiss();
                Helper.getIntance().goToRate(context);
            }
        });
        dialog.show();
    }

    /**
     * Both buttons set the gender on App, then start RandomActivity for tag random or
     * CreateActivity for create; any other tag starts nothing. With isFinish the calling activity
     * is finished after the start.
     */
    public void showChooseGen(final Activity context, final String tag, final boolean isFinish) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_choose_gen);
        dialog.findViewById(R.id.genGirl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The gender is set before the new activity is started, so it is already in place
                // when that screen comes up.
                App.seft().changeGen(Contans.GEN.GIRL);
               switch (tag){
                   case "random":
                       context.startActivity(new Intent(context, RandomActivity.class));
                       break;
                   case "create":
                       context.startActivity(new Intent(context, CreateActivity.class));
                       break;
               }
                if (isFinish){
                    context.finish();
                }
            }
        });
        dialog.findViewById(R.id.genBoy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                App.seft().changeGen(Contans.GEN.BOY);
                switch (tag){
                    case "random":
                        context.startActivity(new Intent(context, RandomActivity.class));
                        break;
                    case "create":
                        context.startActivity(new Intent(context, CreateActivity.class));
                        break;
                }
                if (isFinish){
                    context.finish();
                }
            }
        });
        dialog.dismiss();
        dialog.show();
    }

}
