/*
 * List item that adds a second bitmap, none, to BaseItem's fields.
 */
package com.cyvomex.cyvomex.model;

import android.graphics.Bitmap;

public class ItemTitle extends BaseItem {
    public Bitmap none;
}
