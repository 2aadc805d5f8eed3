/*
 * Reports an account's status to the account-state endpoint. parseBean decodes the queued
 * request's JSON into an AccountStatusReportBean. doReport checks it, sends it through the
 * AccountWriter helpers and verifies the reply, logging an analytics event for each outcome and
 * throwing IOException or ReportException on failure.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.net.http.HttpRequest;
import com.cn21.android.util.LogUtil;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.report.bean.AccountStatusReportBean;
import com.cyrovio.mailapp.report.bean.ReportRequestBean;
import com.cyrovio.mailapp.report.exception.ReportException;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class AccountStateReportAction extends AccountWriter {
	public AccountStateReportAction(Application app) {
		super(102);
		application = app;
	}

	@Override
	protected void doReport(ReportRequestBean r, Object obj) throws ReportException,
			IOException {
		final AccountStatusReportBean bean = (AccountStatusReportBean) obj;
		// A null or invalid bean is logged and skipped, and the method returns without a request
		// or an exception.
		if (null == bean || !bean.isValid()) {
			LogUtil.e(
					"AccountStatusReportAction------------->","ReportStatusBean is no valid!");
			return;
		}

		MobclickAgent.onEvent(application, "AccountState_Event");

		final String url = com.cyrovio.mailapp.util.ServerSetting.url(AccountUtils.accountStateReportUrl);
		HttpRequest req = new HttpRequest(1, url);
		prepareRequest(req);

		req.addParam("emailType", Integer.toString(bean.emailType));
		req.addParam("version", bean.version);
		req.addParam("regist_type", bean.registType);
		// logonTime is always sent as an empty value.
		req.addParam("logonTime", "");
		req.addParam("aliasName", bean.aliasName);
		req.addParam("emailName", bean.emailName);
		req.addParam("default_mail", bean.defaultMail);
		req.addParam("clientFlag", Integer.toString(bean.clientFlag));
		// machineFlag is the only parameter URL-encoded in UTF-8 before being added.
		req.addParam("machineFlag", URLEncoder.encode(bean.machineFlag, "UTF-8"));

		HttpResponse resp = null;
		try {
			try {
				resp = execute(req);
			} catch (IOException e) {
				// The network error is recorded as an analytics event and the original IOException
				// is rethrown.
				MobclickAgent.onEvent(application, "AccountState_NW_Err_Event");
				throw e;
			}

			final int res = getStatusCode(resp);
			// Statuses 200 through 206 pass; anything outside that range, e.g. 404, raises a
			// ReportException with the code.
			if (res < 200 || res > 206) {
				MobclickAgent.onEvent(application, "AccountState_NW_Err_Event");
				throw new ReportException(1,
						"ActiveUser report HTTP Status Code:" + res);
			}

			String strbody = EntityUtils.toString(resp.getEntity());
			// A 2xx reply still fails unless its body contains this marker.
			if (!strbody.contains("result:0001")) {
				MobclickAgent.onEvent(application, "AccountState_RP_Err_Event");
				throw new ReportException(1,
						"ActiveUser report received resultcode:" + strbody);
			}

			MobclickAgent.onEvent(application, "AccountState_Success_Event");
		} finally {
			// Closes the response on success and on every exception, including when resp is still
			// null.
			closeResponse(resp);
		}
	}

	@Override
	protected Object parseBean(ReportRequestBean r) {
		return JsonUtils.fromJson(r.data, AccountStatusReportBean.class);
	}
}
