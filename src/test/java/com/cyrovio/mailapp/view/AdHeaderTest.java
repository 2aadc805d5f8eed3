package com.cyrovio.mailapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cn21.android.utils.ImageFileCache;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.LocalServer;

/** A corporate account's list header shows the stored advert when pulled; a refresh asks the ad service again. */
@RunWith(RobolectricTestRunner.class)
public class AdHeaderTest {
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
    public void pullShowsStoredAdvertAndRefreshDropsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CorpAccount account = new TestEnv().corpAccount();
        String key = account.getUuid() + "." + activity.getString(StringRes.ad_picture);
        // What the ad task stores for a served advert: its picture in the cache and its entry in the preferences.
        ShadowStatFs.registerStats(StorageUtils.getRootDir(), 100000, 100000, 100000);
        File png = File.createTempFile("advert", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ImageFileCache(activity.getString(StringRes.ad_picture)).saveUrlContent(png.toURI().toString(), String.valueOf(TestEnv.EMAIL.hashCode()));
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.prefs.edit().putString(key, "{\"value\":\"ad\",\"url\":\"http://corp.example/ad\",\"type\":2}").commit();
        list.setAccount(account);
        list.setOnGetDataListener(() -> { });

        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, list.adImage.getVisibility());
        Bitmap shown = ((BitmapDrawable) list.adImage.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight() * 2);

        list.startRefreshing();
        assertFalse(list.prefs.contains(key));
        assertTrue(TestEnv.await(() -> list.adRequested));
        assertFalse(list.prefs.contains(key));
    }
}
