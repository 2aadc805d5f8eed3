package com.cyrovio.mailapp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.cyrovio.mailapp.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A due activation reminder is shown while there is no account; once there is one, reminders end. */
@RunWith(RobolectricTestRunner.class)
public class ActivationReminderTest {
    private static final long DAY = 24 * 3600 * 1000L;

    /** The record file the manager keeps (fixed when the one instance was made). */
    private static File recordFile(ExtraFeatureManager manager) throws Exception {
        Field path = ExtraFeatureManager.class.getDeclaredField("filePath");
        path.setAccessible(true);
        File file = new File((String) path.get(manager));
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void dueReminderShownOnlyWithoutAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExtraFeatureManager manager = ExtraFeatureManager.getInstance();
        File file = recordFile(manager);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        long now = System.currentTimeMillis();
        Files.write(file.toPath(), ("[{\"status\":-1,\"time\":" + (now - 1000) + "},{\"status\":-1,\"time\":" + (now + 4 * DAY)
                + "},{\"status\":-1,\"time\":" + (now + 11 * DAY) + "},{\"status\":-1,\"time\":" + (now + 18 * DAY) + "}]")
                .getBytes(StandardCharsets.UTF_8));
        manager.checkReminders(app);
        assertNotNull(shadowOf(nm).getNotification(-201314));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"status\":1"));

        nm.cancelAll();
        Files.write(file.toPath(), ("[{\"status\":-1,\"time\":" + (now - 1000) + "},{\"status\":-1,\"time\":" + (now + 4 * DAY) + "}]")
                .getBytes(StandardCharsets.UTF_8));
        new TestEnv().account();
        manager.checkReminders(app);
        assertNull(shadowOf(nm).getNotification(-201314));
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("-1"));
    }

    @Test
    public void laterReminderStillShownWhenAppStartsAfterAnEarlierShownOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExtraFeatureManager manager = ExtraFeatureManager.getInstance();
        File file = recordFile(manager);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The first slot was shown a day ago; the next one is still pending and comes due shortly.
        long now = System.currentTimeMillis();
        Files.write(file.toPath(), ("[{\"status\":1,\"time\":" + (now - DAY) + "},{\"status\":-1,\"time\":" + (now + 300) + "}]")
                .getBytes(StandardCharsets.UTF_8));
        manager.checkReminders(app);
        assertTrue(TestEnv.await(() -> shadowOf(nm).getNotification(-201314) != null));
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("-1"));
    }
}
