/*
 * Keeps one boolean flag in the app's private shared preferences file, named after the package,
 * using an editor created once per instance.
 */
package com.cyvomex.cyvomex.ultils;

import android.content.SharedPreferences;

import com.cyvomex.cyvomex.App;

public class ShareUltils {
    private final String name = App.seft().getPackageName();
    private SharedPreferences prefenrence = App.seft().getSharedPreferences(name, 0);
    private SharedPreferences.Editor editor;

    public ShareUltils() {
        editor = prefenrence.edit();
    }

    public boolean getUserLock() {
        // Returns false until putUserLock has stored true, and nothing here clears it.
        return prefenrence.getBoolean("open_unlock", false);
    }

    public void putUserLock() {
        // commit writes synchronously on the calling thread.
        editor.putBoolean("open_unlock", true).commit();
    }
}
