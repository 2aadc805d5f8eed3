/*
 * Entry activity for the contact picker. It reads the picker options from the launching intent,
 * resolves the account and creates a MailContactChooseActivity fragment. It then configures the
 * fragment and puts it into the layout's container.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.util.AccountFinder;
import com.fsck.k9.Account;

/**
 * 联系人选择器的入口
 */
public class MailContactChooseActivitySkip extends K9Activity {

    private String accountUuid;
    private long groupId;
    private int chooseType;
    private Account account;
    private String directlyInto;
    private boolean smsChoose;
    private MailContactChooseActivity fragment;
    private FragmentTransaction transaction;
    private String groupName;
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.mail_contact_choose_layout);
        Intent intent = getIntent();
        accountUuid = intent.getStringExtra("contact_account_uuid");
        // Defaults when an extra is absent: no group (-1), choose type 0, SMS choice enabled.
        groupId = intent.getLongExtra("groupId", -1L);
        chooseType = intent.getIntExtra("contact_choose_type", 0);
        directlyInto = intent.getStringExtra("directly_into");
        smsChoose = intent.getBooleanExtra("sms_choose", true);
        // Same lookup order as ContactActivity: the given uuid, else the cloud account, else the
        // default account.
        if (!TextUtils.isEmpty(accountUuid)) {
            account = com.fsck.k9.Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
        } else {
            account = AccountFinder.findCloudAccount();
            if (account == null) {
                account = com.fsck.k9.Preferences.getPreferences(getApplicationContext()).getDefaultAccount();
            }
        }
        groupName = intent.getStringExtra("groupName");
        
        fragment = new MailContactChooseActivity();
        // Configured before the transaction commits, so the fragment has its options when it is
        // attached.
        fragment.configure(getApplicationContext(), accountUuid, groupId, chooseType, directlyInto, smsChoose, groupName);
        transaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container.
        transaction.replace(ViewIds.mailcontact_choose_fragment, fragment);
        transaction.commit();
    }

}
