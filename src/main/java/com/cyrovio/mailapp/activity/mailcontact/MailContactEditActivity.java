/*
 * Screen for creating a contact or editing an existing one. The static starters put the account
 * UUID, contact id and new-contact flag into the intent, and onCreate binds the views before
 * initData reads those extras back. initData starts a ContactLoadTask on the app's IO executor,
 * sends all form clicks to one ContactClickListener, and builds an AvatarCache from the account's
 * store URI. bindContact fills the fields from a ContactInfo and records their trimmed text, and
 * onBackPressed compares the current text with that record to decide whether to ask before
 * leaving. The avatar cache is released in onDestroy.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactInfo;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.Address;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MailContactEditActivity extends K9Activity
{
    /**
     * Always sets ContactId and sets NEW_CONTACT to false, so this path only edits an existing
     * contact. The caller gets the result back with requestCode.
     */
    public static void startForResult(Activity activity, String accountUuid, long id, int requestCode)
    {
        Intent intent = new Intent(activity, MailContactEditActivity.class);

        if (accountUuid != null)
        {
            intent.putExtra("AccountUuid", accountUuid);
        }

        intent.putExtra("ContactId", id);
        intent.putExtra("NEW_CONTACT", false);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes -2 so startEditor leaves out the ContactId extra, and initData then falls back to its
     * default of -1.
     */
    public static void startNew(Context context, String accountUuid)
    {
        startEditor(context, accountUuid, -2, true);
    }

    public static void startEditor(Context context, String accountUuid, long id, boolean newContact)
    {
        Intent intent = new Intent(context, MailContactEditActivity.class);

        if (accountUuid != null)
        {
            intent.putExtra("AccountUuid", accountUuid);
        }

        // -2 means "no id". From startNew no extra is written, so getLongExtra("ContactId", -1)
        // yields -1.
        if (id != -2)
        {
            intent.putExtra("ContactId", id);
        }

        intent.putExtra("NEW_CONTACT", newContact);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    Context context;

    private Toast toast;

    NavigationActionBar navBar;

    EditText nameEdit;

    EditText emailEdit;

    EditText mobileEdit;

    EditText companyEdit;

    EditText companyPhoneEdit;

    EditText remarkEdit;

    TextView groupText;

    private String name;

    private String email;

    private String company;

    private String remark;
    
    private String mobile;

    private String companyPhone;
    
    private String group;

    private ContactBottomActionBar bottomActionBar;

    private Button deleteButton;

    private View.OnClickListener clickListener;

    private LoadingDialog loadingDialog;

    private AvatarCache avatarHelper = null;

    ImageView headImage;

    ContactManager contactManager = null;

    ContactInfo contact;

    ArrayList<Long> groupIds = null;

    List<ContactGroup> groups = null;

    private String accountUuid;

    Account account;

    /**
     * Set from the intent in initData, where a missing extra also gives -1.
     */
    long contactId = -1;

    boolean newContact = false;

    /**
     * Set in onBackPressed when the form differs from the recorded values. Nothing shown here
     * clears it, so once true the exit prompt keeps appearing.
     */
    boolean modified = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Kept before super.onCreate because showToast and the head image helper use this field.
        this.context = this;
        // Android requires window features to be requested before any content is set, so this
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mailcontact_detail_editable);
        // initFormats must run first, because initData uses deleteButton, navBar, the edit fields
        // and the bottom bar that it looks up.
        initFormats();
        initData();
    }

    private void initFormats()
    {

        this.groupText = (TextView)findViewById(ViewIds.contact_group_tv);
        this.nameEdit = (EditText)findViewById(ViewIds.contact_name_et);
        this.emailEdit = (EditText)findViewById(ViewIds.contact_email_et);
        this.mobileEdit = (EditText)findViewById(ViewIds.contact_mobile_et);
        this.companyEdit = (EditText)findViewById(ViewIds.contact_company_et);
        this.companyPhoneEdit = (EditText)findViewById(ViewIds.contact_comphone_et);
        this.remarkEdit = (EditText)findViewById(ViewIds.contact_remark_et);
        this.deleteButton = (Button)findViewById(ViewIds.del_contact_btn);
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));

        this.navBar = (NavigationActionBar)findViewById(ViewIds.navigation_bar);
        this.navBar.setBackButtonVisible(true);
        this.navBar.setNavText("编辑联系人");

        this.bottomActionBar = (ContactBottomActionBar)findViewById(ViewIds.contact_bottom_bar);
        // The first button is cancel and the second is save; ContactClickListener handles both
        // once initData wires them.
        this.bottomActionBar.setFirstButton("取消", true);
        this.bottomActionBar.setSecondButton("保存", true);

        this.headImage = (ImageView)findViewById(ViewIds.contact_head_pic);
    }

    private void initData()
    {
        this.contactId = getIntent().getLongExtra("ContactId", -1);
        this.accountUuid = getIntent().getStringExtra("AccountUuid");

        // With no account UUID the screen finishes at once. The return skips the rest, which
        // depends on account.
        if (!TextUtils.isEmpty(this.accountUuid))
        {
            this.account = Preferences.getPreferences(this).getAccount(this.accountUuid);
        }
        else
        {
            finish();
            return;
        }

        // Defaults to true, so an intent without NEW_CONTACT opens an empty new contact.
        this.newContact = getIntent().getBooleanExtra("NEW_CONTACT", true);

        if (this.newContact)
        {
            this.deleteButton.setVisibility(View.GONE);
            // A new contact has no id yet, and deleting it makes no sense, so the delete button is
            // hidden.
            this.contact = ContactManager.createContact((Long) null);
            this.navBar.setNavText("新建联系人");
            this.nameEdit.setText("");
            this.emailEdit.setText("");
            this.mobileEdit.setText("");
            this.companyEdit.setText("");
            this.companyPhoneEdit.setText("");
            this.remarkEdit.setText("");
            // Records the cleared fields as the baseline, so name and email start as "" and group
            // holds the label's layout text. onBackPressed then flags any typing as a change.
            this.name = this.nameEdit.getText().toString().trim();
            this.email = this.emailEdit.getText().toString().trim();
            this.company = this.companyEdit.getText().toString().trim();
            this.remark = this.remarkEdit.getText().toString().trim();
            this.mobile =  this.mobileEdit.getText().toString().trim();
            this.companyPhone =  this.companyPhoneEdit.getText().toString().trim();
            this.group = this.groupText.getText().toString().trim();
            // The load task still runs for a new contact, with its flag set to true and contactId
            // usually -1. It is registered with getUtilHelper().
            getUtilHelper().addTask(
                    new ContactLoadTask(this, true).executeOnExecutor(((MailCorpApp) getApplicationContext()).getIoExecutor(), this.contactId));
        }
        else
        {
            this.navBar.setNavText("编辑联系人");
            getUtilHelper().addTask(
                    new ContactLoadTask(this, false).executeOnExecutor(((MailCorpApp) getApplicationContext())
                            .getIoExecutor(), this.contactId));
        }

        // One listener instance serves the group label, back button, cancel and save.
        this.clickListener = new ContactClickListener(this);
        this.groupText.setOnClickListener(this.clickListener);
        this.navBar.getBackBtn().setOnClickListener(this.clickListener);
        this.bottomActionBar.getFirstBtn().setOnClickListener(this.clickListener);

        this.bottomActionBar.getSecondBtn().setOnClickListener(this.clickListener);

        // Parses the account store URI only to get the password for AvatarCache. On a syntax error
        // uri stays null and the password stays "".
        URI uri = null;
        try
        {
            uri = new URI(this.account.getStoreUri());
        }
        catch (URISyntaxException ex)
        {
            ex.printStackTrace();
        }

        String password = "";
        if (uri != null)
        {
            // Splits the user info on ':' and URL-decodes the third piece as UTF-8, so "x%3Ay"
            // becomes "x:y". If the charset is unsupported, the raw piece is used instead.
            String[] userInfo = uri.getUserInfo().split(":");
            try
            {
                password = URLDecoder.decode(userInfo[2], "UTF-8");
            }
            catch (UnsupportedEncodingException ex)
            {
                password = userInfo[2];
            }
        }

        // Set up with the account email, the extracted password and the app's worker executor;
        // onDestroy releases it.
        this.avatarHelper = new AvatarCache();
        this.avatarHelper.init(this.account.getEmail(), password, ((MailCorpApp) K9.app).getWorkerExecutor());
    }

    /**
     * Does nothing for null. Only the first entry of each multi-valued field (mail, mobile,
     * company phone) is shown, and an empty or null list shows "".
     */
    private void bindContact(ContactInfo contactInfo)
    {
        if (contactInfo != null)
        {
            this.nameEdit.setText(contactInfo.getLinkManName());
            this.emailEdit.setText(isNullOrEmpty(contactInfo.getMailAddress()) ? "" : (String) contactInfo.getMailAddress().get(0));
            this.mobileEdit.setText(isNullOrEmpty(contactInfo.getGsmNumber()) ? "" : (String) contactInfo.getGsmNumber().get(0));
            this.companyEdit.setText(contactInfo.getCompany());
            this.companyPhoneEdit.setText(isNullOrEmpty(contactInfo.getCompanyPhoneNumber()) ? "" : (String) contactInfo.getCompanyPhoneNumber().get(0));
            this.remarkEdit.setText(contactInfo.getDescription());

            // With at least one group id, the label joins the matching group names through
            // GroupCheckAdapter.joinGroupNames using groupIds and groups. Otherwise it shows the
            // ungrouped label.
            String groupStr = (this.groupIds != null) && (!this.groupIds.isEmpty()) ? GroupCheckAdapter.joinGroupNames(this.groupIds, this.groups)
                    : "未分组";

            this.groupText.setText(groupStr);

            // 记录初始内容，返回时用于判断是否有修改
            this.name = this.nameEdit.getText().toString().trim();
            this.email = this.emailEdit.getText().toString().trim();
            this.company = this.companyEdit.getText().toString().trim();
            this.remark = this.remarkEdit.getText().toString().trim();
            this.mobile =  this.mobileEdit.getText().toString().trim();
            this.companyPhone =  this.companyPhoneEdit.getText().toString().trim();
            this.group = this.groupText.getText().toString().trim();
            
            String email = this.email;
            String name = this.name;
            // Only addresses containing this domain go to the avatar cache. All others get the
            // locally generated head image from HeadImageUtil.
            if (email.contains("@189.cn"))
            {
                if (this.avatarHelper != null)
                {
                	// The callback is set before get and request so a bitmap that arrives later
                	// can reach this activity.
                	this.avatarHelper.setCallback(new BitmapCallback(this));
                	AvatarEntry avatarEntry = this.avatarHelper.get(email);

                    // A cached entry with a bitmap is shown directly. A cached entry without one
                    // falls back and sends no new request. A missing entry shows the fallback and
                    // requests the avatar.
                    if (avatarEntry != null)
                    {
                        Bitmap bitmap = avatarEntry.bitmap;
                        if (bitmap != null)
                        {
                            this.headImage.setImageBitmap(bitmap);
                        }
                        else
                        {
                            com.cn21.android.utils.HeadImageUtil.setHeadImage(this.context, this.headImage, new Address(email, name));
                        }
                    }
                    else
                    {
                        com.cn21.android.utils.HeadImageUtil.setHeadImage(this.context, this.headImage, new Address(email, name));
                        this.avatarHelper.request(email);
                    }
                }
                else
                {
                    com.cn21.android.utils.HeadImageUtil.setHeadImage(this.context, this.headImage, new Address(email, name));
                }
            }
            else
            {
                com.cn21.android.utils.HeadImageUtil.setHeadImage(this.context, this.headImage, new Address(email, name));
            }
        }
    }

    /**
     * Reuses one Toast so a new message replaces the current one instead of queuing behind it.
     * Gravity is reset to centre on every call.
     */
    private void showToast(String text, int duration)
    {
        synchronized (this)
        {
            if (this.toast != null)
            {
                this.toast.setText(text);
                this.toast.setDuration(duration);
            }
            else
            {
                this.toast = Toast.makeText(this.context, text, duration);
            }
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
        }
    }

    /**
     * Replaces any earlier loadingDialog reference. cancelFlag is handed to
     * ProgressCancelListener, which runs when the dialog is cancelled.
     */
    private void showProgress(String message, boolean cancelFlag)
    {
        this.loadingDialog = DialogHelper.showLoadingDialog(this, message);
        this.loadingDialog.setOnCancelListener(new ProgressCancelListener(this, cancelFlag));
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing.
     */
    final void dismissProgress()
    {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
        {
            this.loadingDialog.dismiss();
        }
    }

    private boolean isValidEmail(String email)
    {
        Pattern emailPattern = com.fsck.k9.helper.Regex.EMAIL_ADDRESS_PATTERN;
        Matcher matcher = emailPattern.matcher(email);

        return matcher.matches();
    }

    private boolean isNullOrEmpty(Collection<?> collection)
    {
        return (collection == null) || (collection.isEmpty());
    }

    /**
     * Opens a multi-choice dialog pre-filled from groupIds and groups; GroupOkListener gets the
     * adapter to read the choices. With no groups it only shows a short toast.
     */
    final void showGroupChooser()
    {
        if ((this.groups != null) && (!this.groups.isEmpty()))
        {
            final Dialog dialog = new Dialog(this, StyleIds.myDialog);
            View popupView = getLayoutInflater().inflate(LayoutIds.contact_edit_choosegroup, null);

            popupView.findViewById(ViewIds.contact_edit_group_title_view).setVisibility(View.VISIBLE);
            
            TextView title =(TextView) popupView.findViewById(ViewIds.contact_edit_group_title);
            Button ok =(Button) popupView.findViewById(ViewIds.dialog_ok_btn);
            Button cancel =(Button) popupView.findViewById(ViewIds.dialog_cancel_btn);
            ListView groupLv =(ListView) popupView.findViewById(ViewIds.contact_edit_group_lv);
            
            GroupCheckAdapter checkAdapter = new GroupCheckAdapter(this, this.groupIds, this.groups);
            groupLv.setAdapter(checkAdapter);
            checkAdapter.setSingleChoice(false);
            groupLv.setOnItemClickListener(new GroupItemClickListener(this, checkAdapter));
            ok.setOnClickListener(new GroupOkListener(this, dialog, checkAdapter));
            cancel.setOnClickListener(new GroupCancelListener(this, dialog));

            dialog.setContentView(popupView);
            // Outside touches do not close it, but back still cancels it because it is cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }
        else
        {
            // Duration 0 is Toast.LENGTH_SHORT.
            showToast("您尚未创建群组.", 0);
        }
    }

    @Override
    public void onBackPressed()
    {
    	// companyPhone is null until the baseline is recorded, for example when an existing
    	// contact has not been bound yet. In that case the field check is skipped and only the
    	// modified flag decides. Otherwise any trimmed field that differs from its baseline, such
    	// as a name changed from "Li" to "Lin", counts as a change.
    	if(companyPhone != null && (!(companyPhone.equals (this.companyPhoneEdit.getText().toString().trim())) 
    			|| (!company.equals (this.companyEdit.getText().toString().trim())) 
    			|| (!email.equals (this.emailEdit.getText().toString().trim())) 
    			|| (!mobile.equals (this.mobileEdit.getText().toString().trim())) 
    			|| (!name.equals (this.nameEdit.getText().toString().trim())) 
    			|| (!remark.equals (this.remarkEdit.getText().toString().trim())) 
    			|| (!group.equals (this.groupText.getText().toString().trim())) ))
    	{
    		modified=  true;
    	}
    	if (modified){
    		// On a change, a confirm dialog replaces the normal back navigation;
    		// ExitConfirmListener and ExitCancelListener handle the two outcomes.
    		Dialog exitDialog = DialogHelper.showConfirmDialog(this, "温馨提示", "联系人信息未保存,是否确定退出?", "确定", "取消", 
                    new ExitConfirmListener(this));
    		exitDialog.setOnCancelListener(new ExitCancelListener(this));
    	}else{
    		super.onBackPressed();
    	}
    }

    @Override
    protected void onDestroy()
    {
        // Releases the cache and clears the field so later code sees no cache.
        if (this.avatarHelper != null)
        {
            this.avatarHelper.release();
            this.avatarHelper = null;
        }

        super.onDestroy();
    }
}
