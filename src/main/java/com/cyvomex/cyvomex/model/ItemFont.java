/*
 * Wraps an asset path to a font file, loads its Typeface on request and turns the path into a
 * short display name.
 */
package com.cyvomex.cyvomex.model;

import android.graphics.Typeface;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.ultils.Helper;

public class ItemFont extends BaseItem {
    public String path;

    public Typeface getTypeFace() {
        // Any exception from createFromAsset is logged and swallowed, so callers get null for a
        // missing or unreadable font.
        Typeface typeFace = null;
        try {
            typeFace = Typeface.createFromAsset(App.seft().getAssets(), path);
        } catch (Exception e) {
            Helper.Log(this.getClass(), "errrrrr create typeface", e.toString());
        }
        return typeFace;
    }

    public ItemFont(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Takes the second slash-separated segment and cuts it at its first dot, e.g.
        // "fonts/Roboto.ttf" gives "Roboto"; a path without a slash or a dot in that segment
        // throws.
        String[] arr = path.split("/");
        arr[1] = arr[1].substring(0, arr[1].indexOf("."));
        return arr[1];
    }
}
