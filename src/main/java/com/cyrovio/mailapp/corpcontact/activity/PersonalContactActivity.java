/*
 * A fragment shows the personal contacts of one group, with a search box, an alphabet side bar, a
 * long-press context menu and a batch mode for mailing, deleting or grouping several contacts.
 * createBarView builds the views and keeps the host activity. onActivityCreated then picks the
 * account, sets up the avatar cache, registers the modify receiver and starts the first
 * ContactListLoadTask. onDestroyView removes the letter overlay window and the receiver. Batch
 * mode rests on showLeftCheckBox and selectedCount, which toggleBatchMode, selectAll, onBindItem
 * and handleBackPressed keep in step with the adapter's items. Loads and deletes run as tasks on
 * the app's IO executor.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.MenuIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.StyleIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.LocalContactImportActivity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.avatar.AvatarCache;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactDeleteTask;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.util.AccountFinder;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.ContactSideBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.helper.ContactItem;
import com.fsck.k9.mail.Address;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PersonalContactActivity extends AbsContactFragment implements View.OnClickListener {

    /**
     * Set to the adapter's item list each time isGroupVisible runs.
     */
    protected List<ContactListItem> contactItems;
    protected ListView contactListView = null;
    protected TextView emptyTips;
    /**
     * Number of checked rows. onBindItem adds or subtracts one per toggle, selectAll resets it to
     * 0 or to the item count, and updateSelectAllIcon compares it with the adapter count.
     */
    protected int selectedCount = 0;

    /**
     * Letter overlay handed to the side bar; it lives in its own window, added in initCharHint and
     * removed in onDestroyView.
     */
    protected TextView charHint;
    protected WindowManager windowManager;

    /**
     * Wires a child view to this fragment's onClick and quietly skips ids the layout does not
     * contain.
     */
    private void bindOnClick(View view, int id) {
        View viewWithOnclick = view.findViewById(id);
        if (viewWithOnclick != null)
            viewWithOnclick.setOnClickListener(this);
    }

    /**
     * Opens a dialog listing the contact groups so the given contacts can be placed in them. With
     * checkedForAll false, the first contact's group ids pre-check the rows, which fits the
     * single-contact context menu call; with true, the list starts with nothing checked.
     */
    void showAddToGroupDialog(LinkManSummary[] contacts,
                                      boolean checkedForAll) {
        ArrayList<Long> checkedIdList = new ArrayList<Long>();
        if (!checkedForAll) {
            checkedIdList = contacts[0].getLinkManGroupIdList();
            if (checkedIdList != null && checkedIdList.isEmpty()) {
            }
        }
        List<LinkManGroup> groups = contactGroups;

        // Having exactly two groups is handled the same as having none: the user gets a long toast
        // and no dialog opens.
        if (groups == null || groups.isEmpty() || groups.size() == 2) {
            Toast.makeText(activity, "您还没有创建组哦，请先创建组再来吧！", Toast.LENGTH_LONG).show();
            return;

        } else {
            Dialog addToGroupDialog = new Dialog(activity, StyleIds.myDialog);
            View view = activity.getLayoutInflater().inflate(LayoutIds.contact_edit_choosegroup, null);
            view.findViewById(ViewIds.contact_edit_group_title_view).setVisibility(View.VISIBLE);
            TextView dialogTv = (TextView) view.findViewById(ViewIds.contact_edit_group_title);
            Button addToGroupDoneBtn = (Button) view.findViewById(ViewIds.dialog_ok_btn);
            Button addToGroupCancelBtn = (Button) view.findViewById(ViewIds.dialog_cancel_btn);
            ListView addToGroupListView = (ListView) view.findViewById(ViewIds.contact_edit_group_lv);

            GroupSelectAdapter adapter = new GroupSelectAdapter(activity, checkedIdList, groups);
            addToGroupListView.setAdapter(adapter);
            adapter.setEditMode(false);

            // Row taps go to ToggleItemClickListener, Done goes to ContactMoveClickListener with
            // the same contacts array, and Cancel only dismisses the dialog.
            addToGroupListView.setOnItemClickListener(new ToggleItemClickListener(this, adapter));
            addToGroupDoneBtn.setOnClickListener(new ContactMoveClickListener(this, addToGroupDialog, adapter, contacts));
            addToGroupCancelBtn.setOnClickListener(new DismissDialogClickListener(this, addToGroupDialog));

            addToGroupDialog.setContentView(view);
            // Touching outside does not close the dialog, but the back key still cancels it.
            addToGroupDialog.setCanceledOnTouchOutside(false);
            addToGroupDialog.setCancelable(true);
            addToGroupDialog.show();
        }
    }

    /**
     * Any failure from the input method service is swallowed, so the keyboard simply stays as it
     * was.
     */
    void showSoftInput2(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception ex) {

        }
    }

    /**
     * When no view has focus, getCurrentFocus returns null and the resulting exception is caught,
     * so the call does nothing.
     */
    final void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }

    @Override
    protected View createBarView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Keeps the host activity in the shared field before the init methods run, since they and
        // most later methods use it.
        activity = this.getActivity();
        layoutInflater = activity.getLayoutInflater();
        View contactListLayoutView = inflater.inflate(LayoutIds.mailcontact_list, container, false);
        initActionBar(contactListLayoutView);
        initTitleAndSearch(contactListLayoutView);
        initBottomBar(contactListLayoutView);
        // initListView creates the adapter that updateSelectAllIcon, selectAll and onClick later
        // cast and read, and it also adds the letter overlay window.
        initListView(contactListLayoutView);
        return contactListLayoutView;
    }

    @Override
    public void loadGroup(long id) {
        super.loadGroup(id);
    }

    protected void initTitleAndSearch(View contactListLayoutView) {
        // The nav label starts as the edit text; showCancelNav and showEditNav switch it as batch
        // mode is entered or left.
        actionBar.setNavEditText("编辑");
        actionBar.getNavEditView().setVisibility(View.VISIBLE);
        actionBar.getNavEditView().setOnClickListener(new PersonalContactClickListener(this));
        ContactDialogView dialogView = new ContactDialogView(this, activity, DrawableRes.navigation_bar_search_btn);
        actionBar.addRightButton(dialogView);
        actionBar.getRightButtonView().setVisibility(View.VISIBLE);
        actionBar.getBackBtn().setOnClickListener(new BackClickListener3(this));
        // The title defaults to the all-contacts label until isGroupVisible replaces it with a
        // loaded group's name.
        actionBar.setNavText("所有联系人");
        actionBar.showDropIcon();
        actionBar.getNavTextView().setOnClickListener(new DropDownToggleListener(this));

        /**
         * 搜索框
         */
        searchView = contactListLayoutView.findViewById(ViewIds.search_view);
        searchTipsView = contactListLayoutView.findViewById(ViewIds.search_view_tips);
        searchTipsText = (TextView)contactListLayoutView.findViewById(ViewIds.search_view_tips_txt);
        searchTipsText.setText("搜索联系人");
        searchEdit = (EditText)contactListLayoutView.findViewById(ViewIds.search_edittext);
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        searchCancelBtn = (ImageButton)contactListLayoutView.findViewById(ViewIds.search_cancel_btn);
        searchCancelBtn.setOnClickListener(new ActivityButtonClickListener(this));
    }

    /**
     * 切换条目的勾选状态并更新勾选计数
     */
    @Override
    protected void onBindItem(View contactItemView, ContactListItem item) {
        // Each toggle moves selectedCount by exactly one, so the count matches the checked rows
        // only while every check change passes through here or through selectAll.
        if (item.toggleChecked()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        updateSelectAllIcon();
        // The row view's tag holds its ContactViewHolder, so the checkbox is updated directly
        // without redrawing the whole list.
        ContactViewHolder holder = (ContactViewHolder)contactItemView.getTag();
        holder.selectedCheckBox.setChecked(item.checked);
    }

    protected void openConversation(LinkManSummary contact) {
        // Opens a conversation from the account's own address to the contact's primary email,
        // labelled with the contact's name.
        String myAddr = account.getEmail();
        String toAddressName = contact.getLinkManName();
        String toAddress = contact.getPrimaryEmail();
        Address toCloudAddress = new Address(toAddress, toAddressName);
        MessageConversation.start(activity, toAddressName, myAddr, toCloudAddress);
    }

    public void setAccountGroup(String accountUuid, long id, boolean showSideBar) {
        // The keyword field carries the account uuid, and onActivityCreated reads it to pick the
        // account, so this call must come before that callback to have any effect. currentGroupId
        // chooses which group the first load fetches.
        keyword = accountUuid;
        this.showSideBar = showSideBar;
        currentGroupId = id;
    }

    /**
     * 全选或取消全选
     */
    protected void selectAll(boolean checked) {
        // Recounts from zero: checking all of 5 items leaves selectedCount at 5, and unchecking
        // leaves 0.
        selectedCount = 0;
        for (ContactListItem item : ((ContactListAdapter)contactAdapter).items) {
            item.setChecked(checked);
            selectedCount += checked ? 1 : 0;
        }
        updateSelectAllIcon();
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 发送短信
     */
    protected void sendSms(LinkManSummary[] contacts) {
        // The free-SMS check uses the verified cloud account's address, or the default account's
        // when there is none, together with this fragment's account email.
        Account account = AccountFinder.findVerifiedCloudAccount();
        String phoneNum = account!=null ? account.getEmail() : Preferences.getPreferences(activity).getDefaultAccount().getEmail();
        String emailAddr = this.account.getEmail();
        if(PhoneUtils.isFreeSmsAvailable(activity, phoneNum, emailAddr)){
            ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
            for (LinkManSummary contact : contacts) {
                String phoneNum5 = PhoneUtils.formatPhoneNumber(contact.getPrimaryPhoneNum());
                if (!TextUtils.isEmpty(phoneNum5)) {
                    try{
                        // Only numbers that parse as a long are kept. Anything else, including a
                        // digit string longer than a long can hold, throws, and that contact is
                        // skipped.
                        Long.parseLong(phoneNum5);
                        phones.add(new PhoneAddress(phoneNum5, contact
                                .getLinkManName()));
                    }catch(NumberFormatException e){
                    }
                }
            }
            // When contacts were given but none had a usable number, a toast replaces the SMS
            // screen. An empty contacts array goes on to open that screen with an empty list.
            if(phones == null || phones.size() == 0) {
                if(contacts.length != 0) {
                    Toast.makeText(activity, "您选择的联系人没有手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            SendingSmsActivity.start(activity, this.account, phones);
        }else{
            // When free SMS is not available, a tip is shown instead, under the activity's lock.
            synchronized (activity) {
                PhoneUtils.showTips(null,activity,getString(StringRes.free_sms_tips),1);
            }
        }
    }

    @Override
    protected boolean isGroupVisible(LinkManGroup group) {
        // Runs after a load: it caches the items, closes the group popup, shows the group's name
        // and picks the empty-list text, then always reports the group as visible.
        contactItems = ((ContactListAdapter)contactAdapter).items;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (group != null) {
            actionBar.setNavText(group.getLinkManGroupName());
        }
        // When currentGroupId is -1, the empty text asks the user to add contacts; any other group
        // id gets the empty-group message instead.
        if (contactAdapter.getCount() <= 0) {
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setText("您还没添加联系人喔，赶紧添加吧！");
            if (currentGroupId != -1) {
                emptyTips.setText("联系人组没有任何联系人");
            }
        } else {
            emptyTips.setVisibility(View.GONE);
        }
        return true;
    }

    protected void initListView(View contactListLayoutView) {
        emptyTips = (TextView) contactListLayoutView.findViewById(ViewIds.tips_for_null);
        sortMode = LayoutIds.mailcontact_list_item;
        contactListView = (ListView) contactListLayoutView.findViewById(ViewIds.contact_summary_list);
        // The adapter is built with group id -1L. The side bar is wired after it, so it can drive
        // this list and the letter overlay.
        contactAdapter = new ContactListAdapter(this, -1L, activity);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
        initCharHint();
        sideBar = (ContactSideBar) contactListLayoutView.findViewById(ViewIds.contact_sideBar);
        sideBar.setListView(contactListView);
        sideBar.setTextView(charHint);
        contactListView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
    }

    /**
     * 编辑联系人
     */
    protected void editContact(LinkManSummary contact) {
        // Opens the editor for an existing contact by its id, using the account uuid kept in
        // keyword.
        MailContactEditActivity.launch(activity, keyword, contact.getLinkManID().longValue(), false);
    }

    /**
     * 撰写邮件
     */
    protected void composeEmail(LinkManSummary[] contacts) {
        // A ContactItem is built for each contact, but only those with a non-empty primary email
        // are kept. Compose still opens when none qualify, with an empty recipient list.
        ArrayList<ContactItem> list = new ArrayList<ContactItem>();
        for (LinkManSummary contact : contacts) {
            String linkmanName = contact.getLinkManName();
            String email = contact.getPrimaryEmail();
            ArrayList<String> emails0 = new ArrayList<String>(1);
            emails0.add(email);
            ContactItem ci = new ContactItem(linkmanName, emails0);
            if (!TextUtils.isEmpty(email)) {
                list.add(ci);
            }
        }
        MessageCompose.start(activity, account, list);
    }

    /**
     * 初始化底边条
     */
    protected void initBottomBar(View contactListLayoutView) {
        bottomActionBar = (ContactBottomActionBar)contactListLayoutView.findViewById(ViewIds.contact_bottom_bar);

        // The three bottom buttons are import, new and refresh, and onClick handles each by its
        // view id.
        bottomActionBar.setFirstButton("导入", true);
        bottomActionBar.setSecondButton("新建", true);
        bottomActionBar.setThirdButton("刷新", true);

        bindOnClick(contactListLayoutView, ViewIds.contact_bottom_btn_first);
        bindOnClick(contactListLayoutView, ViewIds.contact_bottom_btn_second);
        bindOnClick(contactListLayoutView, ViewIds.contact_bottom_btn_third);

        batchBar = contactListLayoutView.findViewById(ViewIds.contact_botttom_batch_bar_view);

        sendMessageBtn = (Button) contactListLayoutView.findViewById(ViewIds.contact_bottom_send_message);
        // The SMS button is hidden here. Batch mode therefore offers mail, select-all and the more
        // panel with delete and add-to-group.
        sendMessageBtn.setVisibility(View.GONE);
        sendMailBtn = (Button) contactListLayoutView.findViewById(ViewIds.contact_bottom_send_mail);

        sendMailBtn.setOnClickListener(this);

        selectAllBtn = (ImageButton) contactListLayoutView.findViewById(ViewIds.bottom_selct_all);
        selectAllBtn.setOnClickListener(this);

        batchMoreBtn = (ImageView) contactListLayoutView.findViewById(ViewIds.batch_more);
        batchMoreBtn.setOnClickListener(this);

        moreBottomView = contactListLayoutView.findViewById(ViewIds.contact_list_more_bottom);
        moreBottomView.setOnClickListener(this);
        moreDeleteTv = (TextView) contactListLayoutView.findViewById(ViewIds.more_delete_tv);
        moreDeleteTv.setOnClickListener(this);
        moreAddToGroupTv = (TextView) contactListLayoutView.findViewById(ViewIds.more_add_to_group_tv);
        moreAddToGroupTv.setOnClickListener(this);
    }

    /**
     * 确认删除
     */
    protected void confirmDelete(final LinkManSummary[] contacts) {
        // A null or empty selection stops here with a toast, so no confirmation dialog appears.
        if (contacts==null || contacts.length==0) {
            Toast.makeText(activity, "没有选择任何联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = "确定删除联系人?";
        String content = "选择确定删除勾选的联系人，选择取消则取消操作";
        String confirmText = "确定";
        String cancelText = "取消";
        // The listener receives the same array for use when the user confirms.
        DeleteContactsDialogListener dialogListener = new DeleteContactsDialogListener(this, contacts);
        DialogHelper.showConfirmDialog(activity, title, content, confirmText, cancelText, dialogListener);
    }

    /**
     * 执行删除联系人
     */
    protected void deleteContacts(LinkManSummary[] contacts) {
        // Only the contact ids go to the delete task. Without an active network, a toast is shown
        // and nothing is deleted.
        List<Long> linkmanIds = new ArrayList<Long>();
        for (LinkManSummary contact : contacts) {
            linkmanIds.add(contact.getLinkManID());
        }
        NetworkInfo networkInfo = AccountUtils.getActiveNetworkInfo(activity);
        if (networkInfo == null) {
            Toast.makeText(activity, getString(StringRes.app_network_unconnect),
                    Toast.LENGTH_SHORT).show();
        } else {
            ContactDeleteTask deleteTask = new ContactDeleteTask(getCloudClient(), activity, linkmanIds, account);
            deleteTask.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
        }
    }

    /**
     * 联系人修改广播接收者
     */
    protected ContactModifyBroadCastReceiver modifyReceiver;

    /**
     * Paired with onDestroyView, which unregisters the receiver held in modifyReceiver.
     */
    public void registerModifyReceiver() {
        modifyReceiver = new ContactModifyBroadCastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.contact.modify");
        activity.registerReceiver(modifyReceiver, filter);
    }

    public boolean handleBackPressed() {
        if (viewDestroyed) {
            // fragment already destroyed
            return true;
        }
        // Returns true when nothing was consumed here. Returns false when the press only left
        // batch mode, which also clears every check and hides the more panel.
        boolean fromBack = true;
        if (showLeftCheckBox) {
            showLeftCheckBox = false;
            fromBack = false;
            hideBatchBar();
            showEditNav();
            selectAll(false);
            if (moreBottomView.getVisibility() == View.VISIBLE) {
                moreBottomView.setVisibility(View.GONE);
            }
        }
        return fromBack;
    }

    protected ContactBottomActionBar bottomActionBar;

    protected View batchBar;

    protected Button sendMessageBtn;
    protected Button sendMailBtn;
    private ImageButton selectAllBtn;

    protected ImageView batchMoreBtn;

    protected View moreBottomView;
    protected TextView moreDeleteTv;
    protected TextView moreAddToGroupTv;

    protected ContactSideBar sideBar;
    /**
     * Both the handler and the HideViewRunnable are created in initCharHint, alongside the letter
     * overlay.
     */
    protected Handler handler;
    protected HideViewRunnable sideBarListener;



    /**
     * The overlay is a separate application window that takes no touches and no focus, so it
     * floats over the list without blocking scrolling. It starts invisible.
     */
    protected void initCharHint() {
        handler = new Handler();
        sideBarListener = new HideViewRunnable(this);

        charHint = (TextView) LayoutInflater.from(activity).inflate(
                LayoutIds.mailcontact_current_char, null);
        charHint.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        // The window is added once for each view creation and stays until onDestroyView removes
        // it.
        windowManager.addView(charHint, lp);
    }



    /**
     * Entering batch mode shows the batch bar and the cancel label. Leaving it hides the bar,
     * clears every check and restores the edit label. Either way the adapter is refreshed, so the
     * rows redraw for the new showLeftCheckBox value.
     */
    public void toggleBatchMode() {
        // if empty, then can't get into edit mode
        if (contactAdapter != null && ((ContactListAdapter)contactAdapter).items != null
                && !((ContactListAdapter)contactAdapter).items.isEmpty()) {
            if (!showLeftCheckBox) {
                showBatchBar();
                showLeftCheckBox = true;
                showCancelNav();
            } else {
                hideBatchBar();
                selectAll(false);
                showLeftCheckBox = false;
                showEditNav();
            }
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The account is chosen in this order: the uuid in keyword when set, otherwise the cloud
        // account, otherwise the default account.
        alreadyUsed = isAlreadyUsed();
        K9Activity activity = ((K9Activity) this.activity);
        Log.i("ContactLog", "mUuid:" + keyword);
        if (!TextUtils.isEmpty(keyword)) {
            this.account = Preferences.getPreferences(activity.getApplicationContext()).getAccount(keyword);
        } else {
            this.account = AccountFinder.findCloudAccount();
            if (this.account == null) {
                this.account = Preferences.getPreferences(activity.getApplicationContext()).getDefaultAccount();
            }
        }
        // The store URI's user info is split on colons. The piece taken from it is URL-decoded as
        // UTF-8, or used raw if that charset is reported unsupported. A URI that fails to parse
        // leaves sig empty.
        URI sender = null;
        try {
            sender = new URI(this.account.getStoreUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        Log.i("ContactLog", "uri:" + (sender != null ? sender.getScheme() + "://" + sender.getHost() : null));
        String sig = "";
        if (sender != null) {
            // 用户信息的第三段为认证信息
            String authInfo[] = sender.getUserInfo().split(":");

            try {
                sig = URLDecoder.decode(authInfo[2], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                sig = authInfo[2];
            }
        }

        // The avatar cache gets the account email and sig and works on the worker executor. The
        // receiver is registered before the first load, so later edits trigger reloads.
        avatarCache = new AvatarCache();
        avatarCache.init(this.account.getEmail(), sig, ((MailCorpApp) K9.app).getWorkerExecutor());
        registerModifyReceiver();
        contactLoadTask = new ContactListLoadTask(this, getCloudClient(), currentGroupId);
        contactLoadTask.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
    }

    /**
     * The first load, started in onActivityCreated.
     */
    ContactListLoadTask contactLoadTask;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = this.activity;
        // Any request code counts. A successful result reloads, with the alphabet index on, only
        // when currentGroupId is -1.
        if (resultCode == Activity.RESULT_OK) {
            if(currentGroupId == -1){
                showAlphabetIndex = true;
                new ContactListLoadTask(this, getCloudClient(), currentGroupId)
                        .executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The SMS and mail buttons are matched by reference, and every other view by its id.
        int id = view.getId();
        if (view == sendMessageBtn) {
            List<LinkManSummary> selectContacts = new ArrayList<LinkManSummary>();
            // Each batch action gathers the checked contacts while holding the item list's
            // monitor, then passes them on as an array.
            synchronized (((ContactListAdapter)contactAdapter).items) {
                for (ContactListItem item: ((ContactListAdapter)contactAdapter).items) {
                    if (item.isChecked()) {
                        selectContacts.add(item.getContact());
                    }
                }
            }
            sendSms(selectContacts.toArray(emptyContacts));
        } else if (view == sendMailBtn) {
            List<LinkManSummary> selectContacts = new ArrayList<LinkManSummary>();
            synchronized (((ContactListAdapter)contactAdapter).items) {
                for (ContactListItem item: ((ContactListAdapter)contactAdapter).items) {
                    if (item.isChecked()) {
                        selectContacts.add(item.getContact());
                    }
                }
            }
            composeEmail(selectContacts.toArray(emptyContacts));
        } else if (id == ViewIds.contact_bottom_btn_first) {
            Intent localContactIntent = new Intent(activity, LocalContactImportActivity.class);
            localContactIntent.putExtra("account", account.getUuid());
            // Uses request code 0; the result comes back through onActivityResult, which reloads
            // on RESULT_OK.
            startActivityForResult(localContactIntent, 0);
        } else if (id == ViewIds.contact_bottom_btn_second) {
            MailContactEditActivity.startNewContact(activity, account.getUuid());
            MobclickAgent.onEvent(activity, "AddAddr");
            UmsAgent.onEvent(activity, "AddAddr");
        } else if (id == ViewIds.contact_bottom_btn_third) {
            // Refresh is refused without an active network. Otherwise the list reloads with the
            // alphabet index shown.
            if (AccountUtils.getActiveNetworkInfo(activity) == null) {
                Toast.makeText(activity, getString(StringRes.app_network_unconnect), Toast.LENGTH_SHORT).show();
            } else {
                showAlphabetIndex = true;
                MobclickAgent.onEvent(activity, "ReFleshAddr");
                UmsAgent.onEvent(activity, "ReFleshAddr");
                new ContactListLoadTask(this, getCloudClient(), currentGroupId)
                        .executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
            }
        } else if (id == ViewIds.bottom_selct_all) {
            // Works as a toggle: when every row is checked (for example 4 of 4) it unchecks all,
            // otherwise (3 of 4) it checks all.
            if (selectedCount == contactAdapter.getCount()) {
                selectAll(false);
            } else {
                selectAll(true);
            }
        } else if (id == ViewIds.batch_more) {
            // The more panel opens here and closes when it is tapped or when one of its entries is
            // chosen.
            moreBottomView.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.contact_list_more_bottom) {
            moreBottomView.setVisibility(View.GONE);
        } else if (id == ViewIds.more_delete_tv) {
            moreBottomView.setVisibility(View.GONE);
            List<LinkManSummary> selectContacts = new ArrayList<LinkManSummary>();
            synchronized (((ContactListAdapter)contactAdapter).items) {
                for (ContactListItem item: ((ContactListAdapter)contactAdapter).items) {
                    if (item.isChecked()) {
                        selectContacts.add(item.getContact());
                    }
                }
            }
            confirmDelete(selectContacts.toArray(emptyContacts));
        } else if (id == ViewIds.more_add_to_group_tv) {
            moreBottomView.setVisibility(View.GONE);
            List<LinkManSummary> selectContacts = new ArrayList<LinkManSummary>();
            synchronized (((ContactListAdapter)contactAdapter).items) {
                for (ContactListItem item: ((ContactListAdapter)contactAdapter).items) {
                    if (item.isChecked()) {
                        selectContacts.add(item.getContact());
                    }
                }
            }
            if (selectContacts.size() == 0) {
                Toast.makeText(activity, "没有选择任何联系人", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passing true opens the group dialog with nothing pre-checked, since several contacts
            // have no single group list to start from.
            showAddToGroupDialog(selectContacts.toArray(new LinkManSummary[0]), true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses the long-pressed position to fetch the contact, then runs the one-contact version
        // of the matching action. The superclass result is returned in every case.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        LinkManSummary contact = ((ContactListItem)contactAdapter.getItem(info.position)).getContact();

        int id = item.getItemId();
        if (id == ViewIds.context_compose) {
            composeEmail(new LinkManSummary[]{contact});
        } else if (id == ViewIds.context_sms) {
            sendSms(new LinkManSummary[]{contact});
        } else if (id == ViewIds.context_conversation) {
            // A conversation needs the account's own address, so it is skipped while no account is
            // set.
            if (account != null) {
                openConversation(contact);
            }
        } else if (id == ViewIds.context_addTo_group) {
            showAddToGroupDialog(new LinkManSummary[]{contact}, false);
        } else if (id == ViewIds.context_edit) {
            editContact(contact);
        } else if (id == ViewIds.context_delete) {
            confirmDelete(new LinkManSummary[]{contact});
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The header shows the long-pressed contact's name above the menu inflated from the
        // context menu resource.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ContactListItem item = (ContactListItem) contactAdapter.getItem(info.position);
        activity.getMenuInflater().inflate(MenuIds.contact_list_context, menu);
        menu.setHeaderTitle(item.getContact().getLinkManName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the overlay window added in initCharHint and the receiver registered by
        // registerModifyReceiver, tying both lifetimes to the view.
        if (charHint != null)
            windowManager.removeView(charHint);

        activity.unregisterReceiver(modifyReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showCancelNav() {
        actionBar.setNavEditText("取消");
    }

    public void showEditNav() {
        actionBar.setNavEditText("编辑");
    }

    /**
     * 搜索框
     */
    View searchView;
    View searchTipsView;
    TextView searchTipsText;
    EditText searchEdit;
    ImageButton searchCancelBtn;

    /**
     * 打开搜索框
     */
    public void showSearchView() {

        // Select-all is hidden while searching and restored in hideSearchView.
        selectAllBtn.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        Animation searchViewAnimation = AnimationUtils.loadAnimation(activity, AnimationIds.searchview_appear);
        searchView.startAnimation(searchViewAnimation);

        // The action bar is hidden at once while a fade-out plays over it, with
        // SearchFocusAnimationListener attached to that animation.
        actionBar.setVisibility(View.GONE);
        Animation animationAlphaDisappear = AnimationUtils.loadAnimation(activity, AnimationIds.navigationview_disappear);
        animationAlphaDisappear.setAnimationListener(new SearchFocusAnimationListener(this));
        actionBar.startAnimation(animationAlphaDisappear);

    }

    /**
     * 关闭搜索框
     */
    public void hideSearchView() {

        // Reverses showSearchView, with ClearSearchAnimationListener attached to the action bar's
        // reappear animation.
        selectAllBtn.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        Animation searchViewAnimation = AnimationUtils.loadAnimation(activity, AnimationIds.searchview_disappear);
        searchView.startAnimation(searchViewAnimation);

        actionBar.setVisibility(View.VISIBLE);
        Animation animationAlphaAppear = AnimationUtils.loadAnimation(activity, AnimationIds.navigationview_appear);
        animationAlphaAppear.setAnimationListener(new ClearSearchAnimationListener(this));
        actionBar.startAnimation(animationAlphaAppear);
    }



    protected void updateSelectAllIcon() {
        // With an empty adapter, 0 equals 0, so the unselect-all image is shown.
        if (selectedCount == contactAdapter.getCount()) {
            selectAllBtn.setImageResource(DrawableRes.mail_bottom_unselectall_btn);
        } else {
            selectAllBtn.setImageResource(DrawableRes.mail_bottom_selectall_btn);
        }
    }

    protected void showBatchBar() {
        // The visibility check makes repeated calls do nothing. Both slides use the bottom bar's
        // height: for a 120 px bar, the bar moves down from 0 to 120 while the batch bar rises
        // from 120 to 0, each over 300 ms.
        if (batchBar.getVisibility() != View.VISIBLE) {
            bottomActionBar.setVisibility(View.GONE);
            Animation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                    Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, bottomActionBar.getHeight());
            mHiddenAction.setDuration(300);
            bottomActionBar.startAnimation(mHiddenAction);

            batchBar.setVisibility(View.VISIBLE);

            Animation mShowAction = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                    Animation.ABSOLUTE, bottomActionBar.getHeight(), Animation.ABSOLUTE, 0.0F);
            mShowAction.setDuration(300);
            batchBar.setAnimation(mShowAction);
        }
    }

    protected void hideBatchBar() {
        // Mirrors showBatchBar but uses the batch bar's height. It is guarded, so a second call
        // while the bar is already gone does nothing.
        if (batchBar.getVisibility() != View.GONE) {
            batchBar.setVisibility(View.GONE);
            Animation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                    Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, batchBar.getHeight());
            mHiddenAction.setDuration(300);
            batchBar.startAnimation(mHiddenAction);

            bottomActionBar.setVisibility(View.VISIBLE);

            Animation mShowAction = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                    Animation.ABSOLUTE, batchBar.getHeight(), Animation.ABSOLUTE, 0.0F);
            mShowAction.setDuration(300);
            bottomActionBar.setAnimation(mShowAction);
        }
    }
}
