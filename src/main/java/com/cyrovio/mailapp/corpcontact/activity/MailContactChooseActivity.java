/*
 * A fragment that lets the user pick contacts from a checkable list, in one of several display
 * modes chosen by displayMode. createBarView inflates the layout and wires the letter popup,
 * search bar, tabs, list and bottom bar through initViews. It then starts a background load task,
 * which one depending on displayMode. selectedCount is shared state kept in step with the items'
 * checked flags by onBindItem, setAllSelected and isGroupVisible, and the confirm button label and
 * select-all icon read it. On confirm, mode 0 sends the chosen link-man IDs through
 * SendContactsTask; any other mode finishes the host activity with email and phone lists in the
 * result intent. View setup reads the displayMode, accountId and account that configure sets, so
 * configure has to run first for them to take effect.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.ColorResources;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.ContactManager;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.ContactItem2;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.corpcontact.personalcontact.db.PersonalContactDao;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.util.AccountFinder;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.ContactSideBar;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.NameUtils;
import com.cn21.android.utils.PhoneUtils;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.helper.ContactItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class MailContactChooseActivity extends AbsContactFragment implements OnClickListener {

    /**
     * Columns of the phone data table: row id, display name, number and owning contact id.
     */
    protected static final String[] contactProjection = { Phone._ID, Phone.DISPLAY_NAME,
        Phone.NUMBER, Phone.CONTACT_ID};

    /**
     * Snapshot of the adapter's items, taken in isGroupVisible; collectSelection walks it to find
     * the checked rows.
     */
    protected List<ContactListItem> contactItems;

    protected ContactSideBar sideBar;

    protected Handler handler;

    protected WindowManager windowManager;

    /**
     * Floating letter overlay added straight to the WindowManager when displayMode is not 3,
     * handed to the side bar, and removed again in onDestroyView.
     */
    protected TextView charPopup;

    protected CharPopupController charPopupController;

    protected ContactBottomActionBar bottomBar;

    protected ImageButton selectAllButton;

    TextView localTab;

    TextView cloudTab;

    TextView recentTab;

    ImageView leftLine;

    ImageView rightLine;
    
    ImageView middleLine;


    View searchView;

    View searchTipsView;

    TextView searchTipsText;

    EditText searchEditText;

    ImageButton searchCancelButton;

    protected ListView listView = null;

    /**
     * Number of checked rows. It must match the checked flags of the adapter items, because the
     * confirm label and the select-all toggle compare it with the adapter count.
     */
    protected int selectedCount = 0;

    /**
     * Link-man IDs of checked rows, filled only in mode 0; created lazily and cleared on each
     * collectSelection.
     */
    ArrayList<Long> selectedIds = null;

    /**
     * Email picks for non-zero modes, put into the result intent as an ArrayList, so it is always
     * created as one.
     */
    private List<ContactItem> selectedEmails = null;

    private List<PhoneAddress> selectedPhones = null;

    /**
     * Target address shown in the navigation title when displayMode is outside 1 to 5.
     */
    String composeTarget = null;

    /**
     * Stays -1 until configure supplies a real id; passed to the adapters and to
     * ContactListLoadTask.
     */
    long accountId = -1;

    private TextView tipsView = null;
    
    /**
     * Queries the phone table sorted by sort_key and puts each row into a LinkedHashSet of
     * ContactItem2, so rows that ContactItem2 treats as equal collapse while query order is kept.
     * Only rows with both a name and a number become list items. Returns null, not an empty list,
     * when the query yields no rows. The cursor argument is replaced by this method's own query
     * and is closed here.
     */
    private List<ContactListItem> buildPhoneContacts(Cursor cursor,ContentResolver cr, boolean isNew) {
        String[] PROJECTION = new String[] {Phone.DISPLAY_NAME,Phone.NUMBER, Phone.CONTACT_ID};

        List<ContactListItem> contacts = null;
        String mSelection = null;
        String [] mSelectionArgs = null;
        // With isNew the query adds a has_phone_number = 1 filter; buildSmsContacts repeats the
        // call without it if this one throws.
        if (isNew) {
            mSelection = "has_phone_number = ?"; //号码不可能为空
            mSelectionArgs = new String[] {"1"};
        }
        
        cursor = cr.query(Phone.CONTENT_URI, PROJECTION,mSelection, mSelectionArgs, "sort_key");
        // Whether two rows count as duplicates depends on ContactItem2's equality.
        LinkedHashSet<ContactItem2> hashPhonesMap = new LinkedHashSet<ContactItem2>();
        if (cursor != null && cursor.getCount() > 0) {
            contacts = new ArrayList<ContactListItem>();
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
    
                // In the contacts provider Phone.NUMBER maps to the column data1, so this reads
                // the number.
                String phoneNumber = cursor.getString(cursor
                        .getColumnIndex("data1"));
                String name = cursor.getString(cursor
                        .getColumnIndex("display_name"));
                String contactId = cursor.getString(cursor
                        .getColumnIndex("contact_id"));
                ContactItem2 phoneItem2 = new ContactItem2();
                phoneItem2.setDisplay(name);
                phoneItem2.setContact_id(contactId);
                phoneItem2.setPhone(phoneNumber);
                hashPhonesMap.add(phoneItem2);
            }
            for (ContactItem2 contactItem : hashPhonesMap) {
                String phone = contactItem.getPhone();
                String name = contactItem.getDisplay();
                // A row with a number but no display name, or the reverse, is skipped.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
                    LinkManSummary contactSummary = new LinkManSummary(null);
                    ContactListItem item = new ContactListItem(MailContactChooseActivity.this);
                    item.setGroupNames("");
                    contactSummary.setPrimaryPhoneNum(phone);
                    contactSummary.setLinkManName(name);
                    item.setContact(contactSummary);
                    // The summary keeps the real display name, while the list item gets the sort
                    // key as its name and a header from that key's leading character.
                    name = NameUtils.toSortKey(name);
                    item.setHeader(startsWithLetter(name));
                    item.setName(name);
                    contacts.add(item);
                }
            }
            hashPhonesMap.clear();
        }
        if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }
    
    /**
     * Makes this fragment the click listener of the view with that id, so onClick can dispatch by
     * id; an id missing from the layout is silently ignored.
     */
    private void bindClick(View baseView, int viewId) {
        View clickView = baseView.findViewById(viewId);
        if (clickView != null) {
            clickView.setOnClickListener(MailContactChooseActivity.this);
        }
    }

    /**
     * Slides the current tab's underline sideways for 500 ms. RELATIVE_TO_SELF makes the offset a
     * multiple of the line's own width: curWidth 0 and targetWidth 2 move it two widths right,
     * while equal widths leave it in place. SearchAnimationListener receives both tabs and both
     * lines.
     */
    final void animateSlide(final TextView cur, final ImageView curLine, final int curWidth,
        final TextView target, final ImageView targetLine, final int targetWidth) {
        AnimationListener listener = new SearchAnimationListener(MailContactChooseActivity.this,
            cur, curLine, target, targetLine);

        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, targetWidth - curWidth, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0);
        anim.setAnimationListener(listener);
        anim.setDuration(500);
        curLine.startAnimation(anim);
    }

    /**
     * Reads every Data row ordered by RAW_CONTACT_ID and folds consecutive rows of the same raw
     * contact into one ContactItem2. That order is required: a contact is emitted only when the id
     * changes, so unsorted rows would split one contact into several items.
     */
    private void loadRawContacts(LinkedHashSet<ContactItem2> hashContactsMap) {
        
        Cursor cursor;
        String[] mContactsProjection = new String[] {
        	Data.RAW_CONTACT_ID,
            Data._ID,
            Data.IS_PRIMARY ,
            Data.MIMETYPE,
            Data.DISPLAY_NAME,
            Data.DATA1,
            Data.DATA2,
            Phone.NUMBER
        };
        cursor = activity.getContentResolver().query(Data.CONTENT_URI, mContactsProjection, null, null, Data.RAW_CONTACT_ID);
        String lastRawContactsId = null;
        ContactItem2 contactItem2 =new  ContactItem2();
        String displayName = null;
        String phoneItem =null;
        String emailItem = null;
        String rawContactsIdStr=null;
        while(cursor.moveToNext()){
        	rawContactsIdStr = cursor.getString(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
        	
        	// An id change means the previous raw contact is complete. displayName still holds its
        	// last row's name because it is only reassigned below. The display falls back from
        	// that name to the email, then to an empty string.
        	if(lastRawContactsId != null && !lastRawContactsId.equals(rawContactsIdStr)){
    			contactItem2.setContact_id(lastRawContactsId);
        		if(displayName !=null){
        			contactItem2.setDisplay(displayName);
        		}else if(emailItem !=null){
        			contactItem2.setDisplay(emailItem);
        		}else{
        			contactItem2.setDisplay("");
        		}
        		if(emailItem !=null){
        			contactItem2.setEmail(emailItem);
        		}else{
        			contactItem2.setEmail("");
        		}
            	if(phoneItem !=null){
            		contactItem2.setPhone(phoneItem);
            	}else{
            		contactItem2.setPhone("");
            	}
        		hashContactsMap.add(contactItem2);
        		// A fresh item and cleared email and phone keep one contact's data from leaking
        		// into the next; displayName needs no reset because every row overwrites it.
        		contactItem2 = new  ContactItem2();
        		emailItem = null;
            	phoneItem = null;
        	}
            String type = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
            displayName = cursor.getString(cursor.getColumnIndex(Data.DISPLAY_NAME));
            // Only mobile and home numbers reach phoneItem, and a later number of those types
            // replaces an earlier one. For emails the last one seen is kept.
            if (type.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                // 获取号码的类型（HOME，MOBILE，WORK）
                int phoneType = cursor.getInt(cursor.getColumnIndex(Data.DATA2));
                switch (phoneType) {
                    case CommonDataKinds.Phone.TYPE_MOBILE:
                        phoneItem = cursor.getString(cursor.getColumnIndex(Data.DATA1));
                        break;
                    case CommonDataKinds.Phone.TYPE_HOME:
                    	phoneItem = cursor.getString(cursor.getColumnIndex(Data.DATA1));
                        break;
                    case CommonDataKinds.Phone.TYPE_WORK:
                        String phon = cursor.getString(cursor.getColumnIndex(Data.DATA1));
                        break;
                }
            } else if (type.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                emailItem = cursor.getString(cursor.getColumnIndex(Data.DATA1));
            }
            lastRawContactsId = rawContactsIdStr;
        }
        cursor.close();
        // The last group never meets an id change inside the loop, so it is flushed here.
        // rawContactsIdStr is still null only when the cursor had no rows, and then nothing is
        // added.
        if(rawContactsIdStr !=null){
        	contactItem2.setContact_id(lastRawContactsId);
    		if(displayName !=null){
    			contactItem2.setDisplay(displayName);
    		}else if(emailItem !=null){
    			contactItem2.setDisplay(emailItem);
    		}else{
    			contactItem2.setDisplay("");
    		}
    		if(emailItem !=null){
    			contactItem2.setEmail(emailItem);
    		}else{
    			contactItem2.setEmail("");
    		}
        	if(phoneItem !=null){
        		contactItem2.setPhone(phoneItem);
        	}else{
        		contactItem2.setPhone("");
        	}
    		hashContactsMap.add(contactItem2);
        }
    }
    
    /**
     * initCharPopup runs before initListView because the list hands charPopup to the side bar.
     * initSearch relies on the actionBar that initActionBar prepares.
     */
    private void initViews(View baseView) {
        initCharPopup(baseView);
        initActionBar(baseView);
        initSearch(baseView);
        initTabs(baseView);
        initListView(baseView);
        initBottomBar(baseView);
        // The empty-state tip starts hidden; isGroupVisible shows it once the list turns out
        // empty.
        tipsView = (TextView) baseView.findViewById(ViewIds.tips_for_null);
        tipsView.setVisibility(View.GONE);
    }

    /**
     * Any failure while asking the input method to show is swallowed.
     */
    final void showKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        } catch (Exception e) {
        }

    }

    /**
     * If nothing has focus, getCurrentFocus returns null and the resulting exception is caught, so
     * the call does nothing.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Builds list items from the device's raw contacts for mail composing. A contact with no email
     * but a mobile number gets an address derived from that number by PhoneUtils. The name falls
     * back to that email, and only entries with both a name and an email are kept, each inserted
     * at its sorted position.
     */
    private List<ContactListItem> buildEmailContacts() {
        List<ContactListItem> results = new ArrayList<ContactListItem>();
        LinkedHashSet<ContactItem2> hashcontacts = new LinkedHashSet<ContactItem2>();

        loadRawContacts(hashcontacts);

        if (hashcontacts != null && !hashcontacts.isEmpty()) {
            for (ContactItem2 contactItem : hashcontacts) {
                String email = contactItem.getEmail();
                String name = contactItem.getDisplay();
                String phone = contactItem.getPhone();
                // getPhone is never null here, since loadRawContacts stores "" when a contact has
                // no number. Every non-digit is stripped, so "138-0000 0000" becomes "13800000000"
                // before the mobile check.
                phone = phone.replaceAll("\\D","");
                if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
                    if (PhoneUtils.isMobileNumber(phone)) {

                        String mmsPhone = PhoneUtils.toMmsPhone(phone);
                        email = PhoneUtils.toMailAddress(mmsPhone);
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    name = email;
                }
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email)){
                    	  LinkManSummary contactSummary = new LinkManSummary(null);
          	            ContactListItem item = new ContactListItem(MailContactChooseActivity.this);
          	            item.setGroupNames("");
          	            contactSummary.setPrimaryEmail(email);
          	            contactSummary.setLinkManName(name);
          	            item.setContact(contactSummary);
                      name = NameUtils.toSortKey(name);
          	            item.setHeader(startsWithLetter(name));
          	            item.setName(name); 
          	            // binarySearch returns -(insertion point) - 1 when no equal item is found;
          	            // -3 becomes index 2. An equal item's index places the new one just before
          	            // it. The search only works because every earlier insert kept results
          	            // sorted by the same comparator.
          	            int resultMid = Collections.binarySearch(results,item,new ContactComparator(MailContactChooseActivity.this));
      		           if(resultMid < 0){
      		        	   resultMid = -1 * resultMid - 1;
      		           }
      		           //把新元素加到正确的位置(保持有序)
      		           results.add(resultMid,item);
          	            
          	            
                }
            }
            hashcontacts.clear();
        }
        return results;

    }
    
    /**
     * Tries the filtered phone query first and falls back to the unfiltered one if it throws. The
     * local cursor is never assigned, because buildPhoneContacts opens and closes its own, so the
     * finally block has nothing to close.
     */
    private List<ContactListItem> buildSmsContacts() {
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = null;
        List<ContactListItem> results = null;
        try {
            results = buildPhoneContacts(cursor, cr, true);
        } catch (Exception e) {
            results = buildPhoneContacts(cursor, cr, false);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * With selectedCount 3 the button reads "确定(3)", is enabled and uses the enabled colour; at
     * zero or below it shows the bare label and is disabled.
     */
    private void updateConfirmButton() {
        if (selectedCount > 0) {
            bottomBar.getFirstBtn().setText("确定(" + selectedCount + ")");
            bottomBar.getFirstBtn().setEnabled(true);
            bottomBar.getFirstBtn().setTextColor(
                getResources().getColor(ColorResources.contact_select_enable));
        } else {
            bottomBar.getFirstBtn().setText("确定");
            bottomBar.getFirstBtn().setEnabled(false);
            bottomBar.getFirstBtn().setTextColor(
                getResources().getColor(ColorResources.contact_select_not_enable));
        }
    }

    /**
     * Rebuilds the three selection lists from the checked items in contactItems. Mode 0 collects
     * link-man IDs; other modes build email and phone entries. With nothing selected it returns at
     * once, leaving the lists empty but non-null for the result intent.
     */
    private void collectSelection() {
        if (null == selectedIds) {
            selectedIds = new ArrayList<Long>();
        }
        if (null == selectedEmails) {
            selectedEmails = new ArrayList<ContactItem>();
        }
        if (null == selectedPhones) {
            selectedPhones = new ArrayList<PhoneAddress>();
        }
        selectedIds.clear();
        selectedEmails.clear();
        selectedPhones.clear();
        if(selectedCount == 0){
        	return;
        }
        for (int i = 0; i < contactItems.size(); i++) {
            ContactListItem item = contactItems.get(i);
            // In non-zero modes the size check runs before each item, and an item adds at most one
            // entry to each list, so either list stops growing once it reaches 51 entries.
            if (displayMode != 0 
            		&& (selectedEmails.size() > 50 || selectedPhones.size() >50)) {
                return;
            }
            if (item.isChecked()) {

                if (displayMode == 0) {
                    long linkManId = item.getContact().getLinkManID();
                    selectedIds.add(linkManId);
                } else {
                    // autoLoad, set from isNew in configure, takes both email and phone from a
                    // checked row. Otherwise only the phone is taken. A missing name falls back to
                    // the normalized number.
                    if (this.autoLoad) {
                        String email = item.getContact().getPrimaryEmail();
                        String phone = item.getContact().getPrimaryPhoneNum();
                        phone = PhoneUtils.normalizePhone(phone);
                        if (!TextUtils.isEmpty(email)) {
                            List<String> mails = new ArrayList<String>(1);
                            mails.add(email);
                            String name = item.getContact().getLinkManName();
                            ContactItem contactItem = new ContactItem(name, mails);
                            selectedEmails.add(contactItem);
                        }
                        if (!TextUtils.isEmpty(phone)) {
                            String name = item.getContact().getLinkManName();
                            if (TextUtils.isEmpty(name)) {
                                name = phone;
                            }
                            PhoneAddress address = new PhoneAddress(phone, name);
                            selectedPhones.add(address);
                        }
                    } else {
                        String phone = item.getContact().getPrimaryPhoneNum();
                        phone = PhoneUtils.normalizePhone(phone);
                        if (!TextUtils.isEmpty(phone)) {
                            String name = item.getContact().getLinkManName();
                            if (TextUtils.isEmpty(name)) {
                                name = phone;
                            }
                            PhoneAddress address = new PhoneAddress(phone, name);
                            selectedPhones.add(address);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the activity and inflater fields before initViews because the init methods read them.
     * Mode 0 loads through LoadContactsTask on the app's IO executor; every other mode uses
     * ContactListLoadTask with accountId.
     */
    @Override
    protected View createBarView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        layoutInflater = activity.getLayoutInflater();

        View baseView = inflater.inflate(LayoutIds.mailcontact_choose_list, container, false);
        multiSelect = true;
        initViews(baseView);
        if (displayMode == 0) {
            LoadContactsTask task = new LoadContactsTask(this, getCloudClient());
            task.executeOnExecutor(((MailCorpApp) MailCorpApp.app).getIoExecutor(), new Void[0]);
        } else {
            new ContactListLoadTask(this, getCloudClient(), accountId).executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);

        }
        return baseView;
    }

    /**
     * chooseType must be the exact name of an EnterChooseActivityType constant, otherwise valueOf
     * throws IllegalArgumentException; empty or null picks MAIL_CONTACT. The account is looked up
     * by the given string, or else taken from AccountFinder.findCloudAccount, then from the
     * default account.
     */
    public void configure(Context context, String account, long accountId, int displayMode,
        String chooseType, boolean isNew, String toEmail) {
        this.keyword = account;
        this.accountId = accountId;
        this.displayMode = displayMode;
        if (TextUtils.isEmpty(chooseType)) {
            this.enterType = EnterChooseActivityType.MAIL_CONTACT;
        } else {
            this.enterType = EnterChooseActivityType.valueOf(chooseType);
        }
        this.autoLoad = isNew;

        if (!TextUtils.isEmpty(this.keyword)) {
            this.account = com.fsck.k9.Preferences.getPreferences(context.getApplicationContext()).getAccount(this.keyword);
        } else {
            this.account = AccountFinder.findCloudAccount();
            if (null == this.account) {
                this.account = com.fsck.k9.Preferences.getPreferences(context.getApplicationContext()).getDefaultAccount();
            }
        }
        this.composeTarget = toEmail;
    }

    /**
     * Adds the search button to the action bar and hooks up the back button, the search text
     * watcher and the cancel button, then sets the title for the current mode.
     */
    public void initSearch(View baseView) {

        actionBar.addRightButton(new NavCallback(MailContactChooseActivity.this, activity,
            DrawableRes.navigation_bar_search_btn));

        actionBar.getBackBtn().setOnClickListener(new BackClickListener(MailContactChooseActivity.this));

        searchView = baseView.findViewById(ViewIds.search_view);
        searchTipsView = baseView.findViewById(ViewIds.search_view_tips);
        searchTipsText = (TextView) baseView.findViewById(ViewIds.search_view_tips_txt);
        searchTipsText.setText("搜索联系人");
        searchEditText = (EditText) baseView.findViewById(ViewIds.search_edittext);
        searchEditText.addTextChangedListener(new SearchTextWatcher(MailContactChooseActivity.this));
        searchCancelButton = (ImageButton) baseView.findViewById(ViewIds.search_cancel_btn);
        searchCancelButton.setOnClickListener(new CancelSearchListener(MailContactChooseActivity.this));
        updateNavTitle();
    }

    /**
     * Each call flips the item's checked flag and moves selectedCount by one to match. The
     * select-all icon switches to its "unselect" form only when every adapter row is checked.
     */
    @Override
    protected void onBindItem(View view, ContactListItem item) {
        if (item.toggleChecked()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        ContactViewHolder viewHolder = (ContactViewHolder) view.getTag();
        viewHolder.chooseCheckBox.setChecked(item.checked);

        updateConfirmButton();
        if (selectedCount == contactAdapter.getCount()) {
            selectAllButton.setImageResource(DrawableRes.mail_bottom_unselectall_btn);
        } else {
            selectAllButton.setImageResource(DrawableRes.mail_bottom_selectall_btn);
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every adapter item to the same state, so selectedCount ends as the item count or zero.
     */
    protected void setAllSelected(boolean checked) {
        selectedCount = 0;
        for (ContactListItem item : ((ContactListAdapter) contactAdapter).items) {
            item.setChecked(checked);
            selectedCount += checked ? 1 : 0;
        }
        updateConfirmButton();
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isSelectionMode() {
        // The recent list (mode 3) is always in selection mode; other modes defer to the parent.
        return displayMode == 3 ? true : super.isSelectionMode();
    }

    /**
     * Used as a hook after the list loads: it snapshots the items, resets selectedCount, the
     * select-all icon and the confirm button, and then sets the title and empty-state tip for the
     * mode. Mode 0 leaves the title that updateNavTitle gave it.
     */
    @Override
    protected boolean isGroupVisible(LinkManGroup grouById) {
        contactItems = ((ContactListAdapter) contactAdapter).items;
        selectedCount = 0;
        selectAllButton.setImageResource(DrawableRes.mail_bottom_selectall_btn);
        updateConfirmButton();
        if (displayMode == 1) {
            actionBar.setNavText("手机联系人");
            if (contactAdapter.getCount() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("您还没添加联系人喔，赶紧到通讯录添加吧！");
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else if (displayMode == 2) {
            actionBar.setNavText("邮箱联系人");
            if (contactAdapter.getCount() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("您手机没合适的联系人喔，赶紧添加吧！");
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else if (displayMode == 3) {

            actionBar.setNavText("最近联系人");
            if (contactAdapter.getCount() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("您最近没联系过任何人喔，赶紧给朋友发封邮件吧！");
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else if (displayMode == 0) {
            if (contactAdapter.getCount() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("您还没添加联系人喔，赶紧添加吧！");
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else if (displayMode == 4) {
            actionBar.setNavText("企业联系人");
            if (contactAdapter.getCount() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("您还没添加联系人喔，赶紧添加吧！");
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else if (displayMode == 5) {
            actionBar.setNavText("个人联系人");
            if (contactAdapter.getCount() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("您还没添加联系人喔，赶紧添加吧！");
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
        return super.isGroupVisible(grouById);
    }

    /**
     * Builds the recent-contact list from the personal contact database instead of a group. With
     * autoLoad it reads the mail recents table under the account's email and stores each number as
     * the primary email. Otherwise it reads the SMS recents table under the account name of the
     * verified cloud account, or of the default account. Each item's initial holds the formatted
     * contact date.
     */
    @Override
    protected List<ContactListItem> getContactsByGroup(long groupId) {
        if (null == contactAdapter) {
            contactAdapter = new ContactListAdapter(MailContactChooseActivity.this, accountId,
                activity);
            listView.setAdapter(contactAdapter);
        }
        List<ContactListItem> clItems = new ArrayList<ContactListItem>();
        if (this.autoLoad) {

            PersonalContactDao contactDao = new PersonalContactDao(this.activity,
                this.account.getEmail());
            List<RecentContactInfo> recentEmailInfos = contactDao.queryRecentContacts("Mail_RecentContacts_Table");
            if (null != recentEmailInfos && !recentEmailInfos.isEmpty()) {
                for (RecentContactInfo info : recentEmailInfos) {
                    String name = info.getName();
                    ContactListItem item = new ContactListItem(MailContactChooseActivity.this);
                    item.setGroupNames("");
                    LinkManSummary linkMan = new LinkManSummary(null);
                    linkMan.setLinkManName(name);
                    linkMan.setPrimaryEmail(info.getNumber());

                    item.setContact(linkMan);
                    item.setInitial(this.formatDate(info.getDate()));
                    clItems.add(item);
                }
            }

        } else {
            Account account = AccountFinder.findVerifiedCloudAccount();
            String email = null;
            if (null != account) {
                email = account.getEmail();
            } else {
                email = com.fsck.k9.Preferences.getPreferences(this.activity).getDefaultAccount().getEmail();
            }
            String accountName = AccountUtils.getAccountName(this.activity, email);
            PersonalContactDao contactDao = new PersonalContactDao(this.activity, accountName);
            List<RecentContactInfo> recentSmsInfos = contactDao.queryRecentContacts("Sms_RecentContacts_Table");
            if (null != recentSmsInfos && !recentSmsInfos.isEmpty()) {
                for (RecentContactInfo info : recentSmsInfos) {
                    String name = info.getName();
                    ContactListItem item = new ContactListItem(MailContactChooseActivity.this);
                    item.setGroupNames("");
                    LinkManSummary linkMan = new LinkManSummary(null);

                    // A nameless SMS entry shows its number as the name, and no primary phone is
                    // set on it.
                    if (com.fsck.k9.helper.StringUtils.isNullOrEmpty(name)) {
                        linkMan.setLinkManName(info.getNumber());
                    } else {

                        linkMan.setLinkManName(name);
                        linkMan.setPrimaryPhoneNum(info.getNumber());

                    }
                    item.setContact(linkMan);
                    item.setInitial(this.formatDate(info.getDate()));
                    clItems.add(item);
                }
            }

        }
        return clItems;
    }

    /**
     * All three tabs share one TabClickListener type; the left, middle and right lines are the
     * underlines that animateSlide moves.
     */
    protected void initTabs(View baseView) {
        localTab = (TextView) baseView.findViewById(ViewIds.contact_choose_local);
        localTab.setOnClickListener(new TabClickListener(MailContactChooseActivity.this));
        leftLine = (ImageView) baseView.findViewById(ViewIds.left_line);

        cloudTab = (TextView) baseView.findViewById(ViewIds.contact_choose_cloud);

        cloudTab.setOnClickListener(new TabClickListener(MailContactChooseActivity.this));
        middleLine = (ImageView) baseView.findViewById(ViewIds.middle_line);
        recentTab = (TextView) baseView.findViewById(ViewIds.contact_choose_recent);

        recentTab.setOnClickListener(new TabClickListener(MailContactChooseActivity.this));
        rightLine = (ImageView) baseView.findViewById(ViewIds.right_line);
    }

    /**
     * Only the enterprise list (mode 4) supports loading more.
     */
    @Override
    protected boolean canLoadMore() {
        return displayMode == 4 ? true : false;
    }

    /**
     * Returns the "today" label when the timestamp falls on the current calendar day. Otherwise it
     * returns month and day, so a stamp from 15 March gives "03-15".
     */
    protected String formatDate(long date) {
        java.util.Date date1 = new java.util.Date(date);
        java.util.Date date2 = new java.util.Date(System.currentTimeMillis());
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
        String s1 = sf.format(date1);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        // Both dates use the default time zone.
        if (day.format(date1).equals(day.format(date2))) {
            return "今天";
        } else {
            return s1;
        }
    }

    /**
     * Skipped in mode 3 because the recent list hides the side bar. The overlay is not touchable
     * or focusable, so touches pass through it, and it is attached to the window rather than to
     * baseView.
     */
    protected void initCharPopup(View baseView) {
        if (displayMode != 3) {
            handler = new Handler();
            charPopupController = new CharPopupController(MailContactChooseActivity.this);

            charPopup = (TextView) LayoutInflater.from(activity).inflate(LayoutIds.mailcontact_current_char,
                null);
            charPopup.setVisibility(View.INVISIBLE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(charPopup, lp);
        }
    }

    /**
     * The popup lives in the WindowManager, not the view tree, so it must be removed here or it
     * outlives the view. Nulling it prevents a second removal.
     */
    @Override
    public void onDestroyView() {
        if (windowManager != null && charPopup != null) {
            windowManager.removeView(charPopup);
            charPopup = null;
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isSearchEnabled() {
        // Search is enabled only for the personal list (mode 5).
        return displayMode == 5 ? true : false;
    }

    /**
     * Builds the adapter with accountId, gives the side bar the list and the popup so it can
     * scroll by letter, and hides the side bar in mode 3, where no popup was created.
     */
    protected void initListView(View baseView) {

        showLeftCheckBox = true;
        this.sortMode = LayoutIds.mailcontact_list_item;
        listView = (ListView) baseView.findViewById(ViewIds.mailcontact_choose_list);
        contactAdapter = new ContactListAdapter(MailContactChooseActivity.this, accountId, activity);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new ItemClickListener(MailContactChooseActivity.this));
        sideBar = (ContactSideBar) baseView.findViewById(ViewIds.contact_sideBar);
        sideBar.setListView(listView);
        sideBar.setTextView(charPopup);
        if(displayMode == 3){
        	sideBar.setVisibility(View.GONE);
        }else{
        	 sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isEditable() {
        // The phone list (mode 1) is always editable; other modes defer to the parent.
        return displayMode != 1 ? super.isEditable() : true;
    }
    
    /**
     * Builds the device contact list to show, chosen by enterType: email contacts for mail
     * composing, phone contacts for SMS composing, and null for anything else. The adapter is
     * created first if it does not exist yet.
     */
    @Override
    public List<ContactListItem> getSelectedContacts() {
        if (null == contactAdapter) {
            contactAdapter = new ContactListAdapter(MailContactChooseActivity.this, accountId, activity);
            listView.setAdapter(contactAdapter);
        }

        if (enterType == EnterChooseActivityType.MAIL_COMPOSE) {
            return buildEmailContacts();
        } else if (enterType == EnterChooseActivityType.SMS_COMPOSE) {
            return buildSmsContacts();
        }
        return null;
    }

    /**
     * Binds select-all, confirm and cancel to onClick by id; the confirm label is updated later by
     * updateConfirmButton.
     */
    protected void initBottomBar(View baseView) {
        selectAllButton = (ImageButton) baseView.findViewById(ViewIds.bottom_selct_all);
        bindClick(baseView, ViewIds.bottom_selct_all);
        bottomBar = (ContactBottomActionBar) baseView.findViewById(ViewIds.contact_bottom_bar);
        bottomBar.setFirstButton("确定", true);
        bindClick(baseView, ViewIds.contact_bottom_btn_first);
        bottomBar.setSecondButton("取消", true);
        bindClick(baseView, ViewIds.contact_bottom_btn_second);
    }

    /**
     * Lists the account's link men through ContactManager and inserts each one at its sorted
     * position, the same binary-insert scheme as buildEmailContacts. A null or empty result falls
     * back to the parent's getContacts.
     */
    @Override
    public List<ContactListItem> getContacts() {
    	ContactManager contactManager = new ContactManager(activity, account);
        List<LinkManSummary> linkmen = contactManager.listLinkMen();
        List<ContactListItem> results = new ArrayList<ContactListItem>();
        if (linkmen == null || linkmen.isEmpty()) {
            return super.getContacts();
        } else {
            for (LinkManSummary linkManSummary : linkmen) {
                ContactListItem clItem = new ContactListItem(MailContactChooseActivity.this);
                clItem.setContact(linkManSummary);
                String name = NameUtils.toSortKey(linkManSummary.getLinkManName());
                clItem.setHeader(startsWithLetter(name));
                clItem.setName(name);
                //向列表中二分插入新元素，保持有序
	            int resultMid = Collections.binarySearch(results,clItem,new ContactComparator(MailContactChooseActivity.this));
		           if(resultMid < 0){
		        	   resultMid = -1 * resultMid - 1;
		           }
		           //把新元素加到正确的位置(保持有序)
		           results.add(resultMid,clItem);
		           
            }
            return results;
        }
    }

    /**
     * Any mode outside 1 to 5 shows composeTarget in quotes; Java string joining turns a null
     * target into the text null.
     */
    protected void updateNavTitle() {
        if (displayMode == 1) {
            actionBar.setNavText("手机联系人");
        } else if (displayMode == 2) {
            actionBar.setNavText("邮箱联系人");
        } else if (displayMode == 3) {
            actionBar.setNavText("最近联系人");
        } else if (displayMode == 4){
            actionBar.setNavText("企业联系人");
        } else if (displayMode == 5){
            actionBar.setNavText("个人联系人");
        } else {
            actionBar.setNavText("向\"" + composeTarget + "\"添加成员");
        }
    }

    /**
     * The search view is shown at once while the action bar is set GONE and still plays its
     * disappear animation; SearchShowListener handles its end.
     */
    public void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        Animation searchAnim = AnimationUtils
            .loadAnimation(activity, AnimationIds.searchview_appear);
        searchView.startAnimation(searchAnim);
        actionBar.setVisibility(View.GONE);
        Animation disappearAnim = AnimationUtils.loadAnimation(activity,
            AnimationIds.navigationview_disappear);
        disappearAnim.setAnimationListener(new SearchShowListener(MailContactChooseActivity.this));
        actionBar.startAnimation(disappearAnim);
    }

    /**
     * Mirror of showSearch: the search view hides and the action bar returns with its appear
     * animation; SearchHideListener handles its end.
     */
    public void hideSearch() {
        searchView.setVisibility(View.GONE);
        Animation searchAnim = AnimationUtils
            .loadAnimation(activity, AnimationIds.searchview_disappear);
        searchView.startAnimation(searchAnim);
        actionBar.setVisibility(View.VISIBLE);
        Animation appearAnim = AnimationUtils
            .loadAnimation(activity, AnimationIds.navigationview_appear);
        appearAnim.setAnimationListener(new SearchHideListener(MailContactChooseActivity.this));
        actionBar.startAnimation(appearAnim);
    }

    /**
     * The confirm button collects the selection first. Mode 0 then sends the IDs through
     * SendContactsTask on the worker executor. Other modes return both lists with RESULT_OK and
     * finish the host activity. Select-all clears every row when all are already checked and
     * checks every row otherwise. The second button acts like back.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.contact_bottom_btn_first) {
            collectSelection();
            if (displayMode == 0) {
                SendContactsTask task = new SendContactsTask(this, getCloudClient());
                task.executeOnExecutor(((MailCorpApp) K9.app).getWorkerExecutor(), new Void[0]);
            } else {
                Intent intent = new Intent();
                // These casts hold because collectSelection always creates the lists as ArrayList.
                intent.putExtra("contact_choose_emails", (ArrayList<ContactItem>) selectedEmails);
                intent.putParcelableArrayListExtra("contact_choose_phones",(ArrayList<PhoneAddress>) selectedPhones);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else if (id == ViewIds.bottom_selct_all) {
            if (selectedCount == contactAdapter.getCount()) {
                selectAllButton.setImageResource(DrawableRes.mail_bottom_selectall_btn);
                setAllSelected(false);
            } else {
                selectAllButton.setImageResource(DrawableRes.mail_bottom_unselectall_btn);
                setAllSelected(true);
            }
        } else if (id == ViewIds.contact_bottom_btn_second) {
            activity.onBackPressed();
        }
    }
}
