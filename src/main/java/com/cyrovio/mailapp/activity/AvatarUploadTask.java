/*
 * Background task that uploads a chosen avatar bitmap to a cloud service, caches it locally and
 * drives the personal settings screen around the upload. The account password is read from its
 * store URI and used to get a token, then a session, and the session uploads the bitmap. If the
 * upload returns a portrait URL, the bitmap is saved under a key built from the nickname and mail
 * domain. The UI thread then either shows a toast and opens the accounts screen, or offers a
 * retry/skip dialog handled by AvatarRetryListener.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.ecloud.netapi.ECloudConfig;
import com.cyrovio.mailapp.avatar.AvatarStore;
import com.cyrovio.mailapp.cloud189sdk.CloudConnection;
import com.cyrovio.mailapp.cloud189sdk.CloudSdk;
import com.cyrovio.mailapp.cloud189sdk.CloudSession;
import com.cyrovio.mailapp.cloud189sdk.data.CloudConstants;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudResponseException;
import com.cyrovio.mailapp.cloud189sdk.data.LoginRequest;
import com.cyrovio.mailapp.cloud189sdk.data.PortraitInfo;
import com.cyrovio.mailapp.cloud189sdk.data.TokenInfo;
import com.fsck.k9.K9;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 上传头像：上传成功，跳转至账号页面；上传失败提示上传失败，两个选择“重试”/“跳过”
 */
class AvatarUploadTask extends AsyncLoadTask<Bitmap, Void, Boolean> {
    final PersonalSettingsActivity activity;

    private CloudClient taskManager = null;

    public AvatarUploadTask(PersonalSettingsActivity activity, CloudClient manager) {
        super(manager);
        this.activity = activity;
        taskManager = manager;
        // Registers with the CloudClient so the manager tracks this task; onPostExecute
        // unregisters it.
        taskManager.register(this);
    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        CloudSession session = null;
        URI store = null;
        try {
            store = new URI(activity.account.getStoreUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String pass = "";
        if (store != null) {
            // The password is the third colon-separated part of the user info. For example,
            // "a:b:p%40ss" gives "p@ss" after URL decoding. If the URI fails to parse, pass stays
            // "".
            String[] userInfo = store.getUserInfo().split(":");
            try {
                pass = URLDecoder.decode(userInfo[2], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported unsupported, the raw, still-encoded text is used instead.
                pass = userInfo[2];
            }
        }
        CloudSdk sdk = CloudSdk.getInstance();
        sdk.setAppCredentials(ECloudConfig.appKey, ECloudConfig.appSecret);
        CloudConnection connection = sdk.createConnection();
        try {
            TokenInfo tokeninfo = connection.login(activity.account.getEmail(), pass);
            // The token from the first login is exchanged for a session through LoginRequest;
            // expiresIn is narrowed to int.
            LoginRequest request = new LoginRequest(activity.account.getEmail(), tokeninfo.accessToken, CloudConstants.msAppSecret, (int) tokeninfo.expiresIn);
            session = sdk.login(request);
            Bitmap inBitmap = bitmaps[0];
            PortraitInfo info = session.uploadHeader(inBitmap);
            if (null != info && !TextUtils.isEmpty(info.headPortraitUrl)) {
                String nickName = AccountUtils.getNickname(K9.app, activity.account.getEmail());
                String headKey = !TextUtils.isEmpty(nickName) ? nickName
                        + activity.account.getEmail().substring(activity.account.getEmail().indexOf(
                        "@")) : activity.account.getEmail();
                return AvatarStore.getInstance().saveAvatar(headKey, inBitmap);
            }
            // A missing result or an empty portrait URL counts as a failed upload.
            return false;
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (ECloudResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Connection and session are both closed on every path. The session is null when login
            // failed before it was created.
            if (connection != null) {
                connection.close();
            }
            if (session != null) {
                session.close();
            }
        }
        // Each caught exception falls through to here and is reported as a failed upload.
        return false;
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is non-cancelable and stored on the activity so onPostExecute can
        // dismiss it.
        activity.tracker = DialogHelper.showProgressDialog(activity, "正在上传头像...");
        activity.tracker.setCancelable(false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // After unregistering, the manager field is cleared; a retry builds a new task instead of
        // reusing this one.
        taskManager.unregister(this);
        taskManager = null;
        if (null != activity.tracker) {
            activity.tracker.dismiss();
        }
        if (aBoolean) {
            PhoneUtils.showToast(activity.getApplicationContext(), "设置头像成功", Toast.LENGTH_SHORT);
            Accounts.openAccounts(activity);
            activity.finish();
        } else {
            // "Retry" runs the upload again and "skip" goes to the accounts screen; both are
            // handled in AvatarRetryListener.
            DialogHelper.showConfirmDialog(activity, "提示", "设置头像失败", "重试", "跳过",
                    new AvatarRetryListener(this));
        }
    }
}
