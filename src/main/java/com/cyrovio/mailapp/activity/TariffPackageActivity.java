/*
 * Shows a phone plan usage screen. onCreate inflates the layout; initFormats binds the views and
 * fills them with zero placeholders; startQuery resolves the account from the intent, starts a
 * TariffQueryTask on the app's IO executor, and wires the retry link, back button and detail
 * button. The two parse methods turn XML streams into PackageUsage and GprsAndTariffInfo objects,
 * reading only the tags they know and passing over everything else. Views, the account and the
 * message strings are package-visible fields, reachable from the task, span and listener classes
 * that are handed this activity.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.tariffpackage.GprsAndTariffInfo;
import com.cyrovio.mailapp.tariffpackage.PackageUsage;
import com.cyrovio.mailapp.view.TextProgressBar;
import com.cn21.android.util.CloudClient;
import com.fsck.k9.Account;
import com.fsck.k9.K9;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TariffPackageActivity extends K9Activity {
	Account account = null;
	
	View querySuccessView = null;
	View queryFailView = null;
	
	Button detailButton = null;
	
	TextView gprsFlowText = null;
	TextView callCreditText = null;
	TextView queryDetailText = null;
	
	private TextView failRetryView = null;
	TextProgressBar gprsFlowBar = null;
	private ImageButton backButton = null;

	TariffQueryTask queryTask = null;
	CloudClient loader = null;
	
	String gprsFlowMessage = null;
	String callCreditMessage = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    /**
     * Must run before startQuery, which uses the failRetryView, backButton and detailButton found
     * here. The success view starts visible and the failure view hidden.
     */
    private void initFormats() {
    	TextView titleText = (TextView)findViewById(ViewIds.menu_more_title);
    	titleText.setText("套餐查询");
    	titleText.requestFocus();
    	
    	querySuccessView = findViewById(ViewIds.query_susscce);
    	querySuccessView.setVisibility(View.VISIBLE);
    	
    	queryFailView = findViewById(ViewIds.query_fail);
    	queryFailView.setVisibility(View.GONE);
    			
    	gprsFlowText 	= (TextView)findViewById(ViewIds.gprs_flow_textView);
    	callCreditText 	= (TextView)findViewById(ViewIds.call_credit_textView);
    	queryDetailText = (TextView)findViewById(ViewIds.query_detail_textView);
    	
    	gprsFlowBar		= (TextProgressBar)findViewById(ViewIds.gprs_flow_bar);
    	failRetryView 	= (TextView) findViewById(ViewIds.fail_retry);
    	detailButton 	= (Button)findViewById(ViewIds.query_detail_btn);
    	
    	gprsFlowMessage = getResources().getString(StringRes.gprs_flow_message);
    	// Each resource string is a format template taking two numbers and two units. Filling it
    	// with 0.0 shows a zero state until the query answers, and Html.fromHtml renders any
    	// markup the template carries.
    	gprsFlowMessage = String.format(gprsFlowMessage, 0.0f, "MB", 0.0f, "MB");
    	gprsFlowText.setText(Html.fromHtml(gprsFlowMessage));
    	
    	callCreditMessage = getResources().getString(StringRes.call_credit_message);
    	callCreditMessage = String.format(callCreditMessage, 0.0f, "元", 0.0f, "元");
    	callCreditText.setText(Html.fromHtml(callCreditMessage));
    	
    	gprsFlowBar.setProgress(0);
    	
    	backButton 		= (ImageButton)findViewById(ViewIds.menu_morebar_back);
    }
    
	private void startQuery() {
		Intent intent 	= getIntent();
		String accountName = intent.getStringExtra("account");
		com.fsck.k9.Preferences manager = com.fsck.k9.Preferences.getPreferences(TariffPackageActivity.this);
		account = manager.getAccount(accountName);

		loader 		= getUtilHelper();
		queryTask 	= new TariffQueryTask(this, loader);
		// The query runs on the IO executor that MailCorpApp provides.
		queryTask.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(),
				new Void[0]);
		
		SpannableString spanableInfo = new SpannableString("查询失败，请 重试");  
		// The styled range starts at the retry word and runs to the end of the text, so the color,
		// underline and TariffDetailSpan all cover exactly that word.
		int start = spanableInfo.toString().indexOf("重试");
		int end = spanableInfo.toString().length();

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff036ea4);
		spanableInfo.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new TariffDetailSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		failRetryView.setText(spanableInfo);
		// LinkMovementMethod lets any clickable span in the text receive taps; without it the
		// styled word would only be decoration.
		failRetryView.setMovementMethod(LinkMovementMethod.getInstance());
		
		backButton.setOnClickListener(new TariffFinishClickListener(this));
		detailButton.setOnClickListener(new TariffDetailToggleListener(this));
	}
    
    /**
     * Returns null for a null stream. Otherwise it always returns a PackageUsage, and fields stay
     * unset for any of ResCode, ResMsg, Simple or Item that the document lacks. Tag names match
     * regardless of case, and a repeated tag overwrites the earlier value, so the last one wins.
     */
    public PackageUsage parsePackageUsage(
            InputStream inputStream) throws IOException,
            XmlPullParserException {
        if(inputStream == null)
            return null;
        
        PackageUsage packageUsage = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inputStream, "utf-8");

        int eventType = xmlPullParser.getEventType();

        packageUsage = new PackageUsage();

        // Only START_TAG events are acted on; text, end tags and unknown elements are skipped by
        // next().
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
            case XmlPullParser.START_TAG:
                String tagName = xmlPullParser.getName();

                if (tagName.equalsIgnoreCase("ResCode")) {
                    // nextText reads the element's text and leaves the parser on its END_TAG, so
                    // the next() below moves past the whole element.
                    String strResCode = xmlPullParser.nextText();
                    packageUsage.setResCode(strResCode);
                }else if (tagName.equalsIgnoreCase("ResMsg")) {
                    String strResMsg = xmlPullParser.nextText();
                    packageUsage.setResMsg(strResMsg);
                }else if (tagName.equalsIgnoreCase("Simple")) {
                    String strSimple = xmlPullParser.nextText();
                    packageUsage.setSimple(strSimple);
                }else if (tagName.equalsIgnoreCase("Item")) {
                    String strItem = xmlPullParser.nextText();
                    packageUsage.setItem(strItem);
                }
                break;
            }

            eventType = xmlPullParser.next();
        }

        return packageUsage;
    }
    
    /**
     * Walks the stream the same way as parsePackageUsage over ResCode, ResMsg, RealTime, Balance,
     * UsedFlow and TotalFlow, and returns null for a null stream. RealTime and Balance are stored
     * exactly as read, while the two flow values are turned into megabyte strings where possible.
     */
    final GprsAndTariffInfo parseGprsAndTariffInfo(InputStream inputStream)
            throws IOException, XmlPullParserException {
        if (null != inputStream) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");

            int eventType = xmlPullParser.getEventType();

            GprsAndTariffInfo gprsAndTariffInfo = new GprsAndTariffInfo();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();

                        if (tagName.equalsIgnoreCase("ResCode")) {
                            String strResCode = xmlPullParser.nextText();
                            gprsAndTariffInfo.setResCode(strResCode);
                        } else if (tagName.equalsIgnoreCase("ResMsg")) {
                            String strResMsg = xmlPullParser.nextText();
                            gprsAndTariffInfo.setResMsg(strResMsg);
                        } else if (tagName.equalsIgnoreCase("RealTime")) {
                            String realTime = xmlPullParser.nextText();
                            try {
                                float fRealTime = Float.parseFloat(realTime);
                            } catch (NumberFormatException e) {
                            }

                            gprsAndTariffInfo.setRealTime(realTime);
                        } else if (tagName.equalsIgnoreCase("Balance")) {
                            String balance = xmlPullParser.nextText();
                            try {
                                float fBalance = Float.parseFloat(balance);
                            } catch (NumberFormatException e) {
                            }

                            gprsAndTariffInfo.setBalance(balance);
                        } else if (tagName.equalsIgnoreCase("UsedFlow")) {
                            String usedFlow = xmlPullParser.nextText();

                            try {
                                float fUsedFlow = Float.parseFloat(usedFlow);
                                // A bare number just gets the unit appended, so "12.5" becomes
                                // "12.5MB".
                                usedFlow = usedFlow + "MB";
                            } catch (NumberFormatException e) {
                                if (!TextUtils.isEmpty(usedFlow)) {
                                    String upperCased = usedFlow.toUpperCase();

                                    // Units are searched for in an upper-cased copy so any casing
                                    // matches, and KB is tried before MB.
                                    if (upperCased.contains("KB")) {
                                        // 包含 大写 KB 单位
                                        String strTemp = usedFlow
                                                .substring(0, upperCased
                                                        .indexOf("KB"));
                                        // 取长度
                                        try {
                                            // Kilobytes are divided by 1024 and rounded half-up to
                                            // two places. For example, "2048KB" gives 2.0 and ends
                                            // as "2.0MB", while "1000KB" gives 0.9765625, which
                                            // rounds to "0.98MB".
                                            float fLength = Float
                                                    .parseFloat(strTemp) / 1024;
                                            BigDecimal mBigDecimal = new BigDecimal(
                                                    fLength);
                                            float setScale = mBigDecimal
                                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                                    .floatValue();
                                            usedFlow = setScale + "MB";
                                        } catch (NumberFormatException nf) {
                                            // 取单位 单位+数值
                                            usedFlow = usedFlow.substring(
                                                    0,
                                                    upperCased
                                                            .indexOf("KB")
                                                            + "KB".length());
                                        }
                                    }
                                    else if (upperCased.contains("MB")) {
                                        // 包含 大写 MB 单位
                                        String strTemp = usedFlow
                                                .substring(0, upperCased
                                                        .indexOf("MB"));

                                        // 取长度
                                        try {
                                            // A megabyte value is only rounded, so "1.234MB"
                                            // becomes "1.23MB". Any text after the unit is dropped
                                            // whether or not the number parses.
                                            float fLength = Float
                                                    .parseFloat(strTemp);

                                            BigDecimal mBigDecimal = new BigDecimal(
                                                    fLength);
                                            float setScale = mBigDecimal
                                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                                    .floatValue();
                                            usedFlow = setScale + "MB";
                                        } catch (NumberFormatException nf) {
                                            // 取单位
                                            usedFlow = usedFlow
                                                    .substring(
                                                            0,
                                                            upperCased.indexOf("MB")
                                                                    + "MB".length());
                                        }

                                    }

                                }

                            }

                            // Text that is empty, or holds neither KB nor MB, is stored unchanged.
                            gprsAndTariffInfo.setUsedFlow(usedFlow);
                        } else if (tagName.equalsIgnoreCase("TotalFlow")) {
                            // TotalFlow follows the same steps as UsedFlow except that kilobytes
                            // are not rounded, so "512KB" becomes "0.5MB". A megabyte value is
                            // only cut after its unit, so "100MB left" becomes "100MB".
                            String totalFlow = xmlPullParser.nextText();

                            try {
                                float fTotalFlow = Float.parseFloat(totalFlow);
                                totalFlow = totalFlow + "MB";
                            } catch (NumberFormatException e) {
                                if (!TextUtils.isEmpty(totalFlow)) {
                                    String upperCased = totalFlow.toUpperCase();
                                    if (upperCased.contains("KB")) {
                                        // 包含 大写 KB 单位
                                        String strTemp = totalFlow
                                                .substring(0, upperCased
                                                        .indexOf("KB"));
                                        // 取长度
                                        try {
                                            float fLength = Float
                                                    .parseFloat(strTemp) / 1024;
                                            totalFlow = fLength + "MB";
                                        } catch (NumberFormatException nf) {
                                            // 解析失败时保留原值
                                        }

                                    }
                                    else if (upperCased.contains("MB")) {
                                        // 包含 大写 MB 单位，取数值+单位
                                        totalFlow = totalFlow.substring(
                                                0,
                                                upperCased.indexOf("MB")
                                                        + "MB".length());

                                    }

                                }
                            }

                            gprsAndTariffInfo.setTotalFlow(totalFlow);
                        }

                        break;
                }

                eventType = xmlPullParser.next();
            }

            return gprsAndTariffInfo;
        }

        return null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to come before setContentView or Android throws. initFormats
        // then needs the inflated views, and startQuery needs the fields initFormats sets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.tariff_package_view);
        
        initFormats();
        startQuery();
    }
}
