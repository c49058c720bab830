/*
 * Holds the app's asset-backed lists in one lazily created instance: customisation parts per tab
 * for each gender, fonts, and the pictures the user has saved. init loads fonts and saved pictures
 * synchronously and then posts ON_LOAD_DONE on the EventBus, so subscribers can read arrFont and
 * arrListAnimeCreated after that event. Part lists are built on demand from the asset folder
 * chosen by App.seft().currentGen and cached per gender in listBoy and listGirl, since the same
 * tab names map to different folders. addOnListSave keeps the saved list newest-first and
 * announces each change.
 */
package com.cyvomex.cyvomex.data;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemFont;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.model.ItemTitle;
import com.cyvomex.cyvomex.model.Message;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.Helper;
import com.cyvomex.cyvomex.ultils.PermissionManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SessectionData  {


    private static SessectionData Intance;
    /**
     * Caches from tab name to its part thumbnails; an entry, even an empty list, is built once and
     * then reused.
     */
    public HashMap<String,ArrayList<ItemImage>> listBoy = new HashMap<>();
    public HashMap<String,ArrayList<ItemImage>> listGirl = new HashMap<>();
    public ArrayList<ItemFont> arrFont = new ArrayList<>();

    /**
     * Saved pictures, newest first.
     */
    public ArrayList<ItemImage> arrListAnimeCreated = new ArrayList<>();

    public static SessectionData getIntance(){
        if(Intance == null){
            Intance = new SessectionData();
        }

        return Intance;
    }


    public void init(){

        getFont();
        getAnimeCreate();

        EventBus.getDefault().post(new Message<>("ON_LOAD_DONE"));
    }


    /**
     * Fills any tab of the current gender that has no cached list yet, then returns the cache map
     * itself rather than a copy, so changes made by callers stay in the cache. A gender other than
     * BOY or GIRL falls through to the girl tabs.
     */
    public HashMap<String, ArrayList<ItemImage>> getListCustomie(){

        switch (App.seft().currentGen){

            case BOY:

                    for(int i = 0; i < Contans.TAB_BOY.length;i++){

                        if(listBoy.get(Contans.TAB_BOY[i]) == null ){

                            listBoy.put(Contans.TAB_BOY[i],getSubList(Contans.TAB_BOY[i]));
                        }

                    }

                    return listBoy;

            case GIRL:

                for(int i = 0; i < Contans.TAB_GIRL.length;i++){

                    if(listGirl.get(Contans.TAB_GIRL[i]) == null ){

                        listGirl.put(Contans.TAB_GIRL[i],getSubList(Contans.TAB_GIRL[i]));
                    }

                }

                return listGirl;
        }

        for(int i = 0; i < Contans.TAB_GIRL.length;i++){

            if(listGirl.get(Contans.TAB_GIRL[i]) == null ){

                listGirl.put(Contans.TAB_GIRL[i],getSubList(Contans.TAB_GIRL[i]));
            }

        }

        return listGirl;
    }




    /**
     * Returns a copy, so callers may change it without touching the cache.
     */
    public ArrayList<ItemImage> getListOf(String tag_custom){

        ArrayList<ItemImage> arrayList = new ArrayList<>();

        switch (App.seft().currentGen) {

            case BOY:
                if (listBoy.get(tag_custom) != null) {

                        arrayList.addAll(listBoy.get(tag_custom));

                } else {
                    arrayList.addAll(getSubList(tag_custom));
                    // The cache keeps its own copy, separate from the list returned.
                    listBoy.put(tag_custom, new ArrayList<>(arrayList));
                }
                break;

            case GIRL:
                if (listGirl.get(tag_custom) != null) {

                    arrayList.addAll(listGirl.get(tag_custom));

                } else {
                    arrayList.addAll(getSubList(tag_custom));
                    listGirl.put(tag_custom, new ArrayList<>(arrayList));
                }
                break;
        }

        return arrayList;
    }

    private ArrayList<ItemImage> getSubList(String tag){

        ArrayList<ItemImage> arr =  new ArrayList<>();

        Log.e("prefix",getPrefix(tag));
        try {

            String[] list = App.seft().getAssets().list(getPrefix(tag));

            if(list.length != 0){
                for(int i = 0; i < list.length;i++){

                    arr.add(new ItemImage(getPrefix(tag)+"/"+list[i]));

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return arr;

    }

    /**
     * Builds one ItemTitle per name in App.seft().currentCustomie from two asset pictures under
     * img_title/boy/ or img_title/girl/: <name>1.png becomes none and <name>2.png becomes bitmap.
     * The first asset that fails to open ends the loop, and the titles built so far are returned;
     * the raw list holds ItemTitle objects.
     */
    public ArrayList onLoadTitle(){





        AssetManager mng = App.seft().getAssets();

        String prefix = "";

        switch (App.seft().currentGen) {

            case BOY:

                prefix = "boy/";

                break;

            case GIRL:

                prefix = "girl/";

                break;
        }


        ArrayList<ItemTitle> list = new ArrayList<>();


        try {

            for(int i = 0; i < App.seft().currentCustomie.size();i++){

                    Log.e("setup load title","img_title/" + prefix +App.seft().currentCustomie.get(i)+"1"+".png");

                InputStream none = mng.open("img_title/" + prefix +App.seft().currentCustomie.get(i)+"1"+".png");
                Bitmap bmNone = BitmapFactory.decodeStream(none);
                none.close();

                InputStream select = mng.open("img_title/" + prefix +App.seft().currentCustomie.get(i)+"2"+".png");
                Bitmap bmSelect = BitmapFactory.decodeStream(select);
                select.close();

                    Log.e("setup load bm",bmNone+"//"+bmSelect);

                ItemTitle itemTitle = new ItemTitle();

                itemTitle.none = bmNone;
                itemTitle.bitmap = bmSelect;

                    list.add(itemTitle);

            }


        }catch (Exception e){
            Helper.Log(getClass(),"errrrrrrrrr load title: ",e.toString());
        }

        return list;

    }


    private void getFont(){
        try {

            arrFont.clear();

            String[] list = App.seft().getAssets().list("font");


            for(int i = 0; i < list.length;i++){
                ItemFont itemFont = new ItemFont("font/"+list[i]);

                arrFont.add(itemFont);
            }



        }catch (Exception e){
            Helper.Log(getClass(),"errrrrrrr get font",e.toString());
        }

    }


    private void getAnimeCreate(){

        try {

            arrListAnimeCreated.clear();

            // Without both storage permissions the list is left empty.
            if(PermissionManager.getIntance().hasReadExternal() && PermissionManager.getIntance().hasWriteExternal()) {

                File file = new File(App.seft().pathOfSave);

                // listFiles gives null when the folder cannot be listed; the sort then throws, the
                // exception is caught, and the list stays empty.
                File[] files = file.listFiles();
                Log.e("ssssssss", files + "/");
                // The listing order is unspecified. Saved names carry their time, so sorting by
                // name puts the oldest first.
                Arrays.sort(files);
                if (files.length != 0) {

                    for(int i = 0; i < files.length;i++){


                       arrListAnimeCreated.add(new ItemImage(files[i].getPath()));

                    }

                    if(arrListAnimeCreated.size() != 0){
                        // Reversal puts the newest file first, matching addOnListSave, which
                        // inserts new saves at index 0.
                        Collections.reverse(arrListAnimeCreated);
                    }

                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Puts a newly saved picture path at the front and posts UPDATE_ANIME_CREATE; a null path
     * changes nothing and posts nothing.
     */
    public void addOnListSave(String str ){

        if(str != null){

            arrListAnimeCreated.add(0,new ItemImage(str));

            EventBus.getDefault().post(new ActionEvent<>("UPDATE_ANIME_CREATE"));

        }

    }

    /**
     * Builds the thumbnail asset folder for tag. background and glass are shared by both genders
     * and give thumb/background or thumb/glass. Other tags get the gender folder, e.g. hair with
     * GIRL gives thumb/girl/hair. Any other gender leaves just thumb/.
     */
    public String getPrefix(String tag){

        StringBuilder prefix = new StringBuilder();
        prefix.append("thumb/");
        switch (tag){

            case "background":
            case "glass":

                prefix.append(tag);

                return prefix.toString();
        }

        switch (App.seft().currentGen){

            case BOY:

                    prefix.append("boy/"+tag);

                break;

            case GIRL:

                    prefix.append("girl/"+tag);

                break;

        }

        return prefix.toString();
    }

    public String getDefaultImage(String tag){

        return  getPrefixDefault(tag);
    }



    private String getPrefixDefault(String tag){

        StringBuilder prefix = new StringBuilder(("file:///android_asset/"+getPrefix(tag)).replace("thumb","customie"));
        prefix.append("/0default.png");

        return prefix.toString();
    }

    /**
     * Adds str before the extension, e.g. str _2 turns 0default.png into 0default_2.png.
     */
    public String getDefaultImage(String tag,String str){

        return getPrefixDefault(tag).replace(".png",str+".png");
    }



}
