/*
 * Wraps the bitmap ImageLoader.getCached returns on a hit; a miss returns null.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

public class BitmapResult {
    public Bitmap bitmap;

    public BitmapResult(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }
}
