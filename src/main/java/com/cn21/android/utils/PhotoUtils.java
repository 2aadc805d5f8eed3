package com.cn21.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/** Taking and cropping an avatar photo. */
public final class PhotoUtils {
    /** The request code the cropped photo comes back with. */
    static final int CROP = 3;

    private PhotoUtils() {
    }

    /** Where the camera writes the photo. */
    public static File getCameraFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "mailapp");
        dir.mkdirs();
        return new File(dir, "avatar_photo.jpg");
    }

    public static File createPhotoFile() {
        return getCameraFile();
    }

    /** Asks a crop app for a square 160 px cut of the image, returned as the "data" extra. */
    public static void startCrop(Activity activity, Uri image) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(image, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 160).putExtra("outputY", 160).putExtra("return-data", true);
        activity.startActivityForResult(intent, CROP);
    }

    public static void cropImage(Activity activity, Uri image) {
        startCrop(activity, image);
    }

    /** Shrunk to at most 160 px a side. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= 160) {
            return bitmap;
        }
        float scale = 160f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
