/*
 * Draws a view into a bitmap, then either saves it as a timestamped PNG in App.pathOfSave and
 * records the path in SessectionData, or writes it to the cache and offers it through a share
 * chooser with a FileProvider URI. writePng does the writing for both paths and reports failure as
 * false instead of throwing.
 */
package com.cyvomex.cyvomex.ultils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.data.SessectionData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lazy singleton that turns views into pictures, saves them to App.pathOfSave and shares them.
 */
public class FileUltils {
    /**
     * Created on first use by getIntance, which takes no lock.
     */
    private static FileUltils Intance;

    public static FileUltils getIntance() {
        if (Intance == null) {
            Intance = new FileUltils();
        }
        return Intance;
    }

    public Bitmap viewToBitmap(View view) {
        // The bitmap has the view's current size, so the view must already be laid out; a width or
        // height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns the saved file's path, or null without the storage permission or when writing fails.
     */
    public String saveFile(View view) {
        if (!PermissionManager.getIntance().hasWriteExternal()) {
            return null;
        }
        File folder = new File(App.seft().pathOfSave);
        // The result of mkdirs is ignored: it is false when the folder already exists, and a
        // folder that cannot be made shows up as a failed write below.
        folder.mkdirs();
        // Names take the form anime_ followed by the current time in milliseconds and .png.
        File file = new File(folder, "anime_" + System.currentTimeMillis() + ".png");
        if (!writePng(viewToBitmap(view), file)) {
            return null;
        }
        // Recorded only after the PNG was written.
        SessectionData.getIntance().addOnListSave(file.getPath());
        Helper.getIntance().showToast(view.getContext(), view.getContext().getString(R.string.saved));
        return file.getPath();
    }

    public void shareFile(Activity activity, Bitmap bitmap) {
        // A fixed name, so each share overwrites the previous picture.
        File file = new File(activity.getCacheDir(), "share.png");
        if (!writePng(bitmap, file)) {
            return;
        }
        // The authority is the package name plus ".fileprovider"; the read grant lets the app
        // chosen in the chooser open the file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.share)), Contans.REQUEST_SHARE);
    }

    private boolean writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; compress returns false on
            // failure, and the stream is closed on every path.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Helper.Log(FileUltils.class, "write png", e.toString());
            return false;
        }
    }
}
