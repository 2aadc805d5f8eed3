/*
 * Shared base for the SMS history screens. It inflates the history layout, registers a receiver
 * for the sms_changed broadcast, and builds a search bar whose text changes replace the list
 * cursor through filterCursor. Subclasses set up the cursor, adapter and navigation bar in
 * initData. selectMode then decides whether initFormats (normal buttons) or initSelectActions
 * (select-mode buttons) runs. Row selection lives in checkStates, one Boolean per adapter row;
 * resetCheckStates refills it, and it is saved across recreation as checkList. showConfirmDialog
 * hands the selected positions to DeleteConfirmListener, and dialogShowing tracks whether that
 * dialog is open.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9ListActivity;
import com.cyrovio.mailapp.smsrecord.dao.SmsDatabase;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;

import java.util.ArrayList;

public abstract class SMSHistory_BaseActivity<T> extends K9ListActivity {

	protected NavigationActionBar navigationBar = null;
	/**
	 * Layout passed to setContentView in onCreate. It must hold the search views, the navigation
	 * bar and the list that this class and its subclasses look up by id.
	 */
	private int layoutResId = LayoutIds.sms_history_layout;
	// 搜索布局
	protected View searchView = null;
	protected ImageView searchCancelBtn;

	// 初始状态的Tips
	View searchTipsView = null;
	private TextView searchTipsText = null;

	protected EditText searchEdit = null;

	/**
	 * Check states read back from a saved Bundle. resetCheckStates copies them once and then sets
	 * this field to null.
	 */
	protected ArrayList<Boolean> checkList = null;
	/**
	 * One entry per list row, indexed by adapter position. The adapters and item click handlers
	 * read and toggle entries by position, so the list must be at least as long as the adapter's
	 * row count, or get(position) throws.
	 */
	protected ArrayList<Boolean> checkStates = null;
	protected CursorAdapter adapter = null;
	protected boolean selectMode = false;

	/**
	 * Cursor backing the list.
	 */
	protected Cursor cursor = null;

	protected SmsDatabase smsDb = null;

	protected String addresser = null;
	protected String uuid = null;
	protected Account account = null;

	private boolean destroyed = true;

	/**
	 * Set when the delete confirmation dialog is shown, cleared by DialogDismissListener, and
	 * saved under "dialog" in onSaveInstanceState.
	 */
	boolean dialogShowing = false;

	private SmsChangedReceiver smsChangedReceiver = null;
	
	/**
	 * Read by the subclass delete loops; once it is true, they delete no further rows.
	 */
	protected boolean cancelled = false;

	/**
	 * 弹出软键盘
	 */
	void showKeyboard(View view) {
		// Any exception from the input method service is swallowed, so a failed keyboard request
		// leaves the screen unchanged.
		try {
			InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// show soft keyboard
			methodManager.showSoftInput(view, 0);
		} catch (Exception e) {
			// fail silently
		}
	}

	/**
	 * SearchTextWatcher and SearchCancelListener read searchEdit, searchTipsView, cursor and
	 * adapter from this activity, so these fields must be set before the user can type.
	 */
	private void initViews() {
		searchView = findViewById(ViewIds.search_view);
		searchTipsView = findViewById(ViewIds.search_view_tips);

		searchTipsText = (TextView) findViewById(ViewIds.search_view_tips_txt);
		searchTipsText.setText("搜索短信");

		searchEdit = (EditText) findViewById(ViewIds.search_edittext);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchCancelBtn = (ImageButton) findViewById(ViewIds.search_cancel_btn);
		searchCancelBtn.setOnClickListener(new SearchCancelListener(this));
	}

	void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the catch then turns the call
			// into a no-op.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// fail silently
		}
	}
	
	/**
	 * The default returns the current cursor unchanged. SearchTextWatcher calls this on every text
	 * change and passes the result to adapter.changeCursor, so subclasses override it to run a
	 * query that uses the search text.
	 */
	protected Cursor filterCursor(String query) {
		return cursor;
	}

	protected abstract void initFormats(); 

	@Override
	protected void restoreAppState(Bundle icicle) {
		selectMode = icicle.getBoolean("model");
		dialogShowing = icicle.getBoolean("dialog");
		checkList = (ArrayList<Boolean>) icicle.getSerializable("checkList");
		super.restoreAppState(icicle);
	}

	/**
	 * dialogShowing is set before the dialog is built. The attached DialogDismissListener resets
	 * it however the dialog closes.
	 */
	protected void showConfirmDialog(String message, Integer[] selected)
	{
		dialogShowing = true;
		Dialog deleteConfirmDialog = DialogHelper.showAlertDialog(this, 
				"提醒", message, 
				"确定", "放弃", 
				new DeleteConfirmListener(this, selected));
		deleteConfirmDialog.setOnDismissListener(new DialogDismissListener(this));
					
	}
	/**
	 * Notifies the adapter so every row binds again under the new mode; ThreadAdapter, for
	 * example, shows checkboxes only while selectMode is true.
	 */
	public void setSelectMode(boolean mode) {
	    	this.selectMode = mode;
			adapter.notifyDataSetChanged();
		}

	/**
	 * The base version does nothing. Subclasses delete the rows first and then call this.
	 */
	protected void deleteItems(long[] rowIds) {
		
	}
	protected abstract void initSelectActions(); 
	
	protected void initData() {
		smsDb = new SqliteSmsHistoryDao(this.getApplicationContext());
		initViews();
	}

	/**
	 * Rebuilds checkStates in place. A saved checkList, if present and non-empty, is copied once
	 * and then dropped; otherwise each current adapter row gets false. Example: after a restore
	 * with checkList [true, false, true], checkStates becomes that list, and the next call falls
	 * back to all false for the adapter's count. With no checkList and a null adapter, the list is
	 * left empty.
	 */
	protected void resetCheckStates(){
		if (checkStates == null) {
			checkStates = new ArrayList<Boolean>();
		}
		checkStates.clear();
		if (checkList != null && !checkList.isEmpty()) {
			checkStates.addAll(checkList);
			checkList = null;
		}else if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				checkStates.add(false);
			}
		}
	}
	
	/**
	 * ANDs every entry. An empty list gives true and a null list gives false. Example: [true,
	 * true] gives true, while [true, false] gives false.
	 */
	protected boolean isAllChecked() {
		boolean checkAll = true;
		if (checkStates != null) {
			for (Boolean boolean1 : checkStates) {
				checkAll &= boolean1;
			}
		}else {
			checkAll = false;
		}
		return checkAll;
	}
	
	/**
	 * Resets the checks before turning select mode on, so every row starts unchecked unless a
	 * restored checkList supplies states.
	 */
	protected void enterSelectMode() {
		resetCheckStates();
		setSelectMode(true);
	}
	
	/**
	 * requery re-runs the cursor's query in place. Subclasses extend this to react to the new row
	 * count.
	 */
	protected void refreshList() {
		cursor.requery();
	}

	/**
	 * Hook for subclasses that build a fresh cursor; the base does nothing.
	 */
	protected void reloadCursor(){
		
	}

	/**
	 * Swaps the navigation bar for the search bar. ShowKeyboardListener shows the keyboard only
	 * when the bar's disappear animation ends, so focus moves to searchEdit once it is on screen.
	 */
	protected void showSearchView() {
		searchView.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(getApplicationContext(),
				AnimationIds.searchview_appear);
		searchView.startAnimation(a);

		navigationBar.setVisibility(View.GONE);
		Animation b = AnimationUtils.loadAnimation(getApplicationContext(),
				AnimationIds.navigationview_disappear);
		b.setAnimationListener(new ShowKeyboardListener(this));
		navigationBar.startAnimation(b);
	}

	/**
	 * Reverse of showSearchView. HideSearchListener clears the query and hides the keyboard after
	 * the bar's appear animation ends.
	 */
	protected void hideSearchView() {
		searchView.setVisibility(View.GONE);
		Animation a = AnimationUtils.loadAnimation(getApplicationContext(),
				AnimationIds.searchview_disappear);
		searchView.startAnimation(a);

		navigationBar.setVisibility(View.VISIBLE);
		Animation b = AnimationUtils.loadAnimation(getApplicationContext(),
				AnimationIds.navigationview_appear);
		b.setAnimationListener(new HideSearchListener(this));
		navigationBar.startAnimation(b);
	}

	@Override
	public void onBackPressed(){
		// In select mode, back leaves select mode instead of closing the screen. enterSelectMode
		// resets all checks, setSelectMode(false) turns the mode off and redraws, and initFormats
		// puts the normal buttons back.
		if (selectMode) {
			enterSelectMode();
			setSelectMode(false);
			initFormats();
		}else {
			super.onBackPressed();
		} 
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutResId);
		
		// Listens for the same sms_changed action that SmsHistoryActivity.refreshList broadcasts;
		// onDestroy unregisters it.
		smsChangedReceiver = new SmsChangedReceiver(this);
		IntentFilter filter = new IntentFilter("com.cyrovio.mailapp.sms_changed");
		registerReceiver(smsChangedReceiver, filter);
		
		initData();
		
		// selectMode starts false, so select-mode buttons appear here only when restoreAppState
		// has already set it from saved state.
		if (selectMode) {
			initSelectActions();
		}else {
			initFormats();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		checkStates = null;

		if (smsChangedReceiver != null) {
			this.unregisterReceiver(smsChangedReceiver);
		}
	}

	@Override
	public void onResume() {
		destroyed = false;
		super.onResume();
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match restoreAppState: "model", "dialog" and "checkList". The current
		// checkStates are stored under "checkList".
		outState.putBoolean("model", selectMode);
		outState.putBoolean("dialog", dialogShowing);
		outState.putSerializable("checkList", checkStates);
		super.onSaveInstanceState(outState);
	}
}
