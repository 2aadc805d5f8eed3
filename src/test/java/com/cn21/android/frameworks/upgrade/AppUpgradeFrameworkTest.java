package com.cn21.android.frameworks.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;
import stubserver.UpgradeHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpgradeFrameworkTest {
    @Test
    public void offersOnlyANewerVersionAndDownloadsIt() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
            AppUpgradeFramework framework = new AppUpgradeFramework(Robolectric.buildActivity(Activity.class).setup().get());
            framework.setListener(new UpgradeListener() {
                public boolean onEvent(int type, Object data) {
                    events.add(new Object[] { type, data });
                    return true;
                }

                public void onError(int type, Object error) {
                    events.add(new Object[] { type, error });
                }
            });
            // The host the code names is replaced by the local server (mailapp.server).
            String url = "http://upgrade.mailapp.example/upgrade/check.do";

            UpgradeHandler.publish(1, 1, "有新版本", "修复问题", new byte[] { 1 });
            framework.checkUpgrade(url, "7");
            assertEquals(5, events.take()[0]);

            byte[] apk = new byte[20000];
            apk[19999] = 7;
            UpgradeHandler.publish(2, 0, "有新版本", "修复问题", apk);
            framework.checkUpgrade(url, "7");
            Object[] offer = events.take();
            assertEquals(2, offer[0]);
            assertEquals(0, ((UpgradeResult) offer[1]).updateType);
            assertEquals("有新版本", ((UpgradeResult) offer[1]).message);

            framework.startDownload();
            Object[] started = events.poll(10, TimeUnit.SECONDS);
            Object[] done = events.poll(10, TimeUnit.SECONDS);
            assertEquals(3, started[0]);
            assertEquals(4, done[0]);
            assertArrayEquals(apk, Files.readAllBytes(((File) done[1]).toPath()));
            UpgradeInfo info = (UpgradeInfo) started[1];
            assertEquals(apk.length, info.getTotalSize());
            assertEquals(apk.length, info.getDownloadedSize());
        } finally {
            server.stop();
        }
    }
}
