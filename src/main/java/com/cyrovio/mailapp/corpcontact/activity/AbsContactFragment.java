/*
 * Base fragment for contact lists. Subclasses specialize it through overridable hooks, which here
 * return defaults: no selection mode, null contact lists, and no search or editing.
 * bindContactItem fills a ContactViewHolder from a ContactListItem. It shows an initial-letter
 * header only when the row's letter differs from the previous adapter row's. It takes the avatar
 * from the AvatarCache, from AvatarLoader, or from a generated default. loadGroup switches groups
 * by running a ContactListLoadTask on the app's IO executor, and createGroupPopup lists
 * contactGroups for picking one. A loading dialog, a persisted first-use flag and the saved
 * current group id make up the rest of the shared state.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.cn21.android.utils.AvatarLoader;
import com.cn21.android.utils.NameUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.avatar.AvatarCache;
import com.cyrovio.mailapp.avatar.AvatarEntry;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.cyrovio.mailapp.fragment.NavigationFunctionBaseFragment;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.mail.Address;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsContactFragment extends NavigationFunctionBaseFragment {
	/**
	 * Shared zero-length array, so callers can return "no contacts" without allocating a new array
	 * each time.
	 */
	protected static final LinkManSummary[] emptyContacts = new LinkManSummary[0];

    protected boolean isSelectionMode(){
        return false;
    }

	protected boolean isGroupVisible(LinkManGroup group){
		return true;
	}

	protected LayoutInflater layoutInflater;
	protected Activity activity;
	protected HashMap<Long, String> contactNames;
	protected PopupWindow popupWindow;
	/**
	 * Index 0, "#", stands for every non-header row when bindContactItem works out which initial
	 * to show.
	 */
	protected String[] sideBarLetters = { "#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	
	/**
	 * Stays -1 until a group is loaded; loadGroup compares against it and reloads only when the
	 * requested id differs.
	 */
	public long currentGroupId = -1;
	protected String keyword = null;
	protected boolean viewDestroyed;
	protected Account account = null;

	protected boolean showSideBar = true;
	protected boolean showHeader = true;
	public boolean multiSelect = false;
	public boolean showAlphabetIndex = false;
	public boolean showLeftCheckBox = false;
	public boolean showRightCheckBox = false;
	protected ContactApiClient selectionHelper = null;

	protected BaseAdapter contactAdapter = null;
	protected BaseAdapter groupAdapter = null;
	
	protected int sortMode = 0;
	/**
	 * In bindContactItem, 0 shows the group-name line; 3 combined with multiSelect switches to
	 * initial-based headers and plain AvatarLoader avatars.
	 */
	protected int displayMode = 0;
	public boolean autoLoad = true;

	protected ArrayList<LinkManGroup> contactGroups = new ArrayList<LinkManGroup>();
	protected LoadingDialog loadingDialog = null;
	protected boolean alreadyUsed = false;

	protected AvatarCache avatarCache = null;
	/**
	 * Makes sure only one FragmentAvatarCallback is registered per AvatarCache instance; it is
	 * reset whenever the cache is released.
	 */
	private boolean avatarCallbackAdded = false;

	protected EnterChooseActivityType enterType = EnterChooseActivityType.MAIL_CONTACT;

	/**
	 * Releases the avatar cache and clears the callback flag, so a later cache gets its own
	 * callback. Setting viewDestroyed stops showProgress from opening dialogs on a dead view.
	 */
	@Override
	public void onDestroyView() {
		if (avatarCache != null) {
			avatarCache.release();
			avatarCache = null;
			avatarCallbackAdded = false;
		}

		viewDestroyed = true;
		super.onDestroyView();
	}

	/**
	 * Picks selectAll or deselectAll on the helper; any IOException from it reaches the caller
	 * unchanged.
	 */
	public static void setAllSelected(ContactApiClient helper, boolean selected) throws IOException {
		if (selected) {
			helper.selectAll();
		} else {
			helper.deselectAll();
		}
	}

	/**
	 * Binds one row. Name, group names, and email or phone are always set. Both check boxes mirror
	 * item.isChecked() and share a click listener. The initial header and avatar logic depend on
	 * multiSelect and displayMode, and it reads the previous row through contactAdapter, so the
	 * adapter must be set.
	 */
	protected void bindContactItem(int position, ContactViewHolder holder,
			ContactListItem item, View itemView, ViewGroup parentView) {
		LinkManSummary contact = item.getContact();
		String contactName = contact.getLinkManName();
		String ch = "";
		if (item.isHeader())
			ch = item.getName();
		else
			ch = sideBarLetters[0];
		
		holder.position = position;
		holder.contactNameView.setText(contactName);
		holder.groupView.setText(item.getGroupNames());
		holder.groupView.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
		
		// In SMS_COMPOSE mode email stays empty, so the avatar logic further down loads with an
		// empty address or falls back to a default built from the name.
		String email = "";
		if (enterType == EnterChooseActivityType.SMS_COMPOSE){
			String  num = contact.getPrimaryPhoneNum();
			holder.emailView.setText(num);
		} else {
			email = contact.getPrimaryEmail();
			holder.emailView.setText(email);
		}

		holder.selectedCheckBox.setChecked(item.isChecked());
		holder.selectedCheckBox.setVisibility(showLeftCheckBox ? View.VISIBLE
				: View.GONE);
		holder.selectedCheckBox.setOnClickListener(new FragmentClickListener(this, itemView,item));
		
		holder.chooseCheckBox.setChecked(item.isChecked());
		holder.chooseCheckBox.setVisibility(showRightCheckBox ? View.VISIBLE
				: View.GONE);
		holder.chooseCheckBox.setOnClickListener(new FragmentClickListener(this,itemView,item));

		// Shows the initial header only when this row's getInitial() differs from the previous
		// row's. The first row has a null previous initial, so it always shows its own.
		if (multiSelect && displayMode == 3) {
			int lastIndex = position - 1;
			String lastName = null;
			if (lastIndex >= 0) {
				ContactListItem lastItem = (ContactListItem) contactAdapter.getItem(lastIndex);
				lastName = lastItem.getInitial();
			}

			String currentName = item.getInitial();
			if (!TextUtils.equals(currentName, lastName)) {
				holder.nameInitialView.setVisibility(View.VISIBLE);
				holder.nameInitialView.setText(String.valueOf(currentName));
			} else {
				holder.nameInitialView.setVisibility(View.GONE);
			}

			AvatarLoader.load(activity, holder.headView, new Address(email,contactName));
		} else {
			// Compares the uppercased first letter of ch with the previous row's letter: "#" for a
			// non-header, the name's initial for a header. Example: the previous row is a
			// non-header ('#') and the current row is a header named "bob" ('B'); they differ, so
			// "B" is shown.
			int lastIndex = position - 1;
			String lastName = null;
			if (lastIndex >= 0) {
				ContactListItem lastItem = (ContactListItem) contactAdapter.getItem(lastIndex);
				lastName = lastItem.getContact().getLinkManName();
				if(lastItem.isHeader()) {
					lastName = NameUtils.getInitial(lastName);
				} else {
					lastName = sideBarLetters[0];
				}
			}

			// For the first row c0 stays a space, so the header shows unless ch itself starts with
			// a space.
			char c0 = ' ';
			if (lastName != null) {
				c0 = lastName.charAt(0);
			}

			char c1 = ch.charAt(0);
			c0 = Character.toUpperCase(c0);
			c1 = Character.toUpperCase(c1);
			if (c1 != c0) {
				holder.nameInitialView.setVisibility(View.VISIBLE);
				holder.nameInitialView.setText(String.valueOf(c1));
			} else {
				holder.nameInitialView.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(email)) {
				// Addresses in this domain go through avatarCache. The tag check skips rebinding
				// when a recycled view already shows this email's avatar.
				if(email.contains("@189.cn")){
					String tag = (String) holder.headView.getTag();
				    if(tag == null || !tag.equals(email)){
				    	holder.headView.setTag(email);
				    	
				    	if(avatarCache != null){
				    		if (!avatarCallbackAdded) {
				    			avatarCache.addCallback(new FragmentAvatarCallback(this,parentView));
				    			avatarCallbackAdded = true;
				    		}
							// A cached bitmap is shown directly. A missing entry gets
							// AvatarLoader's image now, and the cache is asked to load the real
							// one.
							AvatarEntry entry = avatarCache.getEntry(email);
							if(entry != null){
								Bitmap bitmap = entry.bitmap;
								if(bitmap != null){
									holder.headView.setImageBitmap(bitmap);									
								} else {
									AvatarLoader.load(activity, holder.headView, new Address(email,contactName));
								}
							} else {
								AvatarLoader.load(activity, holder.headView, new Address(email,contactName));
								avatarCache.load(email);
							}
				    	} else {
				    		AvatarLoader.load(activity, holder.headView, new Address(email,contactName));
				    	}
				    }
				} else {
					holder.headView.setTag(email);
					AvatarLoader.load(activity, holder.headView, new Address(email,contactName));
				}
			} else {
				// With no email the tag becomes the name, and a default avatar is generated from
				// it.
				holder.headView.setTag(contactName);
				holder.headView.setImageBitmap(AvatarLoader.createDefault(activity, contactName));
			}
		}
	}

	/**
	 * Hook for subclasses to bind extra data to an item view.
	 */
	protected void onBindItem(View v, ContactListItem item) {		
	}
	
	protected List<ContactListItem> getContacts(){
		return null;
	}
	
	
	/**
	 * Only ASCII A–Z and a–z count; null, empty or accented first characters such as "Éric" return
	 * false.
	 */
	public boolean startsWithLetter(String string) {
        boolean result = false;
        if (!TextUtils.isEmpty(string)) {
            char first = string.charAt(0);
            if ((first >= 'A') && (first <= 'Z')) {
                result = true;
            } else if ((first >= 'a') && (first <= 'z')) {
                result = true;
            }
        }
        return result;
    }
	
	/**
	 * Lowercases both strings before the substring test, so ("Alice", "LI") is true.
	 */
	public boolean containsIgnoreCase(String content,String keyword) {
        return content.toLowerCase().contains(keyword.toLowerCase());
	}
	
	/**
	 * Dismisses an open group popup first. Picking the group already shown does nothing; otherwise
	 * the new id is stored before the load task starts.
	 */
	public void loadGroup(long groupId) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (currentGroupId != groupId) {
			currentGroupId = groupId;
			K9Activity k9activity = (K9Activity)activity;
			ContactListLoadTask task = new ContactListLoadTask(this, k9activity.getUtilHelper(), currentGroupId);
			task.execute(((MailCorpApp)K9.app).getIoExecutor());
		}
	}

	protected List<ContactListItem> getContactsByGroup(long groupId){
		return null;
	}
	
	protected boolean canLoadMore() {
		return false;
	}
	
	protected boolean isSearchEnabled(){
		return false;
	}
	
	protected boolean isEditable(){
		return false;
	}
	
	public List<ContactListItem> getSelectedContacts(){
		return null;
	}
	
	protected ContactViewHolder createViewHolder(){
		return new ContactViewHolder(this);
	}

	/**
	 * Reads the persisted preference rather than the alreadyUsed field, so it reflects earlier
	 * sessions too.
	 */
	public boolean isAlreadyUsed() {
		return com.fsck.k9.Preferences.getPreferences(activity).getPreferences()
				.getBoolean("mailcontact_alreadyUsed", false);
	}

	/**
	 * Sets both the field and the preference; commit writes synchronously.
	 */
	public void markAlreadyUsed() {
		alreadyUsed = true;
		SharedPreferences sp = com.fsck.k9.Preferences.getPreferences(activity).getPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("mailcontact_alreadyUsed", true);
		editor.commit();
	}

	/**
	 * Does nothing once the view is destroyed. An existing hidden dialog is simply re-shown. If
	 * the dialog is missing or already showing, any old one is dismissed and a new one is created
	 * with textID.
	 */
	protected void showProgress(String textID) {
		if (!viewDestroyed) {
			if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
				this.loadingDialog.show();
			} else {
				if (this.loadingDialog != null) {
					this.loadingDialog.dismiss();
				}
				this.loadingDialog = DialogHelper.showLoading(activity,textID);
			}
		}
	}
	
	protected void dismissLoading(){
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * Builds a popup listing each group's name and count, with the manager entry visible. Taller
	 * lists are capped at five rows, and the width is the screen width less two side margins.
	 */
	public PopupWindow createGroupPopup() {

		View view = LayoutInflater.from(activity).inflate(
				LayoutIds.mailcontact_group_popup, null);
		ListView listView = (ListView) view.findViewById(ViewIds.groupList);
		View manager = view.findViewById(ViewIds.groupList_manager);

		manager.setVisibility(View.VISIBLE);

		List<Map<String, String>> data = new ArrayList<Map<String, String>>(
				contactGroups.size());
		for (LinkManGroup group : contactGroups) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("group_name", group.getLinkManGroupName());
			// The "grou_count" key must match the from-array passed to SimpleAdapter below, or the
			// count column stays blank.
			map.put("grou_count", String.valueOf(group.getLinkManCount()));
			data.add(map);
		}
		groupAdapter = new SimpleAdapter(activity, data, LayoutIds.pop_item,
				new String[] { "group_name", "grou_count" }, new int[] {
						ViewIds.pop_contact_group_name,
						ViewIds.pop_contact_group_count });
		listView.setAdapter(groupAdapter);

		// Measuring with 0, 0 means unspecified, so the view reports its natural size before it is
		// attached.
		view.measure(0, 0);
		int width = view.getMeasuredWidth();
		// Limit the list to the height of five items when there are more groups
		if (contactGroups.size() > 5) {
			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();
			// The height is five measured rows, plus 17 dp of padding, plus four divider gaps.
			// Example at density 2 with 40 px rows and 2 px dividers: 200 + 34 + 8 = 242 px.
			int unpdHeight = Math.round(17 * dm.density);
			int height = 0;
			for (int i = 0; i < 5; i++) {
				View itemView = groupAdapter.getView(i, null, listView);
				itemView.measure(0, 0);
				height += itemView.getMeasuredHeight();
			}

			height += unpdHeight;

			ViewGroup.LayoutParams lp = listView.getLayoutParams();
			int itemdiv = listView.getDividerHeight();
			lp.height = height + (itemdiv * 4);
			listView.setLayoutParams(lp);
		}
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		
		manager.setOnClickListener(new GroupAddClickListener(this));

		// Example: on a 1080 px screen where dipToPx(activity, 44) gives 132, the popup is 1080 −
		// 264 = 816 px wide.
		int pxPopuWidth = activity.getResources().getDisplayMetrics().widthPixels
				- (PhoneUtils.dipToPx(activity, 44) * 2);

		PopupWindow popup = new PopupWindow(view, pxPopuWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.update();
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		// A background drawable is set along with the outside-touchable and focusable flags, so
		// touches outside the popup can dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		return popup;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores currentGroupId under this fixed key so a recreated fragment can read it back.
		outState.putLong("com.cyrovio.mailapp.activity.mailcontact.AbsMailContactActivity.currentGroup",
				currentGroupId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * SMS_COMPOSE makes bindContactItem show the primary phone number; the other values show the
	 * primary email.
	 */
	public enum EnterChooseActivityType {
		
		MAIL_CONTACT,
		
		SMS_COMPOSE ,
		
		MAIL_COMPOSE;
		
	}
}
