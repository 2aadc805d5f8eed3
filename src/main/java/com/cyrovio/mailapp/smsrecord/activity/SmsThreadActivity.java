/*
 * Lists one addresser's conversation groups from smsDb.searchGroups, each group carrying an
 * addressee, and search narrows the groups. A tap opens SmsHistoryActivity for that group's
 * addressee, a long press offers compose and delete through ThreadItemMenuListener, and in select
 * mode taps toggle checkStates instead. deleteItems removes whole conversations by address.
 * refreshList requeries and switches back to normal buttons once no group is left.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Preferences;

import java.util.ArrayList;

public class SmsThreadActivity extends 
	SMSHistory_BaseActivity<SMSHistoryGroupBean> 
	implements 
	AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener {

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * initData reads these extras back; SmsHistoryActivity.returnToThreads uses this method to
	 * come back here.
	 */
	public static void start(Context context, String addresser, String uuid, String accountUuid) {
		Intent intent = new Intent(context, SmsThreadActivity.class);
		intent.putExtra("addresser", addresser);
		intent.putExtra("uuid", uuid);
		intent.putExtra("currentUuid", accountUuid);
		context.startActivity(intent);
	}

	@Override
	protected Cursor filterCursor(String query) {
		return smsDb.searchGroups(addresser, query);
	}

	@Override
	protected void initFormats() {
		navigationBar.clearRightButtons();
		navigationBar.addRightButton(new ThreadEditActionListener(this));
	    navigationBar.addRightButton(new ThreadSearchActionListener(this));
	    resetCheckStates();
	}

	@Override
	protected void deleteItems(long[] rowIds){
		int deletionCount = rowIds.length;
		SQLiteDatabase db = smsDb.openDatabase();
		if (isAllChecked()) {
			// When everything is checked, all records of the addresser are removed and the
			// row ids are ignored.
			smsDb.deleteByAddress(addresser, null, db);
		}else {
			// More than 10 ids share one transaction; 10 or fewer are deleted one write at a time.
			if (deletionCount > 10) {
				db.beginTransaction();
			}

			// 倒序遍历删除选择的会话
			for (int i = deletionCount - 1; i >= 0 && !cancelled; i--) {
				long historyGroupId = rowIds[i];
				SMSHistoryGroupBean group = smsDb.getGroup(addresser, historyGroupId);
				smsDb.deleteByAddress(addresser, group.addressee, db);
			}

			if (deletionCount > 10) {
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}
		db.close();
		super.deleteItems(rowIds);
	}

	@Override
	protected void initSelectActions() {
		navigationBar.clearRightButtons();
        navigationBar.addRightButton(new ThreadCancelEditListener(this));
        navigationBar.addRightButton(new ThreadDeleteActionListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		onNewIntent(getIntent());
		ListView listView = getListView();
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		
		navigationBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		navigationBar.setNavText("发送记录");
		
		addresser = getIntent().getStringExtra("addresser");
		uuid = getIntent().getStringExtra("uuid");
		String currentUuid = getIntent().getStringExtra("currentUuid");
		account = Preferences.getPreferences(this).getAccount(currentUuid);
		
		cursor = smsDb.searchGroups(addresser, null);
		adapter = new ThreadAdapter(this, getApplicationContext(), cursor);
		setListAdapter(adapter);
		
		resetCheckStates();
		
		navigationBar.getBackBtn().setOnClickListener(new ThreadBackListener(this));
	}

	@Override
	protected void refreshList() {
		super.refreshList();
		adapter.notifyDataSetChanged();
		if (adapter.getCount() <= 0) {
			initFormats();
		}
	}
	
	@Override
	protected void reloadCursor() {
		super.reloadCursor();
		
		cursor = smsDb.searchGroups(addresser, null);
		((ThreadAdapter)adapter).changeCursor(cursor);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if (selectMode) {
			boolean checked = checkStates.get(position);
			checkStates.set(position, !checked);
			adapter.notifyDataSetChanged();
		}else {
			SMSHistoryGroupBean bean = smsDb.getGroup(addresser, id);
			SmsHistoryActivity.start(this, addresser, bean.addressee, uuid, account.getUuid());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if (selectMode) {
			
		}else {
			final long entityId = id;

			ArrayList<String> entrys = new ArrayList<String>();
			entrys.add("写短信");
			entrys.add("删除");

			DialogHelper.showListDialog(SmsThreadActivity.this, "选择操作", true, entrys,
					new ThreadItemMenuListener(this, entityId, position));
			return true;
		}
		
		return false;
	}
}
