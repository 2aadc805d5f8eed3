/*
 * Edits an existing personal contact or creates a new one on one screen. onCreate binds the views
 * in initFormats, then readIntentData reads the account and mode from the intent, starts a
 * LoadContactTask on the app's IO executor, wires the click listeners and builds an avatar cache
 * from the account's password. fillContactInfo fills the fields from a loaded detail and stores
 * the trimmed text of each field in the saved* fields. onBackPressed compares the current fields
 * with those saved values to decide whether to ask before leaving. The avatar cache created in
 * readIntentData is released in onDestroy.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StyleIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.avatar.AvatarCache;
import com.cyrovio.mailapp.avatar.AvatarEntry;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.mail.Address;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MailContactEditActivity extends K9Activity {

    ContactApiClient contactApi = null;
    /**
     * Stays -1 unless the intent carries a ContactId extra; a contact started through
     * startNewContact carries none, so readIntentData reads the default -1.
     */
    long contactId = -1;
    boolean isNewContact = false;
    /**
     * Ids of the groups the contact belongs to; fillContactInfo turns them into the group label
     * together with groups, and the group dialog's adapter works on this same list.
     */
    ArrayList<Long> groupIds = null;
    List<LinkManGroup> groups = null;
    LinkManDetail contact = null;
    EditText nameEdit = null;
    EditText mailEdit = null;
    EditText mobileEdit = null;
    EditText companyEdit = null;
    EditText phoneEdit = null;
    EditText descriptionEdit = null;
    /**
     * Set by onBackPressed when any field differs from its saved value; once true, that method
     * asks before leaving.
     */
    boolean modified = false;
    TextView groupText = null;
    Context context = null;

    /**
     * A single Toast kept across calls, so showToast replaces the message on screen instead of
     * queueing a new toast.
     */
    private Toast toast = null;
    
    private LoadingDialog progressDialog = null;

    private Button deleteButton = null;

    /**
     * Trimmed text of each field at the moment the form was filled; onBackPressed compares against
     * these, and savedCompanyPhone stays null until they have been taken.
     */
    private String savedName = null;
    private String savedEmail = null;
    private String savedMobile = null;
    private String savedCompany = null;
    private String savedCompanyPhone = null;
    private String savedRemark = null;
    private String savedGroup = null;

    private ContactBottomActionBar bottomActionBar = null;
    
    ImageView avatarView;
    // 通讯录头像
    private AvatarCache headPicLoader = null;

    NavigationActionBar navigationBar = null;

    private View.OnClickListener clickListener = null;
    private String accountUuid;

    Account account;

    /**
     * Opens an existing contact for editing and reports back to the caller's onActivityResult with
     * requestCode; NEW_CONTACT is set to false explicitly because readIntentData treats a missing
     * flag as true.
     */
    public static void startEditForResult(Activity context, String openId, long contactId, int requestCode) {
        Intent intent = new Intent(context, MailContactEditActivity.class);
        if (openId != null) {
            intent.putExtra("AccountUuid", openId);
        }
        intent.putExtra("ContactId", contactId);
        intent.putExtra("NEW_CONTACT", false);
        context.startActivityForResult(intent, requestCode);

    }

    public static void startNewContact(Context context, String openId) {
    	// The value -2 tells launch to leave out the ContactId extra.
    	launch(context,openId,-2,true);
    }
    
    /**
     * Starts the screen without waiting for a result; FLAG_ACTIVITY_NEW_TASK allows a non-Activity
     * context to start it.
     */
    public static void launch(Context context, String openId,long contactId,boolean isNewContact) {
    	Intent intent = new Intent(context, MailContactEditActivity.class);
    	if(openId != null){
    		intent.putExtra("AccountUuid", openId);
    	}
    	// -2 means no id. For example, startNewContact passes -2, so no extra is written and
    	// readIntentData later reads -1.
    	if(contactId != -2){
    		intent.putExtra("ContactId", contactId);
    	}
    	intent.putExtra("NEW_CONTACT", isNewContact);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }

    /**
     * Fills the form from a loaded detail and records the saved values used by onBackPressed; a
     * null detail leaves the form and the saved values untouched. Only the first entry of each
     * mail, mobile and company-phone list is shown, and a null or empty list shows an empty field.
     */
    void fillContactInfo(final LinkManDetail contactDetail) {
        if (contactDetail != null) {
            nameEdit.setText(contactDetail.getLinkManName());
            mailEdit.setText(isNullOrEmpty(contactDetail.getMailAddress()) ? "" : contactDetail.getMailAddress().get(
                    0));
            mobileEdit.setText(isNullOrEmpty(contactDetail.getGsmNumber()) ? "" : contactDetail.getGsmNumber().get(0));
            companyEdit.setText(contactDetail.getCompany());
            phoneEdit.setText(isNullOrEmpty(contactDetail.getCompanyPhoneNumber()) ? "" : contactDetail
                    .getCompanyPhoneNumber().get(0));
            descriptionEdit.setText(contactDetail.getDescription());
            String group = null;
            // With no group ids the fixed ungrouped label is shown; otherwise the ids are matched
            // against the loaded groups to build the label.
            if (groupIds == null || groupIds.isEmpty()) {
                group = "未分组";
            } else {
                group = GroupSelectAdapter.getGroupNames(groupIds, groups);
            }
            groupText.setText(group);
            // The saved values are read back from the widgets rather than from the detail, so they
            // have the same form as what onBackPressed reads later.
            savedName = nameEdit.getText().toString().trim();
            savedEmail = mailEdit.getText().toString().trim();
            savedCompany = companyEdit.getText().toString().trim();
            savedRemark = descriptionEdit.getText().toString().trim();
            savedMobile = mobileEdit.getText().toString().trim();
            savedCompanyPhone = phoneEdit.getText().toString().trim();
            savedGroup = groupText.getText().toString().trim();
            
            // 头像显示
            String mail = savedEmail;
            String mailName = savedName;
            // Only addresses containing this fixed domain are looked up in the avatar cache; every
            // other address gets the default avatar built from the mail and name.
            if(mail.contains("@189.cn")){
                if (headPicLoader != null) {
                    // The callback is set before any load below, so a fetch started here can
                    // report back to this activity.
                    headPicLoader.setCallback(new AvatarLoadCallback(this));
                    AvatarEntry avatarEntry = headPicLoader.getCached(mail);
                    // A cached entry without a bitmap gets the default avatar and starts no new
                    // load; a missing entry shows the default avatar now and asks the cache to
                    // fetch one.
                    if (avatarEntry != null) {
                        Bitmap bitmap = avatarEntry.bitmap;
                        if (bitmap != null)
                            avatarView.setImageBitmap(bitmap);
                        else
                            com.cn21.android.utils.AvatarUtils.showDefaultAvatar(context, avatarView, new Address(mail, mailName));
                    } else {
                        com.cn21.android.utils.AvatarUtils.showDefaultAvatar(context, avatarView, new Address(mail, mailName));
                        headPicLoader.load(mail);
                    }
                } else {
                    com.cn21.android.utils.AvatarUtils.showDefaultAvatar(context, avatarView, new Address(mail, mailName));
                }
            } else {
                com.cn21.android.utils.AvatarUtils.showDefaultAvatar(context, avatarView, new Address(mail, mailName));
            }
        }
    }
    
    /**
     * The exit flag is passed on to the cancel listener, which runs when the user cancels the
     * loading dialog.
     */
    void showProgressDialog(final String message,final boolean exit) {
        progressDialog = DialogHelper.showLoading(MailContactEditActivity.this, message);
        progressDialog.setOnCancelListener(new TaskCancelListener(this, exit));
    }

    /**
     * Synchronized on the activity so two callers cannot both create a toast. The first call
     * builds the toast with the stored context; later calls only change its text and duration.
     * Every call centres the toast and shows it.
     */
    void showToast(String msg, int duration) {
        synchronized (this) {
            if (toast != null) {
                toast.setText(msg);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(context, msg, duration);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private boolean isValidEmail(final String email) {
        // matches() requires the whole string to fit the pattern, so any text around an address
        // makes it fail.
        return com.fsck.k9.helper.Regex.EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /** A telephone number: digits with an optional leading "+" and "-" or spaces between, e.g. 010-12345678. */
    final boolean phoneNumVerify(String phone) {
        // One digit followed by 2 to 19 digits, hyphens or spaces, which allows 3 to 20 characters
        // after the optional '+'. For example, "12" fails with only one character after the first
        // digit, while "+123456" passes.
        return phone.matches("\\+?\\d[\\d\\- ]{2,19}");
    }

    private boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Binds the widgets and sets the default labels; it must run before readIntentData, which uses
     * deleteButton, navigationBar and the edit fields.
     */
    private void initFormats() {
        groupText = (TextView) findViewById(ViewIds.contact_group_tv);
        nameEdit = (EditText) findViewById(ViewIds.contact_name_et);
        mailEdit = (EditText) findViewById(ViewIds.contact_email_et);
        mobileEdit = (EditText) findViewById(ViewIds.contact_mobile_et);
        companyEdit = (EditText) findViewById(ViewIds.contact_company_et);
        phoneEdit = (EditText) findViewById(ViewIds.contact_comphone_et);
        descriptionEdit = (EditText) findViewById(ViewIds.contact_remark_et);
        deleteButton = ((Button) findViewById(ViewIds.del_contact_btn));

        deleteButton.setOnClickListener(new DeleteContactClickListener(MailContactEditActivity.this));

        // navigation bar
        navigationBar = ((NavigationActionBar) findViewById(ViewIds.navigation_bar));
        navigationBar.setBackButtonVisible(true);
        navigationBar.setNavText("编辑联系人");

        // 底部操作栏
        bottomActionBar = (ContactBottomActionBar) findViewById(ViewIds.contact_bottom_bar);
        bottomActionBar.setFirstButton("取消", true);
        bottomActionBar.setSecondButton("保存", true);
        
        // 头像
        avatarView = (ImageView) findViewById(ViewIds.contact_head_pic);

    }

    /**
     * Reads the account, mode and id from the intent and sets up everything that depends on them.
     * Without an AccountUuid the activity finishes and returns before any listener or avatar cache
     * is set up.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        contactId = intent.getLongExtra("ContactId", -1);
        accountUuid = intent.getStringExtra("AccountUuid");

        if (!TextUtils.isEmpty(accountUuid)) {
            account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
        } else {
            finish();
            return;
        }
        // A missing flag counts as a new contact.
        isNewContact = intent.getBooleanExtra("NEW_CONTACT", true);

        // A new contact starts with an empty detail and empty fields, so every saved value is an
        // empty string except the current group label.
        if (isNewContact) {
            // A contact that does not exist yet cannot be deleted.
            deleteButton.setVisibility(View.GONE);
            contact = new LinkManDetail(null);
            navigationBar.setNavText("新建联系人");

            nameEdit.setText("");
            mailEdit.setText("");
            mobileEdit.setText("");
            companyEdit.setText("");
            phoneEdit.setText("");
            descriptionEdit.setText("");

            savedName = nameEdit.getText().toString().trim();
            savedEmail = mailEdit.getText().toString().trim();
            savedCompany = companyEdit.getText().toString().trim();
            savedRemark = descriptionEdit.getText().toString().trim();
            savedMobile = mobileEdit.getText().toString().trim();
            savedCompanyPhone = phoneEdit.getText().toString().trim();
            savedGroup = groupText.getText().toString().trim();

            // The task is registered with the util helper and runs on the app's IO executor; its
            // boolean says whether the contact is new, and contactId is passed even when it is the
            // default -1.
            getUtilHelper().addTask(
                    new LoadContactTask(this, true).executeOnExecutor(((MailCorpApp) getApplicationContext()).getIoExecutor(),
                            contactId));

            // 新建
        } else {
            navigationBar.setNavText("编辑联系人");
            getUtilHelper().addTask(
                    new LoadContactTask(this, false).executeOnExecutor(((MailCorpApp) getApplicationContext()).getIoExecutor(),
                            contactId));
        }

        // One listener serves the group label, the back button and both bottom buttons.
        clickListener = new EditContactClickListener(MailContactEditActivity.this);
        groupText.setOnClickListener(clickListener);

        // top back
        navigationBar.getBackBtn().setOnClickListener(clickListener);

        // 底部操作栏
        bottomActionBar.getFirstBtn().setOnClickListener(clickListener);
        bottomActionBar.getSecondBtn().setOnClickListener(clickListener);
        // 生成头像缓存器
        URI uri = null;
        try {
            uri = new URI(account.getStoreUri());
        } catch (URISyntaxException e) {
            // the store URI carries the credentials, so its text is not logged
            Log.w("MailContactEditActivity", "Invalid store URI");
        }
        String password = "";
        if(uri != null){
        	String encodingAuthority = uri.getUserInfo();
            String[] creds = encodingAuthority.split(":");
            try {
                 password = URLDecoder.decode(creds[2], "UTF-8");
            } catch (UnsupportedEncodingException e) {
            	// UTF-8 is a charset every Java platform must support, so this fallback to the raw
            	// text does not run.
            	password = creds[2];
            }
        }
        // Created last, once the password is known; onDestroy releases it.
        headPicLoader = new AvatarCache();
        headPicLoader.init(account.getEmail(), password, ((MailCorpApp)K9.app).getWorkerExecutor());
    }

    /**
     * Does nothing when no dialog was shown or the dialog is already closed.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog works on the same groupIds list that fillContactInfo turns into the group
     * label. Without any groups, only a toast is shown.
     */
    final void showGroupDialog() {
        if (null != groups && !groups.isEmpty()) {
            // The dialog can close only through its buttons or the back key, because touches
            // outside it are ignored.
            final Dialog dialog = new Dialog(MailContactEditActivity.this, StyleIds.myDialog);
            View view = this.getLayoutInflater().inflate(LayoutIds.contact_edit_choosegroup, null);
            view.findViewById(ViewIds.contact_edit_group_title_view).setVisibility(View.VISIBLE);
            TextView groupTitle = (TextView) view.findViewById(ViewIds.contact_edit_group_title);
            final Button dialogOkButton = (Button) view.findViewById(ViewIds.dialog_ok_btn);

            final Button dialogCancelButton = (Button) view.findViewById(ViewIds.dialog_cancel_btn);
            final ListView groupOption = (ListView) view.findViewById(ViewIds.contact_edit_group_lv);
            final GroupSelectAdapter groupsAdapter = new GroupSelectAdapter(this, groupIds, groups);
            groupOption.setAdapter(groupsAdapter);
            groupsAdapter.setEditable(false);

            // Item clicks and the OK button both go through the same adapter, so the confirm
            // listener sees the choices made in the list.
            groupOption.setOnItemClickListener(new GroupCheckItemClickListener(MailContactEditActivity.this,
                    groupsAdapter));
            dialogOkButton.setOnClickListener(new GroupSelectConfirmListener(MailContactEditActivity.this, dialog,
                    groupsAdapter));
            dialogCancelButton.setOnClickListener(new DialogDismissListener(MailContactEditActivity.this, dialog));
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();

        } else {
            showToast("您尚未创建群组.", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed() {
        // savedCompanyPhone is null until the saved values exist, so leaving before the form is
        // filled skips the comparison. Each field is trimmed before comparing, so added spaces
        // alone do not count as a change.
        if (savedCompanyPhone != null && (!savedCompanyPhone.equals(phoneEdit.getText().toString().trim())
                || !savedCompany.equals(companyEdit.getText().toString().trim())
                || !savedEmail.equals(mailEdit.getText().toString().trim())
                || !savedMobile.equals(mobileEdit.getText().toString().trim())
                || !savedName.equals(nameEdit.getText().toString().trim())
                || !savedRemark.equals(descriptionEdit.getText().toString().trim())
                || !savedGroup.equals(groupText.getText().toString().trim()))) {
            modified = true;
        }

        if (modified) {
            // Confirming goes through FinishOnYesListener; cancelling the dialog runs
            // CancelFlagListener.
            DialogHelper.showConfirm(this, "温馨提示", "联系人信息未保存,是否确定退出?", "确定", "取消",
                    new FinishOnYesListener(MailContactEditActivity.this)).setOnCancelListener(
                    new CancelFlagListener(this));
        } else {
            super.onBackPressed();
        }

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored first because showToast and the avatar helpers use context.
        context = this;

        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android accepts the title-less window feature requested just above only before content
        // is added, so setContentView must stay after it.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mailcontact_detail_editable);

        // initFormats binds the views that readIntentData uses, so this order must be kept.
        initFormats();

        readIntentData();
    }

	@Override
	protected void onDestroy() {
		// The null check covers the case where readIntentData returned early without creating the
		// cache; the reference is dropped after release.
		if (headPicLoader != null) {
			headPicLoader.release();
			headPicLoader = null;
		}
		super.onDestroy();
	}
}
