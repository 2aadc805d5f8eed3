package com.cyrovio.mailapp.avatar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyrovio.mailapp.cloud189sdk.CloudConnection;
import com.cyrovio.mailapp.cloud189sdk.CloudSdk;
import com.cyrovio.mailapp.cloud189sdk.data.CloudConstants;
import com.cyrovio.mailapp.cloud189sdk.data.LoginRequest;
import com.cyrovio.mailapp.cloud189sdk.data.TokenInfo;
import com.cyrovio.mailapp.image.ImageLoadCallback;
import com.fsck.k9.K9;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.LocalServer;

/** Avatars: one user's uploaded head portrait is what another user's cache loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarCacheTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        K9.app = RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        server.users.add("alice@189.cn", "secret");
        server.users.add("bob@189.cn", "pw");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loadsUploadedPortraitAndRemembersMissingOne() throws Exception {
        CloudConnection connection = CloudSdk.getInstance().createConnection();
        TokenInfo token = connection.login("alice@189.cn", "secret");
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        assertFalse(CloudSdk.getInstance().login(new LoginRequest("alice@189.cn", token.accessToken,
                CloudConstants.msAppSecret, (int) token.expiresIn)).uploadHeader(photo).headPortraitUrl.isEmpty());

        final Bitmap[] loaded = new Bitmap[1];
        AvatarCache cache = new AvatarCache();
        cache.init("bob@189.cn", "pw", Runnable::run);
        cache.setCallback(new ImageLoadCallback() {
            public void onLoadStarted() {
            }

            public void onLoadComplete(String key, Bitmap bitmap) {
                loaded[0] = bitmap;
            }

            public void onLoadFailed(String key, Throwable error) {
                throw new AssertionError(error);
            }
        });
        cache.load("alice@189.cn");
        assertNotNull(loaded[0]);
        assertNotNull(cache.getEntry("alice@189.cn").bitmap);
        cache.load("carol@189.cn");
        assertNull(cache.getEntry("carol@189.cn").bitmap);
    }
}
