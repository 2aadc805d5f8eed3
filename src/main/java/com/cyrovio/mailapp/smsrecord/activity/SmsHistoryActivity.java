/*
 * Shows the messages one addresser sent to one addressee, using a cursor from smsDb.queryItems
 * that the search text narrows further. A long press on a row opens a menu handled by
 * HistoryItemMenuListener. In select mode, taps toggle checkStates, getSelectedPositions collects
 * the checked rows, and deleteItems removes them over one database handle. After changes,
 * refreshList requeries, broadcasts sms_changed, and goes back to the thread list when no rows
 * remain. The launching Intent needs the addresser, addressee, uuid and currentUuid extras that
 * start writes.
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
import android.widget.Toast;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsHistoryActivity extends 
	SMSHistory_BaseActivity<SMSHistoryItemBean> 
	implements AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener{
	private String addressee = null;

	/**
	 * initData reads these extras back; currentUuid selects the account through Preferences.
	 */
	public static void start(Context context, String addresser, String addressee, String uuid, String accountUuid) {
		Intent intent = new Intent(context, SmsHistoryActivity.class);
		intent.putExtra("addresser", addresser);
		intent.putExtra("addressee", addressee);
		intent.putExtra("uuid", uuid);
		intent.putExtra("currentUuid", accountUuid);
		context.startActivity(intent);
	}

	/**
	 * Opens the sending screen with the account uuid and the old body filled in, then finishes
	 * this screen so back does not return to it.
	 */
	void resendMessage(SMSHistoryItemBean shiBean) {
		 Intent intent = new Intent(this, SendingSmsActivity.class);
		 intent.putExtra("account", account.getUuid());
		 intent.putExtra("message", shiBean.body);
		 startActivity(intent);
		 finish();
	}

	/**
	 * Sends the bean's body again straight through FreeSmsService, with no screen, to the bean's
	 * single addressee; a null bean does nothing. The bundle keys come from
	 * SendingSmsActivity.Key, and Type is set to SENDSMS.
	 */
	final void sendMessage(SMSHistoryItemBean bean) {

		if (bean != null) {
			ArrayList<PhoneAddress> adds = new ArrayList<PhoneAddress>();
			adds.add(new PhoneAddress(bean.addressee));

			Intent doService = new Intent(getApplicationContext(), FreeSmsService.class);
			Bundle bun = new Bundle();

			bun.putString(SendingSmsActivity.Key.Type.toString(),
					FreeSmsService.Type.SENDSMS.toString()); // 发送短信
			bun.putString(SendingSmsActivity.Key.CurrentAccout.toString(),
					account.getUuid());
			bun.putString(SendingSmsActivity.Key.Sender.toString(), bean.addresser);
			bun.putParcelableArrayList(SendingSmsActivity.Key.Receiver.toString(), adds);
			bun.putString(SendingSmsActivity.Key.Body.toString(), bean.body);

			doService.putExtras(bun);
			startService(doService);
		}
	}

	/**
	 * 收集所有选中短信的位置并排序，没有选中时提示并返回空数组
	 */
	final Integer[] getSelectedPositions() {

		List<Integer> deletions = new ArrayList<Integer>();
		boolean selected = false;
		// Example: checkStates [false, true, true] collects positions 1 and 2, which are then
		// sorted with HistoryIdComparator. If every entry is false, a toast is shown and an empty
		// array is returned.
		for (int i = 0; i < checkStates.size(); i++) {
			selected = checkStates.get(i);
			if (selected) {
				deletions.add(i);
			}
		}
		Integer[] selectections;
		if (deletions.isEmpty()) {
			PhoneUtils.showToast(SmsHistoryActivity.this, "没有选择任何短信", Toast.LENGTH_SHORT);
			selectections = new Integer[0];
		}else {
			selectections = deletions.toArray(new Integer[deletions.size()]);
			Arrays.sort(selectections, new HistoryIdComparator(this));
		}		
		return selectections;
	}

	/**
	 * Opens the thread list for the same addresser and account and closes this screen. refreshList
	 * calls it once the conversation is empty.
	 */
	final void returnToThreads() {
		SmsThreadActivity.start(this, addresser, uuid, account.getUuid());
		finish();
	}

	@Override
	protected Cursor filterCursor(String query) {
		return smsDb.queryItems(addresser, addressee, query);
	}

	@Override
	protected void initFormats() {
		navigationBar.clearRightButtons();
		navigationBar.addRightButton(new HistoryEditActionListener(this));
	    navigationBar.addRightButton(new HistorySearchActionListener(this));
	    resetCheckStates();
	}

	@Override
	protected void deleteItems(long[] rowIds){
		int deletionCount = rowIds.length;
		if (smsDb == null) {
			smsDb = new SqliteSmsHistoryDao(this.getApplicationContext());
		}
		
		SQLiteDatabase db = smsDb.openDatabase();
		// When every row is checked, the whole conversation is deleted in one call with id -1, and
		// the row ids are ignored.
		if (isAllChecked()) {
			smsDb.deleteItem(-1, addresser, addressee, db);
		}else {
			// Only batches of more than 10 ids share a transaction. For example, 11 ids are
			// committed together, while 10 ids are deleted as ten separate writes.
			if (deletionCount > 10) {
				db.beginTransaction();
			}
			
			// 倒序遍历删除选择的短信
			for (int i = deletionCount - 1; i >= 0 && !cancelled; i--) {
				// Deleting by id passes a null addressee.
				smsDb.deleteItem((int) rowIds[i], addresser, null, db);
			}
			// When cancelled ends the loop early, the transaction is still marked successful, so
			// rows already deleted stay deleted.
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
		navigationBar.addRightButton(new HistoryCancelEditListener(this));
	    navigationBar.addRightButton(new HistoryDeleteActionListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		navigationBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
		navigationBar.setNavText("发送记录");

		addresser = getIntent().getStringExtra("addresser");
		uuid = getIntent().getStringExtra("uuid");
		String currentUuid = getIntent().getStringExtra("currentUuid");
		account = Preferences.getPreferences(this).getAccount(currentUuid);
		addressee = getIntent().getStringExtra("addressee");

		// Same query reloadCursor runs, with a null search string.
		cursor = smsDb.queryItems(addresser, addressee, (String)null); 
		adapter = new SmsHistoryAdapter(this, this, cursor) ;
        setListAdapter(adapter);

        // Must come after setListAdapter so resetCheckStates sizes checkStates to this adapter's
        // row count.
        resetCheckStates();
        
		ListView listView = getListView();
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
	    
		navigationBar.getBackBtn().setOnClickListener(new SmsHistoryBackListener(this));
	    
	}
	
	@Override
	protected void refreshList() {
		super.refreshList();
		if(adapter.getCount() <= 0){
			returnToThreads();
		}else {
			adapter.notifyDataSetChanged();
		}

		sendBroadcast(new Intent("com.cyrovio.mailapp.sms_changed"));
	}

	@Override
	protected void reloadCursor() {
		super.reloadCursor();
		
		cursor = smsDb.queryItems(addresser, addressee, (String)null);
		((SmsHistoryAdapter)adapter).changeCursor(cursor);
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		if (selectMode) {
			boolean checked = checkStates.get(position);
			checkStates.set(position, !checked);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long id) {
		if (selectMode) {}
		else {
			final SMSHistoryItemBean bean = smsDb.getItem(id);
			// 弹出操作菜单
			ArrayList<String> texts = new ArrayList<String>();
			texts.add("再次发送");
			texts.add("转发");
			texts.add("删除");

			DialogHelper.showListDialog(SmsHistoryActivity.this, "选择操作", true, texts,
			new HistoryItemMenuListener(this, bean, position));
		}
		return false;
	}
}
