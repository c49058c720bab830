/*
 * Holds process-wide state for the app, reached through the static seft() accessor, which returns
 * null until onCreate has run. The constructor sets the save folder, an empty tag-to-position map
 * and the GIRL gen. onCreate then fills currentCustomie from Contans.TAB_GIRL, decodes three
 * default bitmaps, reads the lock flag from ShareUltils, loads default positions and starts
 * SessectionData. changeGen swaps the tab list that ViewPagerAdapter reads to build its pages.
 */
package com.cyvomex.cyvomex;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;

import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.model.ItemTitle;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.ShareUltils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class App extends Application {


    /**
     * The public Pictures directory with "/anime_maker/" appended, worked out once in the
     * constructor.
     */
    public String pathOfSave;

    private ShareUltils shareUltils;

    /**
     * Maps a part tag to a chosen index; putDefault seeds it and putPreposition overwrites single
     * entries.
     */
    public HashMap<String,Integer> hashPreposition;

    private static App mseft;

    public Contans.GEN currentGen;

    public ArrayList<String> currentCustomie;

    public Bitmap default_bm;

    public Bitmap default_eye_close;


    public Bitmap default_filter;

    /**
     * A snapshot taken in onCreate; getLock reads the stored value again on each call, so the two
     * can differ after openLock.
     */
    public boolean isLock;
    public static App seft(){
        return mseft;
    }

    public App(){
         pathOfSave = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + "/anime_maker/";

        hashPreposition = new HashMap<>();

        currentGen = Contans.GEN.GIRL;

        currentCustomie = new ArrayList<String>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mseft = this;
        // Clearing first leaves the list holding only the TAB_GIRL entries.
        currentCustomie.clear();
        Collections.addAll(currentCustomie, Contans.TAB_GIRL);
        // Each cast needs the drawable to be a BitmapDrawable, or a ClassCastException is thrown.
        default_bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_bm)).getBitmap();
        default_eye_close = ((BitmapDrawable) getResources().getDrawable(R.drawable.eye_close)).getBitmap();
        default_filter = ((BitmapDrawable) getResources().getDrawable(R.drawable.filter)).getBitmap();
        shareUltils = new ShareUltils();
        isLock = shareUltils.getUserLock();
        putDefault();
        // Fonts and the pictures saved before, ready before the home grid is built.
        SessectionData.getIntance().init();
        Log.e("get lock",""+isLock);

    }

    public ArrayList<ItemTitle> loadTitle(){
        return SessectionData.getIntance().onLoadTitle();
    }

    /**
     * Overwrites eight tags: eye_brows and hair start at index 1, the rest at 0.
     */
    public void putDefault(){
        hashPreposition.put("body",0);
        hashPreposition.put("face",0);
        hashPreposition.put("eye",0);
        hashPreposition.put("eye_brows",1);
        hashPreposition.put("hair",1);
        hashPreposition.put("mouth",0);
        hashPreposition.put("nose",0);
        hashPreposition.put("colther",0);
    }

    public boolean getLock(){
      return   shareUltils.getUserLock();
    }

    public void openLock(){
        shareUltils.putUserLock();
    }


    public void putPreposition(String tag, int preposition){
        hashPreposition.put(tag,preposition);
    }

    public int getPreposition(String tag){
        Log.e("hasssssssssssss",""+String.valueOf(hashPreposition.get(tag)));
      // The null check keeps an unknown tag from failing on unboxing; after putDefault, "hair"
      // gives 1 and a tag not in the map gives -1.
      return   hashPreposition.get(tag)==null?-1:hashPreposition.get(tag);
    }

    /**
     * BOY and GIRL each replace the tab list; any other value leaves the list as it is but still
     * becomes currentGen.
     */
    public void changeGen(Contans.GEN gen){

        switch (gen){
            case BOY:
                currentCustomie.clear();
                Collections.addAll(currentCustomie, Contans.TAB_BOY);
                break;
            case GIRL:
                currentCustomie.clear();
                Collections.addAll(currentCustomie, Contans.TAB_GIRL);
                break;
            default:
                break;
        }
        currentGen = gen;
    }
}
