/*
 * Sends one account's upload and download byte counts to the flow-report endpoint and classifies
 * the result. parseBean turns the queued request's JSON data into an AccountFlowReportBean.
 * doReport validates it, builds and sends the request through the AccountWriter helpers, and
 * checks status and body, logging an analytics event for each outcome. Failures reach the caller
 * as IOException or ReportException.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.net.http.HttpRequest;
import com.cn21.android.util.LogUtil;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.report.bean.AccountFlowReportBean;
import com.cyrovio.mailapp.report.bean.ReportRequestBean;
import com.cyrovio.mailapp.report.exception.ReportException;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class AccountFlowReportAction extends AccountWriter {
	public AccountFlowReportAction(Application app) {
		super(103);
		application = app;
	}

	@Override
	protected void doReport(ReportRequestBean r, Object obj) throws IOException, ReportException {
	    AccountFlowReportBean bean = (AccountFlowReportBean) obj;      
        // An absent or invalid bean is logged and the method returns normally, with no request
        // sent and no exception.
        if(bean == null || !bean.isValid()) {
            LogUtil.e("AccountFlowReportAction------------->", "ReportNetFlowBean is no valid!");
            return;
        }

	    MobclickAgent.onEvent(application, "NetFlow_Event");		
	    final String url = com.cyrovio.mailapp.util.ServerSetting.url(AccountUtils.netFlowReportUrl);
	    HttpRequest req = new HttpRequest(1, url);
	    prepareRequest(req);

	    req.addParam("emailType", Integer.toString(bean.emailType));
	    req.addParam("version", bean.version);
	    req.addParam("regist_type", bean.registType);
	    // The time parameter is sent empty on every request.
	    req.addParam("time", "");
	    req.addParam("aliasName", bean.aliasName);
	    req.addParam("emailName", bean.emailName);
	    req.addParam("default_mail", bean.defaultMail);
	    req.addParam("netType", Integer.toString(bean.netType));
	    req.addParam("netFlowDown", Long.toString(bean.netFlowDown));
	    req.addParam("netFlowUp", Long.toString(bean.netFlowUp));
	    req.addParam("clientFlag", Integer.toString(bean.clientFlag));
		// Only machineFlag is URL-encoded here; the other values go to addParam as they are.
		req.addParam("machineFlag", URLEncoder.encode(bean.machineFlag, "UTF-8"));
		
		HttpResponse resp = null;
		try {
			try  {
			    resp = execute(req);
	        } catch (IOException e) {
				MobclickAgent.onEvent(application, "NetFlow_NW_Err_Event");
				throw e;
			}
			
			final int res = getStatusCode(resp);
			// Any status from 200 to 206 inclusive passes; e.g. 204 continues, while 301 raises a
			// ReportException.
			if (res < 200 || res > 206) {
				MobclickAgent.onEvent(application, "NetFlow_NW_Err_Event");
				throw new ReportException(1,
						"AccountFlow report HTTP Status Code:" + res);
			}

			String strbody = EntityUtils.toString(resp.getEntity());
			// The body must contain this marker; anything else, even with a 2xx status, raises a
			// ReportException that carries the body.
			if (!strbody.contains("result:0001")) {
				MobclickAgent.onEvent(application, "NetFlow_RP_Err_Event");
				throw new ReportException(1,
						"AccountFlow report received resultcode:" + strbody);
			}

			MobclickAgent.onEvent(application, "NetFlow_Success_Event");
		} finally {
			// Runs on every path, including when execute threw and resp is still null.
			closeResponse(resp);
		}
	}

	@Override
	protected Object parseBean(ReportRequestBean r) {
		// r.data holds the bean as JSON.
		return JsonUtils.fromJson(r.data, AccountFlowReportBean.class);
	}
}
