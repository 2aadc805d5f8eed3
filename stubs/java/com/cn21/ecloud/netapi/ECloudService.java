/*
 * Stand-in for the cloud-drive SDK (com.cn21.ecloud): the drive's client. It talks JSON over HTTP to
 * <mailapp.server or http://api.cloud.example>/ecloud/; a refused request answers HTTP 400 with
 * {"errorCode":n,"errorMsg":"..."} and throws ECloudResponseException.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.nio.charset.StandardCharsets;

public class ECloudService {
    private static final Gson GSON = new Gson();

    private final EcloudApi api;
    private final DefaultHttpClient client = new DefaultHttpClient();
    private HttpRequestBase current;
    private boolean aborted;

    ECloudService(EcloudApi api) {
        this.api = api;
    }

    static String baseUrl() {
        return System.getProperty("mailapp.server", "http://api.cloud.example") + "/ecloud/";
    }

    public AccessToken login(String number, String password) throws ECloudResponseException, IOException {
        return call(true, "login", AccessToken.class, "number", number, "password", password,
                "appKey", AccountWriter.appKey);
    }

    public FileList listFiles(long folderId, int fileType, int mediaType, int orderBy, int descending, int pageNum)
            throws ECloudResponseException, ClientProtocolException, IOException {
        return call(false, "listFiles", FileList.class, "folderId", String.valueOf(folderId));
    }

    public Folder createFolder(long parentFolderId, String name) throws ECloudResponseException, IOException {
        return call(true, "createFolder", Folder.class, "parentFolderId", String.valueOf(parentFolderId), "folderName", name);
    }

    public void renameFolder(long folderId, String name) throws ECloudResponseException, IOException {
        call(true, "renameFolder", null, "folderId", String.valueOf(folderId), "destFolderName", name);
    }

    public void renameFile(long fileId, String name) throws ECloudResponseException, IOException {
        call(true, "renameFile", null, "fileId", String.valueOf(fileId), "destFileName", name);
    }

    public void deleteFolder(long folderId) throws ECloudResponseException, IOException {
        call(true, "deleteFolder", null, "folderId", String.valueOf(folderId));
    }

    public void deleteFile(long fileId) throws ECloudResponseException, IOException {
        call(true, "deleteFile", null, "fileId", String.valueOf(fileId));
    }

    public String getDownloadUrl(long fileId) throws ECloudResponseException, IOException {
        return call(false, "getFileDownloadUrl", JsonObject.class, "fileId", String.valueOf(fileId)).get("fileDownloadUrl").getAsString();
    }

    /** Uploads a local file into a folder of the drive. */
    public File uploadFile(long folderId, java.io.File file, String name) throws ECloudResponseException, IOException {
        HttpPost post = new HttpPost(baseUrl() + "upload.do?" + URLEncodedUtils.format(pairs(
                "parentFolderId", String.valueOf(folderId), "fileName", name), StandardCharsets.UTF_8));
        post.setEntity(new FileEntity(file));
        return read(send(post), File.class);
    }

    /** The content behind a download URL; the caller closes it. */
    public InputStream download(String url) throws ECloudResponseException, IOException {
        HttpResponse response = send(new HttpGet(url));
        check(response);
        return response.getEntity().getContent();
    }

    public void abort() {
        HttpRequestBase request;
        synchronized (this) {
            aborted = true;
            request = current;
        }
        if (request != null) {
            request.abort();
        }
    }

    /** Sends to <base>/<path>.do, the parameters as a form (post) or in the query. */
    private <T> T call(boolean post, String path, Class<T> type, String... params)
            throws ECloudResponseException, IOException {
        String url = baseUrl() + path + ".do";
        HttpRequestBase request;
        if (post) {
            HttpPost form = new HttpPost(url);
            form.setEntity(new UrlEncodedFormEntity(pairs(params), StandardCharsets.UTF_8));
            request = form;
        } else {
            request = new HttpGet(url + "?" + URLEncodedUtils.format(pairs(params), StandardCharsets.UTF_8));
        }
        return read(send(request), type);
    }

    private static <T> T read(HttpResponse response, Class<T> type) throws ECloudResponseException, IOException {
        try {
            check(response);
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            return type == null ? null : GSON.fromJson(body, type);
        } finally {
            EntityUtils.consumeQuietly(response.getEntity());
        }
    }

    private HttpResponse send(HttpRequestBase request) throws IOException {
        synchronized (this) {
            if (aborted) {
                throw new CancellationException();
            }
            current = request;
        }
        if (api != null) {
            request.setHeader("accessToken", api.getAccessToken());
        }
        try {
            return client.execute(request);
        } catch (IOException e) {
            if (aborted) {
                throw new CancellationException();
            }
            throw e;
        }
    }

    private static void check(HttpResponse response) throws ECloudResponseException, IOException {
        int status = response.getStatusLine().getStatusCode();
        if (status == 400) {
            JsonObject error = GSON.fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), JsonObject.class);
            throw new ECloudResponseException(error.get("errorCode").getAsInt(), error.get("errorMsg").getAsString());
        }
        if (status != 200) {
            EntityUtils.consumeQuietly(response.getEntity());
            throw new IOException("HTTP " + status);
        }
    }

    private static List<NameValuePair> pairs(String... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i += 2) {
            pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        return pairs;
    }
}
