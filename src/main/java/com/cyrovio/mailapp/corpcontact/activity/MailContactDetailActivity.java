package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.HeadImageUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.helper.ContactItem;
import com.fsck.k9.mail.Address;

import java.util.ArrayList;
import java.util.List;

/** One contact of the personal address book: its details, mail, conversation, SMS and editing. */
public class MailContactDetailActivity extends K9Activity implements View.OnClickListener {

    ContactApiClient contactApi;
    Account account;
    LinkManDetail contact;
    String groupNames;
    List<LinkManGroup> groups;
    ArrayList<Long> groupIds;
    private long contactId;
    private ProgressDialog progressDialog;

    public static void start(Activity activity, String accountUuid, long contactId) {
        Intent intent = new Intent(activity, MailContactDetailActivity.class);
        intent.putExtra("AccountUuid", accountUuid);
        intent.putExtra("ContactId", contactId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        account = com.fsck.k9.Preferences.getPreferences(this).getAccount(getIntent().getStringExtra("AccountUuid"));
        contactId = getIntent().getLongExtra("ContactId", -1);
        if (account == null) {
            finish();
            return;
        }
        setContentView(LayoutIds.mailcontact_detail);
        NavigationActionBar navigationBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
        navigationBar.getBackBtn().setOnClickListener(this);
        navigationBar.setBackButtonVisible(true);
        navigationBar.setNavText("联系人");
        navigationBar.setNavEditText("编辑");
        navigationBar.getNavEditView().setVisibility(View.VISIBLE);
        navigationBar.getNavEditView().setOnClickListener(this);
        ContactBottomActionBar bottomBar = (ContactBottomActionBar) findViewById(ViewIds.contact_bottom_bar);
        bottomBar.setFirstButton("往来信件", true);
        bottomBar.getFirstBtn().setOnClickListener(this);
        bottomBar.setSecondButton("发短信", true);
        bottomBar.getSecondBtn().setOnClickListener(this);
        bottomBar.setThirdButton("写邮件", true);
        bottomBar.getThirdBtn().setOnClickListener(this);
        load(false);
    }

    private void load(boolean refresh) {
        getUtilHelper().addTask(new ContactDetailLoadTask(this, refresh)
                .executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), contactId));
    }

    void showContactDetail(LinkManDetail detail, String groupNames) {
        String mail = first(detail.getMailAddress());
        ((TextView) findViewById(ViewIds.contact_name)).setText(detail.getLinkManName());
        ((TextView) findViewById(ViewIds.contact_email)).setText(mail);
        ((TextView) findViewById(ViewIds.contact_group_tv)).setText(groupNames);
        ((TextView) findViewById(ViewIds.contact_mobile_tv)).setText(first(detail.getGsmNumber()));
        ((TextView) findViewById(ViewIds.contact_company_tv)).setText(detail.getCompany());
        ((TextView) findViewById(ViewIds.contact_companyphone_tv)).setText(first(detail.getCompanyPhoneNumber()));
        ((TextView) findViewById(ViewIds.contact_remark_tv)).setText(detail.getDescription());
        HeadImageUtils.setHeadImage(this, (ImageView) findViewById(ViewIds.contact_head_pic),
                new Address(mail, detail.getLinkManName()));
    }

    private static String first(List<String> values) {
        String value = ContactApiClient.first(values);
        return value == null ? "" : value;
    }

    void showProgressDialog(String message, boolean cancelable) {
        progressDialog = ProgressDialog.show(this, null, message, true, cancelable,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.nav_back) {
            finish();
        } else if (contact == null) {
            return;
        } else if (v == ((NavigationActionBar) findViewById(ViewIds.navigation_bar)).getNavEditView()) {
            MailContactEditActivity.startEditForResult(this, account.getUuid(), contactId, 1);
        } else if (v.getId() == ViewIds.contact_bottom_btn_first) {
            String name = contact.getLinkManName();
            MessageConversation.start(this, name, account.getEmail(), new Address(first(contact.getMailAddress()), name));
        } else if (v.getId() == ViewIds.contact_bottom_btn_second) {
            String mobile = first(contact.getGsmNumber());
            if (mobile.length() == 0) {
                showToast("无手机号码!", Toast.LENGTH_SHORT);
                return;
            }
            ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
            phones.add(new PhoneAddress(PhoneUtils.formatPhoneNumber(mobile), contact.getLinkManName()));
            SendingSmsActivity.start(this, account, phones);
        } else if (v.getId() == ViewIds.contact_bottom_btn_third) {
            ArrayList<ContactItem> to = new ArrayList<ContactItem>();
            ArrayList<String> mails = new ArrayList<String>();
            mails.add(first(contact.getMailAddress()));
            to.add(new ContactItem(contact.getLinkManName(), mails));
            MessageCompose.start(this, account, to);
        }
    }

    /** After editing: a deleted contact closes this screen, a changed one is shown anew. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (data != null && "com.contact.delete".equals(data.getAction()))
            finish();
        else
            load(true);
    }
}
