/*
 * Lets the user pick recent contacts of the account given by the "account" extra. onCreate gives
 * the adapter an empty list and starts a load task on the IO executor, passing it this activity.
 * The "Add" button returns selectedContacts to the caller under "resultContact" with RESULT_OK.
 * Any other click passed to onClick finishes with no result set.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;

import java.util.ArrayList;

public class RecentContactsActivity extends K9Activity implements View.OnClickListener{
	NavigationActionBar navBar;
	protected ContactBottomActionBar bottomBar;
	
	private ListView contactList = null;
	RecentContactsAdapter adapter = null;
	ArrayList<RecentContactInfo> contacts = null;
	ArrayList<RecentContactInfo> selectedContacts = null;//选择的最近联系人
	Account account = null;
	
	
	/**
	 * Sets the bar title, hands the back button to RecentContactsBackListener, and makes this
	 * activity the click handler of the first bottom button.
	 */
	public void initFormats() {
		navBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		navBar.setNavText("最近联系人");
		navBar.getBackBtn().setOnClickListener(new RecentContactsBackListener(this));
		
		bottomBar=(ContactBottomActionBar)findViewById(ViewIds.contact_bottom_bar);
		bottomBar.setFirstButton("添加", true);
		bottomBar.getFirstBtn().setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the "Add" button sets a result. Every click still ends in finish(), so other views
		// close the screen with no result.
		if(v.getId()==ViewIds.contact_bottom_btn_first){//保存[选择]事件处理
			Intent intent = new Intent();
			intent.putExtra("resultContact", selectedContacts);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView just below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.recent_contacts_layout);
		contactList = (ListView)findViewById(android.R.id.list);
		// The adapter is given this same list object, so contacts later put into it feed the list
		// view.
		contacts = new ArrayList<RecentContactInfo>();
		adapter = new RecentContactsAdapter(this, contacts);
		contactList.setAdapter(adapter);
		String accountUuid = getIntent().getStringExtra("account");
		account = Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
		initFormats();
		// Loading runs on the IO executor after the views and account are ready, because the task
		// receives this activity.
		new RecentContactsLoadTask(this, getUtilHelper(), true).executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
	}
	
}
