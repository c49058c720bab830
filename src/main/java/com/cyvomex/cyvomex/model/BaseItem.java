/*
 * Shared base for list items, holding a selection flag and an optional bitmap.
 */
package com.cyvomex.cyvomex.model;

import android.graphics.Bitmap;

public abstract class BaseItem {
    public boolean isSelect;
    public Bitmap bitmap;
}
