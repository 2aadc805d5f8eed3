package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.net.http.HttpRequest;
import com.cyrovio.mailapp.report.bean.ReportRequestBean;
import com.cyrovio.mailapp.report.exception.ReportException;

import java.io.Closeable;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.util.EntityUtils;

/**
 * Base of the report actions: parses a queued request's data into its bean and sends it over HTTP.
 */
public abstract class AccountWriter {
    private static final DefaultHttpClient client = createClient();

    private static DefaultHttpClient createClient() {
        DefaultHttpClient base = new DefaultHttpClient();
        ClientConnectionManager mgr = base.getConnectionManager();
        return new DefaultHttpClient(
                new ThreadSafeClientConnManager(base.getParams(), mgr.getSchemeRegistry()), base.getParams());
    }

    static {
        client.getParams().setIntParameter("http.connection.timeout", 20000);
        client.getParams().setIntParameter("http.socket.timeout", 20000);
    }

    /** The report type code (102 account state, 103 traffic). */
    protected final int type;
    protected Application application;

    protected AccountWriter(int type) {
        this.type = type;
    }

    public void report(ReportRequestBean r) throws IOException, ReportException {
        doReport(r, parseBean(r));
    }

    protected void prepareRequest(HttpRequest req) {
        req.addHeader("reportType", Integer.toString(type));
    }

    protected HttpResponse execute(HttpRequest req) throws IOException {
        return client.execute(req.createRequest());
    }

    protected int getStatusCode(HttpResponse resp) {
        return resp.getStatusLine().getStatusCode();
    }

    protected void closeResponse(HttpResponse resp) {
        if (resp == null) {
            return;
        }
        EntityUtils.consumeQuietly(resp.getEntity());
        if (resp instanceof Closeable) {
            try {
                ((Closeable) resp).close();
            } catch (IOException e) {
            }
        }
    }

    protected abstract void doReport(ReportRequestBean r, Object bean) throws IOException, ReportException;

    protected abstract Object parseBean(ReportRequestBean r);
}
