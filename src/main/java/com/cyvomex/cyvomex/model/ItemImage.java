/*
 * Derives display and bitmap paths for one image from an asset thumbnail path, mapping the thumb
 * name to its customie variant and picking a layer file by suffix.
 */
package com.cyvomex.cyvomex.model;

import com.cyvomex.cyvomex.ultils.Contans;

public class ItemImage extends BaseItem {
    public String fullpath, pathGlide, pathBitmap, path;
    public boolean isLock;

    public ItemImage(String path) {
        this.path = path;
        fullpath = "file:///android_asset/" + path;
        // replace swaps every occurrence of "thumb", so a folder and a file name that both contain
        // it both change.
        pathGlide = fullpath.replace("thumb", "customie");
        pathBitmap = path.replace("thumb", "customie");
    }


    public String getImg(Contans.SELECT_IMAGE path) {
        switch (path) {
            case FRIST:
                // e.g. a pathGlide ending "customie/a1.png" becomes "customie/a1f.png"; MIDDLE and
                // BACK insert m and b the same way.
                return pathGlide.replace(".png", "f.png");
            case MIDDLE:
                return pathGlide.replace(".png", "m.png");
            case BACK:
                return pathGlide.replace(".png", "b.png");
        }
        // Any SELECT_IMAGE value not handled above yields an empty string.
        return "";
    }


}
