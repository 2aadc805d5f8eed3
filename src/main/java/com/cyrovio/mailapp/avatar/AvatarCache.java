package com.cyrovio.mailapp.avatar;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.cyrovio.mailapp.cloud189sdk.CloudConnection;
import com.cyrovio.mailapp.cloud189sdk.CloudSdk;
import com.cyrovio.mailapp.cloud189sdk.CloudSession;
import com.cyrovio.mailapp.cloud189sdk.data.CloudConstants;
import com.cyrovio.mailapp.cloud189sdk.data.LoginRequest;
import com.cyrovio.mailapp.cloud189sdk.data.TokenInfo;
import com.cyrovio.mailapp.image.ImageLoadCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Avatars by address: held in memory, read from the device's AvatarStore, else fetched from the
 * cloud with the owner's sign-in (email and password given to init). An address without an
 * avatar is remembered as an entry without a bitmap.
 */
public class AvatarCache {
    private final LruCache<String, AvatarEntry> entries = new LruCache<String, AvatarEntry>(50);
    private final List<ImageLoadCallback> callbacks = new CopyOnWriteArrayList<ImageLoadCallback>();
    private String email;
    private String password;
    private Executor executor;
    private CloudSession session;

    public synchronized void init(String email, String password, Executor executor) {
        this.email = email;
        this.password = password;
        this.executor = executor;
    }

    /** Signs in again as this address at the next fetch. */
    public synchronized void updateEmail(String email) {
        this.email = email;
        closeSession();
    }

    public void setSize(int size) {
        entries.resize(size);
    }

    public void setLimit(int size) {
        setSize(size);
    }

    public void addCallback(ImageLoadCallback callback) {
        callbacks.add(callback);
    }

    /** Makes callback the only one. */
    public void setCallback(ImageLoadCallback callback) {
        callbacks.clear();
        callbacks.add(callback);
    }

    public void setLoadCallback(ImageLoadCallback callback) {
        setCallback(callback);
    }

    public void setLoadListener(ImageLoadCallback callback) {
        setCallback(callback);
    }

    /** The entry looked up before, or null when the address has not been loaded. */
    public AvatarEntry getEntry(String key) {
        return entries.get(key);
    }

    public AvatarEntry getAvatar(String key) {
        return getEntry(key);
    }

    public AvatarEntry get(String key) {
        return getEntry(key);
    }

    public AvatarEntry getCached(String key) {
        return getEntry(key);
    }

    public AvatarEntry getCachedAvatar(String key) {
        return getEntry(key);
    }

    /** Looks the address up on the executor and tells the callbacks. */
    public void load(final String key) {
        Executor ex;
        synchronized (this) {
            ex = executor;
        }
        if (ex == null) {
            return;
        }
        ex.execute(new Runnable() {
            public void run() {
                for (ImageLoadCallback c : callbacks) c.onLoadStarted();
                try {
                    Bitmap bitmap = AvatarStore.getInstance().getAvatar(key);
                    if (bitmap == null) {
                        bitmap = session().downloadHeader(key);
                    }
                    entries.put(key, new AvatarEntry(key, bitmap));
                    for (ImageLoadCallback c : callbacks) c.onLoadComplete(key, bitmap);
                } catch (Exception e) {
                    for (ImageLoadCallback c : callbacks) c.onLoadFailed(key, e);
                }
            }
        });
    }

    public void loadAvatar(String key) {
        load(key);
    }

    public void request(String key) {
        load(key);
    }

    private synchronized CloudSession session() throws Exception {
        if (session == null) {
            CloudConnection connection = CloudSdk.getInstance().createConnection();
            try {
                TokenInfo token = connection.login(email, password);
                session = CloudSdk.getInstance().login(new LoginRequest(email, token.accessToken,
                        CloudConstants.msAppSecret, (int) token.expiresIn));
            } finally {
                connection.close();
            }
        }
        return session;
    }

    private void closeSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    /** Drops the sign-in, the entries and the callbacks. */
    public synchronized void release() {
        closeSession();
        entries.evictAll();
        callbacks.clear();
        executor = null;
    }

    public void close() {
        release();
    }
}
