package com.cyrovio.mailapp.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fsck.k9.K9;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Avatars kept on the device, one PNG per address under files/avatars. */
public class AvatarStore {
    private static final AvatarStore INSTANCE = new AvatarStore();

    public static AvatarStore getInstance() {
        return INSTANCE;
    }

    private File file(String key) {
        File dir = new File(K9.app.getFilesDir(), "avatars");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.toLowerCase().hashCode()) + ".png");
    }

    public synchronized boolean saveAvatar(String key, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The stored avatar, or null. */
    public synchronized Bitmap getAvatar(String key) {
        File f = file(key);
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }
}
