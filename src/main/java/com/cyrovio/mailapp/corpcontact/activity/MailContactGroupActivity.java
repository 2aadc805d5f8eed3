/*
 * Lists an account's contact groups and lets the user pick, add, rename or delete them. onCreate
 * first calls readAccount, which resolves the account and registers a receiver for the
 * "com.contact.modify" broadcast. initViews then binds an empty list to the adapter and starts
 * LoadGroupsTask on the app's IO executor. A tap returns the chosen group id to the caller as the
 * result; a long press offers rename and delete, except for a few reserved groups. The receiver
 * registered in readAccount is unregistered in onDestroy.
 */
package com.cyrovio.mailapp.corpcontact.activity;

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

import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;

import java.util.ArrayList;
import java.util.List;

public final class MailContactGroupActivity extends K9Activity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private ListView groupListView = null;
    GroupListAdapter adapter;
    List<LinkManGroup> groups = null;

    private View deleteBar = null;
    private ImageButton addButton = null;

    ContactApiClient contactManager = null;
    /**
     * Taken from getUtilHelper when the activity object is constructed, and handed to
     * LoadGroupsTask.
     */
    CloudClient taskHelper = getUtilHelper();

    private View backView = null;
    private TextView titleView = null;

    // 创建标题栏
    NavigationActionBar navigationBar = null;

    Account account = null;
    /**
     * Created with the activity; it is registered in readAccount and unregistered in onDestroy, so
     * those two calls must stay paired.
     */
    private BroadcastReceiver groupReceiver = new ContactModifyReceiver(this);
    boolean refreshNeeded = true;
    
    LoadingDialog progressDialog = null;

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Matches the registerReceiver call in readAccount, which runs on every onCreate.
    	unregisterReceiver(groupReceiver);
    }
    
    /**
     * Casts context to Activity to start with request code 1, so the caller must pass an Activity.
     */
    public static void start(Context context,String uuid) {
    	Intent intent = new Intent(context,MailContactGroupActivity.class);
    	if(uuid != null){
    		intent.putExtra("AccountUuid", uuid);
    	}
        ((Activity)context).startActivityForResult(intent,1);
    }

    /**
     * The confirmation names the group at this position in groups, and DeleteGroupDialogListener
     * receives that group object.
     */
    void showDeleteGroupDialog(final String title, int position) {
        final LinkManGroup group = groups.get(position);
        Dialog dialog = DialogHelper.showConfirm(this, title, "确定删除联系组“" + group.getLinkManGroupName() + "”？", "确定", "取消",
                new DeleteGroupDialogListener(MailContactGroupActivity.this,group));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    /**
     * Compares exactly, case-sensitively, with each loaded group name; returns false when groups
     * is null or empty.
     */
    boolean hasGroupNamed(String name) {
        if (groups != null) {
            for (LinkManGroup g : groups) {
                if (g.getLinkManGroupName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Keeps the dialog in progressDialog so initFormats can close it later.
     */
    final LoadingDialog showProgress(String message){
    	progressDialog = DialogHelper.showLoading(this, message);
    	return progressDialog;
    }

    void showGroupOptions(final String title, int position) {
        GroupDialogHelper.showGroupNameDialog(this, title, Integer.valueOf(position), groups, account);
    }
    
    /**
     * The input starts with the group's current name, and the listener receives the group itself
     * rather than its position.
     */
    final void showRenameGroupDialog(final String title, final int position) {
        final LinkManGroup group = groups.get(position);
        Dialog dialog = DialogHelper.showInput(this, title, group.getLinkManGroupName(), 16,
            null, null, new RenameGroupDialogListener(MailContactGroupActivity.this, group));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    private void readAccount() {
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("AccountUuid");
        // A missing AccountUuid reaches getAccount as null.
        account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
        IntentFilter groupFilter = new IntentFilter();
        groupFilter.addAction("com.contact.modify");
        registerReceiver(groupReceiver, groupFilter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen id goes back under group_choose_id with RESULT_OK, and the screen closes.
        Intent data = new Intent();
        data.putExtra("group_choose_id", groups.get(position).getLinkManGroupID());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final LinkManGroup group = groups.get(position);

        // Three fixed ids and the group carrying the ungrouped label cannot be edited, so the long
        // press is consumed without showing options.
        if (group.getLinkManGroupID() == 2147483646L || group.getLinkManGroupID() == -1L
                || group.getLinkManGroupID() == 2147483645L || "未分组".equals(group.getLinkManGroupName())) {
            return true;
        }
        // Two options, rename then delete; GroupOptionsListener receives the position of the
        // pressed group.
        List<String> items = new ArrayList<String>();
        items.add("修改分组名称");
        items.add("删除分组");
        Dialog dialog = DialogHelper.showList(this, group.getLinkManGroupName(), true, items, new GroupOptionsListener(
                MailContactGroupActivity.this,position));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    private void initViews() {
        groupListView = (ListView) findViewById(ViewIds.contact_group_list);

        // The adapter receives this list before the loading task starts.
        groups = new ArrayList<LinkManGroup>();
        adapter = new GroupListAdapter(this, groups);
        groupListView.setAdapter(adapter);
        new LoadGroupsTask(this, taskHelper).executeOnExecutor(
                (((com.cyrovio.mailapp.MailCorpApp) getApplicationContext()).getIoExecutor()), new Void[0]);
        groupListView.setOnItemLongClickListener(this);
        groupListView.setOnItemClickListener(this);

        navigationBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
        navigationBar.setNavText("分组管理");
        // The right button of the navigation bar is built by CreateGroupDialog, and the back
        // button gets its own listener.
        navigationBar.addRightButton(new CreateGroupDialog(this, getApplicationContext(), DrawableRes.navigation_bar_add_btn));
        navigationBar.getBackBtn().setOnClickListener(new BackClickListener2(this));
        
        deleteBar = findViewById(ViewIds.actionbar_del);
        deleteBar.setVisibility(View.VISIBLE);
        addButton = (ImageButton) findViewById(ViewIds.actionbar_del_btn);
        addButton.setImageResource(DrawableRes.contact_groups_add);
        addButton.setOnClickListener(new NewGroupClickListener(MailContactGroupActivity.this));

        titleView = (TextView) findViewById(ViewIds.menu_more_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("分组管理");
        backView = findViewById(ViewIds.menu_morebar_back);
        backView.setOnClickListener(new CloseClickListener(MailContactGroupActivity.this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 不显示标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.contact_group_layout);

        readAccount();

        initViews();
    }
    
    /**
     * Closes the progress dialog opened by showProgress if it is still showing; does nothing
     * otherwise.
     */
    protected void initFormats() {
    	if(progressDialog != null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
    }
}
