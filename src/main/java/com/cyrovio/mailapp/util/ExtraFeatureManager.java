/*
 * Posts a series of reminder notifications with fixed texts while no mail account exists on the
 * device. The slots are stored as a JSON list of PromoteRecord in a file under the app directory.
 * The first checkReminders call creates four slots at fixed offsets from now. Each later call
 * reads the slots, sorts them latest first, and then either schedules timer tasks for slots not
 * yet due or notifies the latest slot that is due. notifyReminder marks slots as done and rewrites
 * the file, and every timer task calls checkReminders again, so the single instance owns the file
 * path, the record list and the timer.
 */
package com.cyrovio.mailapp.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.utils.JsonUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.StorageUtils;
import com.fsck.k9.Account;
import com.fsck.k9.helper.NotificationBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 激活提醒功能相关.
 */
public class ExtraFeatureManager {
    // 3天, 1周, 2周, 3周
    private static final int[] REMINDER_INTERVALS = {3 * 24 * 3600 * 1000, 7 * 24 * 3600 * 1000, 2 * 7 * 24 * 3600
            * 1000, 3 * 7 * 24 * 3600 * 1000}; // 引导用户激活手机的提示间隔(每个间隔只提示一次）

    private String filePath; // 存放激活相关信息的文件

    /**
     * In-memory copy of the slots, replaced on each checkReminders call and written back by
     * notifyReminder.
     */
    ArrayList<PromoteRecord> records;

    private static ExtraFeatureManager instance;

    Timer timer;

