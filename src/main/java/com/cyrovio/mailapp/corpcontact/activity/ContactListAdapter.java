/*
 * List adapter and section indexer for the contact list of an AbsContactFragment. loadContacts
 * builds a ContactListData for a group id. In selection, editable or load-more mode it wraps a
 * list the fragment already holds. Otherwise it fetches contacts and groups through the fragment's
 * ContactApiClient and turns each contact into a ContactListItem, adding group-name text and
 * keeping the rows sorted with ContactComparator. getCount, getItem and getView read the public
 * items field, which SearchTextWatcher2 swaps for filtered lists. getView inflates the fragment's
 * layout, fills a holder and passes the row to the fragment's bindContactItem.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.activity.AbsContactFragment.EnterChooseActivityType;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	/**
	 * Starts empty. It is swapped whole from outside rather than edited in place, so readers go
	 * through this field each time.
	 */
	public List<ContactListItem> items;

	final AbsContactFragment fragment;


	public ContactListAdapter(AbsContactFragment fragment, long groupId, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		items = new ArrayList<ContactListItem>();
	}

	/**
	 * The source of rows is chosen by the fragment's mode, checked in this order: selection mode,
	 * editable mode, load-more, and otherwise a fresh fetch through the API client.
	 */
	protected ContactListData loadContacts(long gid) throws IOException {
		ContactListData data;
		List<LinkManSummary> list;
		if (fragment.isSelectionMode()) // 选取模式
		{
			data = new ContactListData(fragment, fragment.getContactsByGroup(gid), null);
		} else if (fragment.isEditable()) {
			data = new ContactListData(fragment, fragment.getSelectedContacts(), null);
		} else if (fragment.canLoadMore()) {
			data = new ContactListData(fragment, fragment.getContacts(), null);
		} else {
			if (fragment.isSearchEnabled()) {
			}
			// The id-to-name map is rebuilt on each fresh load, so entries from earlier loads are
			// not kept.
			fragment.contactNames = new HashMap<Long, String>();
			if (fragment.selectionHelper == null) {
				fragment.selectionHelper = new ContactApiClient(context,
				                                                fragment.account);
			}

			// Headers are shown exactly when the side bar is not, judged by the side bar's value
			// before the next step may clear it.
			fragment.showHeader = !fragment.showSideBar;

			// Unless this is a multi-select mail-contact pick, the side bar is turned off and
			// setAllSelected gets the current alphabet-index flag. That flag is cleared just
			// after, so the call must come first.
			if (!fragment.multiSelect || fragment.enterType != EnterChooseActivityType.MAIL_CONTACT) {
				fragment.showSideBar = false;
				Log.i("zmy", "refreshDataFromAgent");
				AbsContactFragment.setAllSelected(fragment.selectionHelper, fragment.showAlphabetIndex);
			}

			fragment.showAlphabetIndex = false;

			// Only the mail-contact pick limits the fetch to gid; every other entry type passes
			// -1L.
			if (fragment.enterType != EnterChooseActivityType.MAIL_CONTACT) {
				// 所有联系人
				list = fragment.selectionHelper.getContacts(-1L, fragment.showHeader);
			} else {
				// 某个组
				list = fragment.selectionHelper.getContacts(gid, fragment.showHeader);
			}
			// 所有组
			GroupDialogHelper.loadGroups(fragment.contactGroups,
					fragment.selectionHelper);
			// Fills the id-to-name map that is used below to build each row's group text.
			for (LinkManGroup grp : fragment.contactGroups) {
				fragment.contactNames.put(grp.getLinkManGroupID(), grp.getLinkManGroupName());
			}
			// Stays null when the fetch returns null or an empty list, so the result then carries
			// no items.
			List<ContactListItem> newItems = null;
			if (list != null && !list.isEmpty()) {
				newItems = new ArrayList<ContactListItem>();
				for (LinkManSummary item : list) {
					item.getLinkManName();
					// This pinyin form of the name drives the sort order, the header flag and the
					// section lookup.
					String name = item.getLinkManNameForPinyin();
					// For SMS compose, a contact is dropped unless its primary phone is all digits
					// after spaces, dashes and one leading plus are removed. Example: "+86
					// 138-0000" becomes "861380000" and is kept, while "ext 12" becomes "ext12"
					// and is dropped.
					if (fragment.enterType == EnterChooseActivityType.SMS_COMPOSE) {
						// 短信只保留有效号码的联系人
							if(TextUtils.isEmpty(item.getPrimaryPhoneNum())) {
							    continue;
							}
							String phone = item.getPrimaryPhoneNum().
							        replaceAll(" |-","");
							if(phone != null && phone.matches("^\\+.*")) {
							    phone = phone.replaceFirst("\\+", "");
							}
							if(TextUtils.isEmpty(phone)
							        || !phone.matches("\\d+")) {
							    continue;
							}
					}
					ContactListItem itm = new ContactListItem(fragment);
					ArrayList<Long> groupIdList = item.getLinkManGroupIdList();
					StringBuilder builder = new StringBuilder();
					// Builds text such as "(Friends,Work)". Every name is followed by a comma, and
					// the last comma is removed before the closing parenthesis is added.
					if (groupIdList != null && !groupIdList.isEmpty()) {
						builder.append("(");
						for (long grpID : groupIdList) {
							builder.append(fragment.contactNames.get(grpID)+ ",");
						}
						builder.deleteCharAt(builder.length() - 1); //去除末尾逗号
						builder.append(")");
						itm.setGroupNames(builder.toString());
					} else {
						itm.setGroupNames("");
					}
					itm.setContact(item); // 联系人信息
					// startsWithLetter sets the header flag, and ContactComparator uses that flag
					// to place header items after the others.
					itm.setHeader(fragment.startsWithLetter(name)); // 第一个字母是英文还是中文
					itm.setName(name);
					// A binary search on the already sorted newItems gives the insertion point, so
					// the list stays sorted after each add. Example: a miss returning -3 inserts
					// at index 2.
					int index = Collections.binarySearch(newItems, itm,
							new ContactComparator(fragment));
					if (index < 0)
						index = -index - 1; //未找到时取插入位置
					newItems.add(index, itm);
				}
			}
			// The group for gid is fetched even when all contacts were loaded. This is the only
			// branch that sets a group on the result.
			LinkManGroup group = fragment.selectionHelper.getGroup(gid);
			data = new ContactListData(fragment, newItems, group); //显示联系人列表
		}

		return data;
	}

	@Override
	public int getCount() {
		// A null items list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		// Synchronizes on the list the field points to at this moment. Returns null when that list
		// is empty.
		synchronized (items) {
			return ((items != null) && (!items.isEmpty())) ? items.get(index)
					: null;
		}
	}

	@Override
	public long getItemId(int id) {
		// The row position serves as its id.
		return id;
	}

	/**
	 * Linear scan for the first row whose upper-cased name starts with the section character,
	 * returning -1 when no row does. Example: section 'B' matches a row named "bao". Every row
	 * scanned needs a non-empty name.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < items.size(); i++) {
			ContactListItem group = items.get(i);
			char firstChar = group.getName()
					.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int id, View itemView, ViewGroup parent) {
		// The row is read through fragment.contactAdapter, so that field must refer to this
		// adapter for rows to match positions.
		ContactListItem item = (ContactListItem) fragment.contactAdapter.getItem(id);
		View cachedView = itemView;
		if (cachedView == null) {
			// The fragment's sortMode value is used as the layout resource id. A recycled view is
			// reused as it is.
			cachedView = LayoutInflater.from(context).inflate(
					fragment.sortMode, null);
		}
		 // A holder is requested on every call, even for recycled views, and its views are looked
		 // up again. A null holder skips the lookup and setTag.
		 ContactViewHolder holder = fragment.createViewHolder();
		if (holder != null) {
			holder.nameInitialView = (TextView) cachedView
					.findViewById(ViewIds.contact_item_name_char);
			holder.selectedCheckBox = (CheckBox) cachedView
					.findViewById(ViewIds.contact_selected_checkbox);
			holder.chooseCheckBox = (CheckBox) cachedView
					.findViewById(ViewIds.contact_choose_selected_checkbox);
			holder.contactNameView = (TextView) cachedView
					.findViewById(ViewIds.contact_item_contactname);
			holder.groupView = (TextView) cachedView
					.findViewById(ViewIds.contact_item_contactgroup);
			holder.emailView = (TextView) cachedView
					.findViewById(ViewIds.contact_item_contactemail);
			holder.headView = (ImageView) cachedView.findViewById(ViewIds.contact_item_head);

			cachedView.setTag(holder);
		}
		// The fragment fills the row's views and receives the holder, which may be null.
		fragment.bindContactItem(id, holder, item, cachedView, parent);

		return cachedView;
	}
}
