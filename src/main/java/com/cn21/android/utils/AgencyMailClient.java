package com.cn21.android.utils;

import com.cyrovio.mailapp.util.ServerSetting;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

/** Sends agency mailbox operations to the webmail server; the reply text holds "result:<code>". */
public final class AgencyMailClient {
    private static final String URL = ServerSetting.url("http://mail.webmail.example/webmail/agencyMail.do");

    private AgencyMailClient() {
    }

    /** The reply body, or null when the server can't be reached or answers other than 200. */
    public static String send(AgencyMailRequest request) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("type", String.valueOf(request.type)));
        form.add(new BasicNameValuePair("action", request.action));
        form.add(new BasicNameValuePair("account", request.account));
        form.add(new BasicNameValuePair("index", String.valueOf(request.index)));
        form.add(new BasicNameValuePair("position", request.position));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(URL);
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse response = client.execute(post);
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            return response.getStatusLine().getStatusCode() == 200 ? body : null;
        } catch (Exception e) {
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
