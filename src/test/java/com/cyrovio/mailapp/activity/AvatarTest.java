package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import stubserver.LocalServer;

/** A corporate account uploads its own avatar when its settings are saved and shows it; others get a letter avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    private final TestEnv env = new TestEnv();
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        server.users.add(TestEnv.EMAIL, TestEnv.PASSWORD);
    }

    @After
    public void stop() {
        env.stop();
        server.stop();
    }

    @Test
    public void croppedAvatarIsUploadedAndShown() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CorpAccount account = new TestEnv().corpAccount();
        MailSetCustomActivity.startForAccount(caller, account.getUuid());
        MailSetCustomActivity edit = Robolectric.buildActivity(MailSetCustomActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        edit.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        edit.onActivityResult(0, Activity.RESULT_OK, null);
        assertTrue(TestEnv.await(edit::isFinishing));
        for (int i = 0; i < 20; i++) { // the save's end does not upload it again
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        try (InputStream in = CorpMailApi.create(account).downloadHeader(TestEnv.EMAIL, "personal")) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }

        ImageView own = new ImageView(caller);
        MainActivity.showAccountAvatar(caller, account, own);
        assertTrue(TestEnv.await(() -> own.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) own.getDrawable()).getBitmap())));
        account.setCorpMail(false);
        ImageView letter = new ImageView(caller);
        MainActivity.showAccountAvatar(caller, account, letter);
        Bitmap shown = ((BitmapDrawable) letter.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    private static boolean isRed(Bitmap b) {
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(p) > 200 && Color.green(p) < 50;
    }
}
