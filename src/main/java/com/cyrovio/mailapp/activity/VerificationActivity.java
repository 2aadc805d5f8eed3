/*
 * Screen with a code entry field and a description text, opened with extras from
 * SendingSmsActivity. onCreate keeps the intent extras, sets up the title bar's right button and
 * back handler, attaches a focus listener to the code field and shows the description. Leaving
 * through the system back key runs initFormats before the default back handling.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SmsDatabase;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.cyrovio.mailapp.view.NavigationActionBar;

public class VerificationActivity extends K9Activity {
	private NavigationActionBar titleBar = null;
	EditText verificationCodeEdit = null;
	private TextView descriptionView = null;
	ImageView editorBgView = null;
	
	Bundle extras = null;
	
	/**
	 * Marks the SMS history rows named by the HistoryID extra (one per receiver) with sendState -1,
	 * then stops FreeSmsService. A missing extra or an id of 0 leaves history untouched.
	 */
	final void initFormats() {
		int[] historyIds = extras.getIntArray(SendingSmsActivity.Key.HistoryID.toString());
		// A null array is treated as empty, and negative ids are skipped as well as 0.
		for (int historyId : historyIds == null ? new int[0] : historyIds) if(historyId > 0) {
			SmsDatabase dao = new SqliteSmsHistoryDao(this.getApplicationContext());
			
			SMSHistoryItemBean itemBean = dao.getItem(historyId);
			// A missing row is replaced by a fresh bean carrying the id, so saveItem still records
			// the -1 state for it.
			if (itemBean == null) itemBean = new SMSHistoryItemBean();
			itemBean.id = historyId;
			itemBean.sended = -1;
			dao.saveItem(itemBean, true);
		}
		
		this.stopService(new Intent(this.getApplicationContext(), FreeSmsService.class));
	}
	
    @Override
    public void onBackPressed() {
    	// The history rows are updated and the service is stopped before super finishes the
    	// activity.
    	initFormats();
    	super.onBackPressed();
    }
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.verification_view);
		
		// Kept in a field because initFormats reads the history ids from it later.
		extras = getIntent().getExtras();
		
		titleBar = (NavigationActionBar)findViewById(ViewIds.title_bar);
		titleBar.setNavText("发短信");
		titleBar.addRightButton(new VerificationNavListener(this));
		titleBar.getBackBtn().setOnClickListener(new VerificationCancelListener(this));
		
		verificationCodeEdit = (EditText)findViewById(ViewIds.verification_code);
		verificationCodeEdit.setOnFocusChangeListener(new VerificationFocusListener(this));
		editorBgView = (ImageView)findViewById(ViewIds.editor_text_bg);

		descriptionView = (TextView)findViewById(ViewIds.description);
		
		final String description = extras.getString(SendingSmsActivity.Key.Description.toString());
		descriptionView.setText(description);
	}
}
