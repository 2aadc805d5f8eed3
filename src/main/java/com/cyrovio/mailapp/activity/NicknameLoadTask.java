/*
 * Background task that fetches the account's sender display name from the mail API and writes it
 * into the personal settings screen and the saved account. The password comes from the third
 * colon-separated part of the store URI's user info. On the UI thread, the result becomes the
 * account description and fills nameEdit; if the result is empty, the local part of the e-mail
 * address is used instead. LoadCallback hooks bracket the work. Cancellation releases the API and
 * fills in the same fallback only if the field is still empty.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

class NicknameLoadTask extends AsyncLoadTask<Void, Void, String> {
    final PersonalSettingsActivity activity;

    private CloudClient taskManager = null;
    private LoadCallback callback = null;
    /**
     * Kept as a field so onCancelled can release it, as well as the finally block in
     * doInBackground.
     */
    private MailApi mailApi = null;


    public NicknameLoadTask(PersonalSettingsActivity activity, CloudClient manager, LoadCallback callback) {
        super(manager);
        this.activity = activity;
        taskManager = manager;
        this.callback = callback;
        taskManager.register(this);
    }

    @Override
    protected String doInBackground(Void... params) {
        URI store = null;
        try {
            store = new URI(activity.account.getStoreUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String pass = "";
        if (store != null) {
            // For example, user info "a:b:p%40ss" yields the password "p@ss".
            String[] userInfo = store.getUserInfo().split(":");
            try {
                pass = URLDecoder.decode(userInfo[2], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                pass = userInfo[2];
            }
        }
        // Created here and released in finally, whether or not getSenderName succeeds.
        mailApi = MailApi.forAccount(activity.account.getEmail(), pass);
        String nickname = null;
        try {
            nickname = mailApi.getSenderName();
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (MailAPIException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mailApi.release();
        }
        // Null when a caught exception occurred; onPostExecute treats that the same as an empty
        // name.
        return nickname;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        if (!TextUtils.isEmpty(s)) {
            activity.senderName = s;
        } else {
            activity.senderName = activity.account.getEmail();
            activity.senderName = activity.senderName
                    .substring(
                            0,
                            activity.senderName.indexOf("@") == -1 ? activity.senderName
                                    .length() : activity.senderName.indexOf("@"));
        }
        activity.account.setDescription(activity.senderName);
        // The account is saved while holding the account manager's lock.
        synchronized (activity.accountManager) {
            if (null != activity.account) {
                activity.account.save(activity.accountManager);
            }
        }
        activity.nameEdit.setText(activity.senderName);
        // Places the cursor at the end of the shown name.
        activity.nameEdit.setSelection(activity.senderName.length());
        if (callback != null) {
            callback.onEnd();
        }
        super.onPostExecute(s);
        // Unregistering under the manager's lock and clearing the field keeps onPostExecute and
        // onCancelled from unregistering twice.
        if (taskManager != null) {
            synchronized (taskManager) {
                taskManager.unregister(this);
                taskManager = null;
            }
        }
    }

    @Override
    public void onCancelled() {
        if (mailApi != null) {
            mailApi.release();
        }
        if (taskManager != null) {
            synchronized (taskManager) {
                taskManager.unregister(this);
                taskManager = null;
            }
        }
        // Unlike onPostExecute, a name already in the field is left alone here, and the account is
        // not saved.
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            activity.senderName = activity.account.getEmail();
            activity.senderName = activity.senderName
                    .substring(
                            0,
                            activity.senderName.indexOf("@") == -1 ? activity.senderName
                                    .length() : activity.senderName.indexOf("@"));
            activity.account.setDescription(activity.senderName);
            activity.nameEdit.setText(activity.senderName);
            activity.nameEdit.setSelection(activity.senderName.length());
        }
        super.onCancelled();
    }
}
