/*
 * Base fragment for the corporate directory list, whose rows are CorpInfoHolder entries that are
 * either a group or a contact. onCreateView takes the CloudClient from the host activity and then
 * defers to createContentView. loadContacts hands that client to a CorpContactLoadTask on the app
 * IO executor, and enterGroup pushes the current mode and title onto navStack before loading.
 * Selection lives both in each holder's isSelected flag and in selectedHolders; toggleSelected,
 * selectAll and clearSelection keep the two in step and then call the onSelectionChanged hook.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.utils.AvatarLoader;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.K9ListActivity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.corpcontact.ContactManager;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.view.ContactSideBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.helper.ContactItem;
import com.fsck.k9.mail.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class AbsCorpContactFragment extends Fragment {

	public Activity hostActivity;
	protected LayoutInflater layoutInflater;

	/**
	 * Calls reload2 on the manager when selected is true and reloadIfEmpty otherwise; IOException
	 * reaches the caller.
	 */
	public static void setAllSelected(ContactManager manager, boolean selected) throws java.io.IOException {
		if (selected) {
			manager.reload2();
		} else {
			manager.reloadIfEmpty();
		}
	}

	// Subclasses supply the content view.
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return null;
	}
	
	/**
	 * Any exception is swallowed, for example when getCurrentFocus returns null because no view
	 * has focus.
	 */
	protected void hideKeyboard(){
		try{
			((InputMethodManager) hostActivity
			        .getSystemService(hostActivity.INPUT_METHOD_SERVICE))
			        .hideSoftInputFromWindow(
			                hostActivity.getCurrentFocus()
			                        .getWindowToken(),
			                InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * A group row shows only the group name. A contact row shows name, email and avatar; the check
	 * box appears only when selectable, and its click listener is always attached.
	 */
	protected void bindHolderView(int position, ContactViewHolder2 holder,CorpInfoHolder item, View view, ViewGroup parent) {
		if(item.isGroup){//组
			holder.groupView.setVisibility(View.VISIBLE);
			holder.groupNameText.setText(item.groupName);
			holder.contactView.setVisibility(View.GONE);
		}else{//联系人
			holder.contactView.setVisibility(View.VISIBLE);
			holder.groupView.setVisibility(View.GONE);
			holder.contactNameText.setText(item.contactName);
			holder.contactEmailText.setText(item.contactEmial);
			if(selectable){
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				holder.selectCheckBox.setChecked(item.isSelected());
			}else{
				holder.selectCheckBox.setVisibility(View.GONE);
			}
			holder.selectCheckBox.setOnClickListener(new CorpInfoClickListener(this, item));
			AvatarLoader.load(hostActivity, holder.headImage, new Address(item.contactEmial,item.contactName));
			// The header letter is the first character of mPinyinStr. Anything outside uppercase
			// A–Z becomes '#', so "zhang" shows '#'. A null or empty string leaves a blank space.
			if(item.mPinYinFirst){
				char ch = ' ';
				if(item.getmPinyinStr()!=null){
					if(!TextUtils.isEmpty(item.getmPinyinStr())){
						ch = item.getmPinyinStr().charAt(0);
						if(ch >= 'A' && ch <= 'Z'){
						}else{
							ch = '#';
						}
					}
				}
				holder.nameCharText.setText(String.valueOf(ch));
				holder.nameCharText.setVisibility(View.VISIBLE);
			}else{
				holder.nameCharText.setVisibility(View.GONE);
			}
		}
	}

	protected void showKeyboard(View v){
		try{
			((InputMethodManager) hostActivity
					.getSystemService(hostActivity.INPUT_METHOD_SERVICE))
					.showSoftInput(v, 0);
		}catch(Exception e){

		}
	}

	/**
	 * Flips the holder's flag and adds it to or removes it from selectedHolders, creating the list
	 * if needed, so the flag and the list stay consistent.
	 */
	protected void toggleSelected(CorpInfoHolder item){
		boolean selected = !item.isSelected();
		item.setSelected(selected);
		if(selected){
			if(selectedHolders == null){
				selectedHolders = new ArrayList<CorpInfoHolder>();
			}
			selectedHolders.add(item);
		}else{
			if(selectedHolders != null && !selectedHolders.isEmpty()){
				selectedHolders.remove(item);
			}
		}
		onSelectionChanged();
	}

	/**
	 * hideDialogs suppresses the dialog entirely. An existing dialog is re-shown if hidden; one is
	 * created only the first time.
	 */
	protected void showLoadingDialog(String textId){
		if(!hideDialogs){
			if(this.loadingDialog !=null){
				if(!this.loadingDialog.isShowing()){
					this.loadingDialog.show();
				}
			}else{
				this.loadingDialog = DialogHelper.showLoading(hostActivity,textId);
			}
		}
	}

	/**
	 * Needs adapter to be a ContactListAdapter2 and returns early when it has no items. It clears
	 * the previous selection first, then marks every non-group row and refreshes the list.
	 */
	protected void selectAll(boolean selected){
        ContactListAdapter2  adapter = (ContactListAdapter2)AbsCorpContactFragment.this.adapter;
        if(adapter.items==null || adapter.items.size() < 1){
            return;
        }
        clearSelection();
        for(CorpInfoHolder item:adapter.items){
            if(item.isGroup){
                continue;
            }
            if(selected){
                item.setSelected(true);
                selectedHolders.add(item);
            }else{
                item.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        selectAllFlag = selected;
        onSelectionChanged();
    }
	
	/**
	 * A null or empty argument still opens the composer, with no recipients.
	 */
	protected void composeTo(CorpInfoHolder... corpContacts){
		ArrayList<ContactItem> lst = new ArrayList<ContactItem>();
		if(corpContacts == null || corpContacts.length < 1){
			
		}else{
			for(CorpInfoHolder h:corpContacts){
				String name = h.contactName;
				String email = h.contactEmial;
				ArrayList<String> alEmails = new ArrayList<String>(1);
				alEmails.add(email);
				ContactItem contactItem = new ContactItem(name,alEmails);
				// Contacts with an empty email are left out of the recipient list.
				if(!TextUtils.isEmpty(email)){
					lst.add(contactItem);
				}
			}
		}
		MessageCompose.start(hostActivity, account, lst);
	}

	/**
	 * Must run before anything uses handler, sortHelper or currentCharView. The letter view is
	 * added as a translucent overlay window that neither takes focus nor touches, so it never
	 * blocks the list.
	 */
	protected void initViews(){
		handler = new Handler();
		sortHelper = new HideViewRunnable2(this);
		currentCharView  = (TextView) LayoutInflater.from(hostActivity)
		.inflate(LayoutIds.mailcontact_current_char, null);
		
		currentCharView.setVisibility(View.INVISIBLE);
		
		LayoutParams params =  new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.TYPE_APPLICATION, 
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
		
		windowManager = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(currentCharView, params);
	}

	/**
	 * Uses the account's own email as the sender side, so account must be set before this is
	 * called.
	 */
	protected void openConversation(CorpInfoHolder corpInfo){
		String email = account.getEmail();
		String name = corpInfo.contactName;
		Address address = new Address(corpInfo.contactEmial,corpInfo.contactName);
		MessageConversation.start(hostActivity, name, email, address);
	}

	/**
	 * isBack is passed unchanged to the task; cloudClient may be null if the host was neither
	 * activity type.
	 */
	public void loadContacts(boolean isBack) {
		CloudClient helper = this.cloudClient;
		CorpContactLoadTask loadTask =  new CorpContactLoadTask(this,helper, isBack);
		loadTask.execute(((MailCorpApp)K9.app).getIoExecutor());
	}

	protected void onSelectionChanged(){
		
	}

	/**
	 * Saves the current mode and title on navStack, creating it on first use, so they can be
	 * restored when leaving the group. It then loads with isBack false.
	 */
	protected void enterGroup(){
		if(navStack == null){
			navStack = new Stack<TabInfo>();
		}
		TabInfo t = new TabInfo(this,currentMode,title);
		navStack.push(t);
		loadContacts(false);
	}
	
	protected void dismissLoadingDialog(){
		if(loadingDialog !=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	/**
	 * Returns true as soon as a non-group holder is found; an all-group or null list gives false.
	 */
	protected boolean hasContacts(){
		if(contactHolders != null && contactHolders.size() >=0){
			for(CorpInfoHolder holder:contactHolders){
				if(!holder.isGroup){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Only acts on a non-empty selection: it clears each holder's flag, empties the list, resets
	 * selectAllFlag and notifies.
	 */
	protected void clearSelection(){
		if(selectedHolders !=null && !selectedHolders.isEmpty()){
			for(CorpInfoHolder holder:selectedHolders){
				holder.setSelected(false);
			}
			selectedHolders.clear();
			selectAllFlag = false;
			onSelectionChanged();
		}
	}
	
	
	
	protected BaseAdapter adapter;
	protected Account account;
	protected String keyword = null;
	protected ContactManager selectionManager = null;

	private CloudClient cloudClient;
	private LoadingDialog loadingDialog = null;

	protected ListView listView = null;
	/**
	 * Kept in step with each holder's isSelected flag by toggleSelected, selectAll and
	 * clearSelection.
	 */
	protected List<CorpInfoHolder> selectedHolders = new ArrayList<CorpInfoHolder>();
	protected List<CorpInfoHolder> contactHolders = new ArrayList<CorpInfoHolder>();
	protected List<CorpInfoHolder> groupHolders = new ArrayList<CorpInfoHolder>();

	/**
	 * When false, bindHolderView hides the row check boxes.
	 */
	protected boolean selectable;
	protected boolean allSelected = false;
	protected boolean hideDialogs;
	protected List<CorpInfoHolder> displayHolders = new ArrayList<CorpInfoHolder>();
	protected ContactSideBar sideBar;
	protected TextView hintView;
	List<LinkManGroup> contactGroups = null;
	protected HideViewRunnable2 sortHelper;
	protected HashMap<Long, String> contactNames = null;
	protected TextView currentCharView;
	protected WindowManager windowManager;
	protected Handler handler;
	NavigationActionBar actionBar;
	/**
	 * -1 until a subclass sets a mode; enterGroup saves it in each TabInfo.
	 */
	protected int currentMode = -1;
	protected String title = "企业通讯录";
	protected Stack<TabInfo> navStack;
	protected ImageButton actionButton;
	protected boolean selectAllFlag = false;

	/**
	 * Picks up the CloudClient before the content view is built, since loadContacts reads it
	 * later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = this.getActivity();
		if (activity instanceof K9Activity) {
			K9Activity k9activity = (K9Activity) activity;
			cloudClient = k9activity.getUtilHelper();
		}else if(activity instanceof K9ListActivity){
			K9ListActivity k9activity = (K9ListActivity) activity;
			cloudClient = k9activity.getUtilHelper();
		}
		
		return createContentView(inflater, container, savedInstanceState);
	}

	/**
	 * Removes the overlay window added in initViews; otherwise it stays attached to the window
	 * manager after the fragment's view is gone.
	 */
	@Override
	public void onDestroyView() {
		if (windowManager != null && currentCharView != null) {
			windowManager.removeView(currentCharView);
			currentCharView = null;
		}
		super.onDestroyView();
	}

	/**
	 * One list row. isGroup decides whether the group fields or the contact fields are shown. It
	 * is Serializable so rows can be put into a Bundle or Intent.
	 */
	public static class CorpInfoHolder implements Serializable {

		private static final long serialVersionUID = 1L;
		protected String groupName;
		protected int groupId;
		protected boolean isGroup;
		protected String contactName;
		protected String contactEmial;
		protected int contactId;
		protected boolean isSelected;
		/**
		 * When true, bindHolderView shows an initial-letter header taken from mPinyinStr above
		 * this contact.
		 */
		protected boolean mPinYinFirst;
		protected String mPinyinStr;

		public CorpInfoHolder() {

		}

		public String getContactEmial() {
			return contactEmial;
		}

		public int getContactId() {
			return contactId;
		}

		public String getContactName() {
			return contactName;
		}

		public int getGroupId() {
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getmPinyinStr() {
			return mPinyinStr;
		}

		public boolean isGroup() {
			return isGroup;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public boolean ismPinYinFirst() {
			return mPinYinFirst;
		}

		public void setContactEmial(String contactEmial) {
			this.contactEmial = contactEmial;
		}

		public void setContactId(int contactId) {
			this.contactId = contactId;
		}

		public void setContactName(String contactName) {
			this.contactName = contactName;
		}

		public void setGroup(boolean isGroup) {
			this.isGroup = isGroup;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public void setmPinYinFirst(boolean mPinYinFirst) {
			this.mPinYinFirst = mPinYinFirst;
		}

		public void setmPinyinStr(String mPinyinStr) {
			this.mPinyinStr = mPinyinStr;
		}

		/**
		 * Formats as "groupName:contactName"; a null field prints as "null".
		 */
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append(groupName).append(":");
			sb.append(contactName);
			return sb.toString();
		}

	}

}
