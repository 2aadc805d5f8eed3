/*
 * Queries mobile data use and call charges in the background and fills the tariff screen with the
 * result. onPreExecute registers the task with the activity's loader and shows a progress dialog.
 * doInBackground fetches and parses the flow-and-charge response, then the package usage response,
 * and returns a TariffInfoHolder only if both report "0000". onPostExecute closes the dialog and
 * shows either the failure view, or the success view with formatted amounts, a usage bar and
 * detail text.
 */
package com.cyrovio.mailapp.activity;

import android.app.ProgressDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.tariffpackage.GprsAndTariffInfo;
import com.cyrovio.mailapp.tariffpackage.PackageUsage;
import com.cyrovio.mailapp.tariffpackage.TariffPackageClient;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

class TariffQueryTask extends AsyncLoadTask<Void, Void, TariffInfoHolder> {
    final TariffPackageActivity activity;

    private ProgressDialog progressDialog = null;

	public TariffQueryTask(TariffPackageActivity activity, CloudClient cloudClient) {
		super(cloudClient);
        this.activity = activity;
	}

	@Override
	protected TariffInfoHolder doInBackground(Void... params) {
		// The holder stays null on any failure, and onPostExecute treats null as a failed query.
		TariffInfoHolder holder = null;
		try {
			String networkType = AccountUtils.getNetworkType(activity.getApplicationContext());
			// A null network type means there is no connection: a toast is posted to the UI thread
			// and no request is sent.
			if (networkType != null) {
				TariffPackageClient client = new TariffPackageClient(activity);
				// 查询流量和话费
				InputStream in_1 = client.queryGprsAndTariff(AccountUtils
						.getQueryParams(activity.getApplicationContext(), activity.account.getEmail()));
				GprsAndTariffInfo gprsTariffInfo;
				try {
					gprsTariffInfo = activity.parseGprsAndTariffInfo(in_1);
				} finally {
					// Each response stream is closed in finally, so it is released even when
					// parsing throws.
					in_1.close();
				}
				// 查询套餐使用情况
				if (gprsTariffInfo != null
						&& gprsTariffInfo.getResCode().equals("0000")) {
					InputStream in_2 = client.queryPackageUsage(AccountUtils.getQueryParams(activity
							.getApplicationContext(), activity.account.getEmail()));
					PackageUsage usage;
					try {
						usage = activity.parsePackageUsage(in_2);
					} finally {
						in_2.close();
					}
					if (usage != null && usage.getResCode().equals("0000")) {
                        // return result
						holder = new TariffInfoHolder(activity);
						holder.setGprsInfo(gprsTariffInfo);
						holder.setPackageUsage(usage);
					}
				}

			} else {
				activity.runOnUiThread(new NetworkErrorToast(this));
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@Override
	protected void onPreExecute() {
		// Registering with the loader here pairs with the removal in the dialog's dismiss
		// listener.
		activity.loader.addTask(this);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在查询，请稍候…");
		progressDialog.setOnDismissListener(new TariffQueryDismissListener(this));
		progressDialog.setOnKeyListener(new TariffQueryKeyListener(this));
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(TariffInfoHolder holder) {
		// Dismissing the dialog also fires TariffQueryDismissListener, which removes this task
		// from the loader.
		progressDialog.dismiss();
		if (holder == null) {
			activity.queryFailView.setVisibility(View.VISIBLE);
			activity.querySuccessView.setVisibility(View.GONE);
		} else {
	        // 显示页面
	        GprsAndTariffInfo gprsTariffInfo = holder.getGprsInfo();
	        PackageUsage usage = holder.getPackageUsage();

	        // 分别获取已用流量，总流量和单位
	        String alreadyFlow = gprsTariffInfo.getUsedFlow();
	        String totalFlow = gprsTariffInfo.getTotalFlow();
	        String m_already = "";
	        float float_already = 0.0f;
	        // 无法解析时保留原始文本作为单位显示
	        String u_already = alreadyFlow;
	        try {
	            if(!TextUtils.isEmpty(alreadyFlow)) {
	                if (alreadyFlow.contains("MB")) {
	                    int index = alreadyFlow.indexOf("MB");
	                    float_already = Float.parseFloat(alreadyFlow.substring(0, index));
	                    m_already = alreadyFlow.substring(0, index);
	                    u_already = "MB";
	                }
	            }
	        } catch (NumberFormatException e) {
	        }

	        String m_total = "";
	        String u_total = totalFlow;
	        // The total defaults to 1 so the progress ratio below has a divisor when the total
	        // cannot be parsed. The used value defaults to 0.
	        float float_total = 1.0f;
	        try {
	            if (!TextUtils.isEmpty(totalFlow)) {
	                if (totalFlow.contains("MB")) {
	                    int index = totalFlow.indexOf("MB");
	                    float_total = Float.parseFloat(totalFlow.substring(0,index));
	                    m_total = totalFlow.substring(0,index);
	                    u_total = "MB";
	                }
	            }
	        } catch (NumberFormatException e) {
	        }

	        // 分别获取实时话费，账户余额，实时话费单位和账户余额单位
	        String real = gprsTariffInfo.getRealTime();
	        String bal = gprsTariffInfo.getBalance();
	        String realM = "";
	        String realU = real;
	        String balM = "";
	        String balU = bal;
	        try {
	            if (!TextUtils.isEmpty(real)) {
	                String amount;
	                // The amount is whatever comes before the first yuan sign, or the whole text
	                // if there is none. parseFloat only checks the amount, and on failure the raw
	                // text stays as the unit with the amount blank. For example, "12.30元" gives
	                // amount "12.30" and unit "元".
	                int index = real.indexOf("元");
	                if (index != -1) {
	                    amount = real.substring(0, index);
	                } else {
	                    amount = real;
	                }
	                Float.parseFloat(amount);
	                realU = "元";
	                realM = amount;
	            }
	        } catch (NumberFormatException e) {
	        }
	        try {
	            if (!TextUtils.isEmpty(bal)) {
	                String amount;
	                int index = bal.indexOf("元");
	                if (index != -1) {
	                    amount = bal.substring(0, index);
	                } else {
	                    amount = bal;
	                }
	                Float.parseFloat(amount);
	                balU = "元";
	                balM = amount;
	            }
	        } catch (NumberFormatException e) {
	        }

	        // 设置流量费用界面信息
	        activity.gprsFlowMessage = activity.getResources().getString(StringRes.gprs_flow_message);
	        // The format string is filled with used amount, used unit, total amount and total unit
	        // in that order, and the result is rendered as HTML.
	        activity.gprsFlowMessage = String.format(activity.gprsFlowMessage,
	                m_already, u_already, m_total, u_total);
	        activity.gprsFlowText.setText(Html
	                .fromHtml(activity.gprsFlowMessage));

	        // 设置通话话费界面信息
	        activity.callCreditMessage = activity.getResources().getString(
	        		StringRes.call_credit_message);
	        // Filled with the current charge amount and unit, then the balance amount and unit,
	        // and rendered as HTML.
	        activity.callCreditMessage = String.format(
	                activity.callCreditMessage, realM, realU, balM, balU);
	        activity.callCreditText.setText(Html
	                .fromHtml(activity.callCreditMessage));

	        // 设置流量进度条
	        activity.gprsFlowBar.setProgress(Math.round(100.0f *
	                float_already / float_total));

	        // 显示查询成功界面
	        activity.querySuccessView.setVisibility(View.VISIBLE);
	        activity.queryFailView.setVisibility(View.GONE);

	        // The package usage item text fills the detail view, which TariffDetailToggleListener
	        // shows or hides.
	        String details = usage.getItem();
	        activity.queryDetailText.setText(details);

		}
		super.onPostExecute(holder);
	}

	   @Override
	    public void onCancelled() {
	        super.onCancelled();
	    }
}
