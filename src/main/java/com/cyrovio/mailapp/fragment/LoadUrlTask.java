/*
 * Background task that works out which URL the fragment's web view should load. With no fragment
 * url, it reads the password from the account's store URI and asks GameApi for a page URL;
 * otherwise it uses buildUrl. The constructor registers the task with the cloud client.
 * onPostExecute unregisters it from the fragment's loader and loads the result into the web view
 * only when the result is non-empty.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.mailapi.GameApi;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

class LoadUrlTask extends AsyncLoadTask<Void, Void, String> {
    final WebPageActivityFragment fragment;

    public LoadUrlTask(WebPageActivityFragment fragment, CloudClient cloudClient) {
        super(cloudClient);
        this.fragment = fragment;
        if (cloudClient != null) {
            cloudClient.register(this);
        }
    }

    protected String doInBackground(Void... param) {
        String result = "";
        // A null or empty url selects the remote fetch path.
        if (TextUtils.isEmpty(this.fragment.url)) {
            String password = "";
            URI uri = null;
            try {
                URI parsed = new URI(this.fragment.account.getStoreUri());
                uri = parsed;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            if (uri != null) {
                // user info has the form "type:user:password"
                String[] parts = uri.getUserInfo().split(":");
                try {
                    // The third field is URL-decoded; for example "imap:me:p%40ss" yields "p@ss".
                    password = URLDecoder.decode(parts[2], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Falls back to the raw, undecoded field.
                    password = parts[2];
                }
            }

            GameApi api = GameApi.create(this.fragment.email, password);

            try {
                result = api.fetchPageUrl();
            } catch (CancellationException e) {
                e.printStackTrace();
            } catch (MailAPIException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            result = this.fragment.buildUrl();
        }

        return result;
    }

    protected void onPostExecute(String param) {
        // Drops this task from the fragment's loader before the result is used.
        if (this.fragment.loader != null) {
            this.fragment.loader.unregister(this);
        }
        if (!TextUtils.isEmpty(param)) {
            this.fragment.webView.loadUrl(param);
        }
        super.onPostExecute(param);
    }
}
