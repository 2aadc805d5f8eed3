/*
 * Group management screen. It lists contact groups, returns the tapped group's ID to the caller,
 * and offers rename or delete on a long press for ordinary groups. initAccount resolves the
 * account and registers a receiver for "com.contact.modify", which onDestroy unregisters.
 * initViews puts an empty groups list into ContactGroupAdapter and starts GroupLoadTask on the IO
 * executor. The adapter, the load task and the dialog helpers all work through this activity's
 * groups field, and positions index into that list.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.util.TaskManager;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MailContactGroupActivity extends K9Activity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener
{
    /**
     * context must be an Activity because of the cast. The result comes back under request code 1.
     */
    public static void start(Context context, String accountUuid)
    {
        Intent intent = new Intent(context, MailContactGroupActivity.class);
        if (accountUuid != null)
        {
            intent.putExtra("AccountUuid", accountUuid);
        }
        ((Activity) context).startActivityForResult(intent, 1);
    }

    private ListView listView = null;

    NavigationActionBar navBar;

    ContactGroupAdapter adapter;

    List<ContactGroup> groups = null;

    private View deleteView = null;

    private ImageButton addButton = null;

    ContactManager contactManager = null;

    /**
     * Task manager from getUtilHelper(), taken in the field initializer and handed to
     * GroupLoadTask.
     */
    TaskManager loader = getUtilHelper();

    private View moreBarBack = null;

    private TextView titleText = null;

    Account account = null;

    boolean initialLoad = true;

    /**
     * Holds the latest loading dialog from showProgress so initFormats can close it.
     */
    LoadingDialog dialog = null;

    private BroadcastReceiver modifyReceiver = new ModifyReceiver(this);

    private void openGroupContacts(String groupName, int groupId)
    {
        // groupId is boxed for GroupUtil.showGroupDialog, which also gets the current group list
        // and account.
        GroupUtil.showGroupDialog(this, groupName, Integer.valueOf(groupId), this.groups, this.account);
    }

    /**
     * Here this only closes the loading dialog if it is showing.
     */
    protected void initFormats()
    {
        if ((this.dialog != null) && (this.dialog.isShowing()))
        {
            this.dialog.dismiss();
        }
    }

    private void showDeleteConfirm(String noteContent, int position)
    {
        // position must index the same groups list the adapter displays; DeleteConfirmListener
        // receives the group object, not the index.
        ContactGroup bean = this.groups.get(position);
        
        String groupName = bean.getLinkManGroupName();
        
        Dialog confirmDialog = DialogHelper.showConfirmDialog(this, noteContent, "确定删除联系组“" + groupName + "”？", "确定", "取消", new DeleteConfirmListener(this, bean));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);
    }

    /**
     * Exact, case-sensitive name match. A null list gives false.
     */
    private boolean containsGroupName(String name)
    {
        if (this.groups != null)
        {
            Iterator iterator = this.groups.iterator();

            while (iterator.hasNext())
            {
                ContactGroup bean = (ContactGroup) iterator.next();

                if (bean.getLinkManGroupName().equals(name))
                {
                    return true;
                }
            }
        }

        return false;
    }

    final LoadingDialog showProgress(String msg)
    {
        dialog = DialogHelper.showLoadingDialog(this, msg);
        return dialog;
    }

    private void initAccount()
    {
        String uuid = getIntent().getStringExtra("AccountUuid");

        // The receiver is registered here and unregistered in onDestroy, so each create is paired
        // with one destroy.
        this.account = Preferences.getPreferences(this).getAccount(uuid);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.contact.modify");
        registerReceiver(this.modifyReceiver, intentFilter);
    }

    final void showRenameDialog(String name, int position)
    {
        ContactGroup bean = this.groups.get(position);
        String msg = bean.getLinkManGroupName();

        Dialog renameDialog = DialogHelper.showInputDialog(this, name, msg, 16,
                null, null, new RenameClickListener(this, bean));
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.setCancelable(true);
    }

    private void initViews()
    {
        this.listView = ((ListView) findViewById(ViewIds.contact_group_list));
        // Starts empty. The adapter wraps this same list object, so later changes to it through
        // the activity show once the adapter is notified.
        this.groups = new ArrayList();
        this.adapter = new ContactGroupAdapter(this, this.groups);
        this.listView.setAdapter(this.adapter);
        new GroupLoadTask(this, this.loader).executeOnExecutor(((MailCorpApp) getApplicationContext()).getIoExecutor(),
                new Void[0]);
        this.listView.setOnItemLongClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.navBar = ((NavigationActionBar) findViewById(ViewIds.navigation_bar));
        this.navBar.setNavText("分组管理");
        this.navBar.addRightButton(new AddRightButtonItem(this, getApplicationContext(),
                DrawableRes.navigation_bar_add_btn));
        this.navBar.getBackBtn().setOnClickListener(new BackClickListener(this));

        this.deleteView = findViewById(ViewIds.actionbar_del);
        this.deleteView.setVisibility(View.VISIBLE);

        this.addButton = ((ImageButton) findViewById(ViewIds.actionbar_del_btn));
        this.addButton.setImageResource(DrawableRes.contact_groups_add);
        this.addButton.setOnClickListener(new AddGroupClickListener(this));

        this.titleText = ((TextView) findViewById(ViewIds.menu_more_title));
        this.titleText.setGravity(Gravity.CENTER);
        this.titleText.setText("分组管理");
        this.moreBarBack = findViewById(ViewIds.menu_morebar_back);
        this.moreBarBack.setOnClickListener(new BackBarClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.contact_group_layout);
        // initAccount runs before initViews so account is set before GroupLoadTask starts.
        initAccount();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(this.modifyReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Acts as a picker: the tapped group's ID goes back under "group_choose_id" with
        // RESULT_OK, and the screen closes.
        Intent intent = new Intent();
        ContactGroup bean = groups.get(position);
        intent.putExtra("group_choose_id", bean.getLinkManGroupID());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        ContactGroup bean = this.groups.get(position);

        // The option menu is offered only when the group ID is none of these three fixed values
        // and the name is not the ungrouped label. For example, a group with ID 2147483646 falls
        // through and returns false.
        if ((bean.getLinkManGroupID() != 2147483646L)
                && (bean.getLinkManGroupID() != -1)
                && (bean.getLinkManGroupID() != 2147483645)
                && (!"未分组".equals(bean.getLinkManGroupName())))
        {
            List items = new ArrayList();

            // The order of these two entries fixes the index each choice has in the list dialog
            // handled by GroupOptionListener.
            items.add("修改分组名称");
            items.add("删除分组");

            Dialog optionDialog = DialogHelper.showListDialog(this, bean.getLinkManGroupName(), true, items, new GroupOptionListener(
                    this, position));
            optionDialog.setCanceledOnTouchOutside(false);
            optionDialog.setCancelable(true);
            return true;
        }

        return false;
    }
}
