/*
 * Background task that asks the mail API for an online preview of the activity's attachment and
 * loads the returned URL into its WebView. doInBackground parses the account's store URI, decodes
 * the third colon-separated user-info field as the user email, and calls getMailPreview with
 * internalDate plus one, the subject and the partId. onPreExecute shows a progress message;
 * onPostExecute either loads the URL or shows an error toast and finishes the activity. The
 * constructor registers the task with the CloudClient.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.mailapi.data.PreviewInfo;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

class PreviewUrlTask extends AsyncLoadTask<Void, Void, String> {

    final AttachmentPreviewActivity activity;

    public PreviewUrlTask(AttachmentPreviewActivity attachmentpreviewactivity, CloudClient cloudclient)
    {
        super(cloudclient);
        activity = attachmentpreviewactivity;
        cloudclient.addTask(this);
    }

    @Override
    protected String doInBackground(Void... avoid)
    {
        URI hostUri = null;
        try {
            hostUri = new URI(activity.account.getStoreUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The user info needs at least three colon-separated fields; the third holds the
        // URL-encoded email, so "x:y:me%40host" yields "me@host".
        String[] userInfos = hostUri.getUserInfo().split(":");
        String userEmail = null;
        try {
            userEmail = URLDecoder.decode(userInfos[2], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            userEmail = userInfos[2];
            e.printStackTrace();
        }
        MailApi api = MailApi.forAccount(activity.account.getEmail(), userEmail);
        PreviewInfo attachmentoffline;
        try {
            // A cancellation, API error or I/O error returns null, which onPostExecute treats as
            // failure.
            attachmentoffline = api.getMailPreview(activity.internalDate+1,  activity.subject, String.valueOf(activity.partId));
        } catch (CancellationException e) {
            e.printStackTrace();
            return null;
        } catch (MailAPIException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return attachmentoffline.ret;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgress("正在获取预览地址,请稍候...");
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // initFormats runs whether or not a URL came back.
        activity.initFormats();
        if(s!=null) {
            // The returned URL is also stored in the mimeType field before it is loaded.
            activity.mimeType = s;
            activity.webView.loadUrl(s);
        } else {
            PhoneUtils.showToast(activity.getApplicationContext(), "在线预览出错，请稍后再试...");
            activity.finish();
        }
    }

    @Override
    public void cancel()
    {
        super.cancel();
    }
    

}
