/*
 * Fetches a payment key for an email account in the background and opens the pay center web page
 * with it. onPreExecute registers the task with the cloud client and posts a progress dialog, and
 * doInBackground takes the password from the current account's server URI and asks MailApi for the
 * key. onPostExecute dismisses that dialog, then reports an error or saves the token and launches
 * the page.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;

import com.cn21.android.paycenter.sdk.ui.PayCenterWebViewActivity;
import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

class PayCenterTask extends AsyncLoadTask<String, Void, String>{
    /**
     * Set by doInBackground on a caught failure and read by onPostExecute to choose the outcome.
     */
    Exception error;
    String email;
    final MainActivityNavigationFragment fragment;
    public PayCenterTask(MainActivityNavigationFragment context, CloudClient client ) {
        super(client);
        this.fragment = context;
    }
    @Override
    protected String doInBackground(String... emails) {
        // Only the first argument is used.
        this.email = emails[0];
        String payCode;
        try {
            if (this.fragment.currentAccount != null) {
                String pwd = "";
                URI uri = null;
                try {
                    uri = new URI(this.fragment.currentAccount.getServerUri());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (uri != null) {
                    // the password is the third part of the URI's user info
                    String[] userinfo = uri.getUserInfo().split(":");
                    try {
                        // Percent-encoded characters are decoded, so p%40ss becomes p@ss; if UTF-8
                        // were unsupported the raw segment is used.
                        pwd = URLDecoder.decode(userinfo[2], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        pwd = userinfo[2];
                    }
                }
                String token = MailApi.forAccount(email, pwd).generatePayKey();
                // The key is returned straight away, leaving error null.
                return token;
            }
            // Without a current account the result is null and no error is recorded, so
            // onPostExecute only dismisses the dialog.
            payCode = null;
        } catch (CancellationException e1) {
            e1.printStackTrace();
            error = e1;
            payCode = null;
        } catch (MailAPIException e) {
            e.printStackTrace();
            error = e;
            payCode = null;
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
            payCode = null;
        }
        return payCode;
    }
    @Override
    protected void onPreExecute() {
        client.addTask(this);
        this.fragment.activity.runOnUiThread(new ShowProgressRunnable(this));
    }
    @Override
    protected void onPostExecute(String token) {
        if (this.fragment.accountListController != null && this.fragment.accountListController.isShowing()) {
            this.fragment.accountListController.dismiss();
        }
        if (error != null) {
            // A cancelled task ends quietly, with no message shown.
            if (error instanceof CancellationException) {
                return;
            }
            if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
                this.fragment.activity.runOnUiThread(new ShowNetworkErrorRunnable(this));
            }
        } else if (!TextUtils.isEmpty(token)) {
            AccountUtils.saveToken(this.fragment.activity, email, token);
            // The stored account name replaces the raw email before it is handed to the web page.
            email = AccountUtils.getAccountName(this.fragment.activity, email);
            PayCenterWebViewActivity.actionToBuyCenterWebPage(this.fragment.activity, null, "YOUR_PAY_CENTER_APP_ID", email, token);
        }

        super.onPostExecute(token);
    }
}
