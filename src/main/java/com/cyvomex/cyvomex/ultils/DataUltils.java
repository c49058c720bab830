/*
 * Singleton that builds the thumbnail list for one customization tab. It lists the bundled asset
 * folder thumb/<name>, then, when read permission is granted, appends the files found in an
 * app-named thumb folder on external storage, wrapping each path in an ItemImage.
 */
package com.cyvomex.cyvomex.ultils;

import android.content.res.AssetManager;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.model.ItemImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DataUltils {
    private static DataUltils Intance;
    /**
     * Taken from App when the singleton is first built, so App must already exist at that point.
     */
    AssetManager manager= App.seft().getAssets();
    public static DataUltils getIntance() {
        if (Intance == null) {
            Intance = new DataUltils();
        }
        return Intance;
    }
    /**
     * Returns null for a null or empty name, otherwise a list that may be empty.
     */
    public ArrayList onLoadCustomieTab(String nameOfCustomie) {
        if (nameOfCustomie!=null&&!nameOfCustomie.isEmpty()) {
            ArrayList tabCustomies = new ArrayList<>();
            String[] list;
            try {
                list = manager.list("thumb/" + nameOfCustomie);
                for (int i = 0; i < list.length; i++) {
                    ItemImage customie = new ItemImage("file:///android_asset/thumb/" + nameOfCustomie + "/" + list[i]);
                    tabCustomies.add(customie);
                }
                if (PermissionManager.getIntance().hasReadExternal()){
                    // This folder is the same for every tab name; when it is missing it is created
                    // and nothing from it is added on that call.
                    File file=new File("sdcard/" +App.seft().getString(R.string.app_name) +"/thumb");
                    if (!file.exists()){
                        file.mkdirs();
                    }else {
                        File[]listFile=file.listFiles();
                        for (int i = 0; listFile != null && i < listFile.length; i++) {
                            ItemImage customie = new ItemImage(listFile[i].getPath());
                            tabCustomies.add(customie);
                        }
                    }
                }
            } catch (IOException e) {
                // On IOException the list keeps whatever was added before the failure.
                Helper.Log(DataUltils.class,"errrrrrrr load data",e.toString());
            }
            return tabCustomies;
        }
        return null;

    }
}