    /**
     * 单例模式.
     */
    private ExtraFeatureManager() {
        init();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ExtraFeatureManager getInstance() {
        if (instance == null) {
            instance = new ExtraFeatureManager();
        }
        return instance;
    }

    /**
     * 主要完成文件路径的初始化和计时器对象的初始化.
     */
    private void init() {
        // mkdirs makes sure the directory exists before the file is first written.
        File file = StorageUtils.getAppDir();
        file.mkdirs();
        filePath = file + File.separator + "PromoteActivationInfo.txt";
        timer = new Timer();
    }

    /**
     * 从文件中读取激活提醒信息，并据此通过计时器对象生成和启动任务，若没有激活提醒信息文件，则生成该文件（初始化时倒计时到期时间，状态为-1：未到提醒槽口）.
     * 
     * @param context
     */
    public void checkReminders(Context context) {
        long currentTime = System.currentTimeMillis();
        // Each check schedules the pending slots afresh on a new timer.
        timer.cancel();
        timer = new Timer();

        File file = new File(filePath);
        if (file == null || file.exists() == false) { // 文件不存在
            // 初始化
            records = new ArrayList<PromoteRecord>();
            for (int interval : REMINDER_INTERVALS) {
                PromoteRecord record = new PromoteRecord(this);
                record.status = -1;
                // Example: 3 days is 259,200,000 ms and 3 weeks is 1,814,400,000 ms; both fit in
                // an int, which is widened when added to the long time.
                long time = currentTime + interval;
                record.time = time;
                records.add(record);

                // First-run tasks are ActivationReminderTask and later passes schedule
                // ActivationCheckTask; both simply rerun this method.
                TimerTask task = new ActivationReminderTask(this, context);
                timer.schedule(task, new Date(time));
            }

            // 生成流水文件
            String recordsJSON = JsonUtils.toJsonWithType(records, new RecordListTypeToken(this));
            // If serialization gives empty text, no file is written, and the next call creates the
            // slots again.
            if (!TextUtils.isEmpty(recordsJSON)) {
                saveRecords(recordsJSON);
            }
        } else { // 文件存在则从中找到未到提醒槽口状态的最小提醒点(最大时间值），

            // 解析records对象
            String storedRecordsStr = readFile(file);
            records = JsonUtils.fromJson(storedRecordsStr, new StoredListTypeToken(this));

            // Unreadable or empty content returns before anything is scheduled, and the new timer
            // stays idle.
            if (records == null || records.isEmpty()) {
                return;
            }

            // 对records按时间进行排序
            Collections.sort(records, new RecordTimeComparator(this));

            PromoteRecord record;
            long time;
            for (int i = 0; i < records.size(); i++) {
                record = records.get(i);
                int status = record.status;
                time = record.time;

                if (status != -1) { // 一旦现状不再是未到提醒槽口的状态: 说明其后的时间点无需检查，退出
                    // At index 0 nothing has been scheduled yet, so the new timer is cancelled and
                    // no task runs until the next call.
                    if (timer != null && i == 0) {
                        timer.cancel(); // 销毁计时器对象
                    }
                    break;
                }
                // Example: ten days after the first run, the 21-day and 14-day slots are
                // scheduled, the 7-day slot is due and gets the i == 2 text, and the loop stops,
                // so the 3-day slot is never shown.
                if (currentTime >= time) { // 已到提醒时间，发出对应的提醒
                    if (i == 0) {
                        notifyReminder(context, "一端在手，多帐号管理", "189邮箱能帮您代收管理其他邮箱，多帐号管理不用愁", time);
                    } else if (i == 1) {
                        notifyReminder(context, "超大存储空间", " 天翼云超大空间，帮你减轻手机存储负担", time);
                    } else if (i == 2) {
                        notifyReminder(context, "赠送免费短信", "通过189邮箱客户端可以免费发短信哦", time);
                    } else if (i == 3) {
                        notifyReminder(context, "您的189邮箱还未使用", "手机号就是邮箱帐号，超大存储空间，免费短信", time);
                    }
                    break;
                } else { // 未到提醒槽口则先启动计时器任务，以待timespan到后向用户提醒
                    TimerTask task = new ActivationCheckTask(this, context);
                    timer.schedule(task, new Date(time));
                }
            }
        }

    }

    /**
     * 检查本地帐户，若已有帐户则将所有提醒项置为无需再提醒；否则发出本次提醒并更新对应记录的状态.
     * 
     * @param context
     * @param content 滚动提示及标题
     * @param reminderPhrase 通知内容
     * @param time 本次提醒项的时间
     */
    private void notifyReminder(Context context, String content, String reminderPhrase, long time) {
        // Any existing account ends the feature: every slot is set to 1 and saved, so later checks
        // stop at index 0.
        Account[] accounts = com.fsck.k9.Preferences.getPreferences(context).getAccounts();
        if (accounts != null && accounts.length > 0) {
            // 已有帐户时所有提醒项置为1：无需再提醒的状态
            if (records != null && !records.isEmpty()) {
                for (PromoteRecord record : records) {
                    record.status = 1;
                }
                // 更新流水文件
                String recordsJSON = JsonUtils.toJson(records);
                if (!TextUtils.isEmpty(recordsJSON)) {
                    saveRecords(recordsJSON);
                }
            }
        } else { // 提醒本次槽口对应的提醒内容
             // 发启一个通知栏提示
            NotificationManager notificationManager;
            NotificationBuilder notificationBuilder;
            Intent intent;

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = NotificationBuilder.createInstance(context);
            notificationBuilder.setWhen(System.currentTimeMillis());

            notificationBuilder.setTicker(content);
            notificationBuilder.setContentTitle(content);
            // Tapping the notice starts the app through its own launch intent.
            intent = PhoneUtils.getLaunchIntent(context, context.getPackageName());

            notificationBuilder.setSmallIcon(DrawableRes.stat_notify_email_generic); // 设置图标资源
            notificationBuilder.setContentText(reminderPhrase);
            notificationBuilder.setAutoCancel(true);

            // 点击后打开应用
            PendingIntent phoneFirstPendingIntent = PendingIntent.getActivity(context, -201314,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(phoneFirstPendingIntent);

            // 声音提示
            Uri uri = Uri.parse("content://settings/system/notification_sound");
            notificationBuilder.setSound(uri);

            // 震动提示
            long[] pattern = {200, 200, 200, 200};
            notificationBuilder.setVibrate(pattern);

            // The fixed id -201314 is also the PendingIntent request code, so each reminder
            // replaces the previous one.
            notificationManager.notify(-201314, notificationBuilder.getNotification());

            // 更新当前提醒项的状态为：不用再提醒，即使再有机会也不提醒
            if (records != null && !records.isEmpty()) {
                for (PromoteRecord record : records) {
                    // Only the record with this exact time is marked, but because checkReminders
                    // walks from the latest slot and stops at the first one not equal to -1, every
                    // earlier slot is silenced too.
                    if (record.time == time) {
                        record.status = 1;
                        break;
                    }
                }

                // 更新流水文件
                String recordsJSON = JsonUtils.toJson(records);
                if (!TextUtils.isEmpty(recordsJSON)) {
                    saveRecords(recordsJSON);
                }
            }
        }
    }

    /**
     * 读取文件的内容（便于对此转换为string，进而解析为list<PromoteRecord>）.
     * 
     * @param storedRecord
     * @return
     */
    private synchronized String readFile(File storedRecord) {

        // Reads the whole file in 256-byte chunks; it returns null when the file is missing, empty
        // or nothing was read, and otherwise the bytes decoded as UTF-8.
        FileInputStream fis = null;
        ByteArrayBuffer baf = null;
        String charset = "UTF-8";

        try {
            if (storedRecord.exists()) {
                fis = new FileInputStream(storedRecord);
                byte[] buffer = new byte[256];
                baf = new ByteArrayBuffer(256);
                int current = 0;
                // read returns -1 at end of file, and bytes read before an IOException are still
                // kept.
                while ((current = fis.read(buffer)) >= 0) {
                    baf.append(buffer, 0, current);
                }
            }

        } catch (FileNotFoundException e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (IOException e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (baf != null && !baf.isEmpty()) {
            try {
                return new String(baf.toByteArray(), charset);
            } catch (UnsupportedEncodingException ex) {
            }
        }
        return null;
    }

    /**
     * 把json信息写到指定文件中.
     * 
     * @param recordsJSON
     */
    private synchronized void saveRecords(String recordsJSON) {

        // Truncates and rewrites the whole file in UTF-8. Both this and readFile synchronize on
        // the instance, so a read and a write never overlap. Exceptions are printed and not passed
        // on.
        FileOutputStream out = null;

        try {
            File dataFile = new File(filePath);
            out = new FileOutputStream(dataFile);
            out.write(recordsJSON.toString().getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        } catch (UnsupportedEncodingException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
