/*
 * Shows one account's contact list by placing a CorpContactFragment into the layout's fragment
 * container. onCreate sets the layout, resolves the account from the AccountUuid extra, and only
 * then adds the fragment. A uuid that resolves to no account leaves the container empty.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.fsck.k9.Account;

public class MailCorpContactActivity extends K9Activity {
    /**
     * Static, set by every launch call and cleared once the screen has been started.
     */
    private static Activity hostActivity;

    private FragmentTransaction transaction;

    private CorpContactFragment fragment;

    private Account account;

    /**
     * hostActivity holds the caller only for the duration of the startActivity call.
     */
    public static void launch(Activity context, String accountUuid) {
        hostActivity = context;
        Intent intent = new Intent(context, MailCorpContactActivity.class);
        if (accountUuid != null) {
            intent.putExtra("AccountUuid", accountUuid);
        }
        hostActivity.startActivity(intent);
        hostActivity = null;
    }

    private void initFormats() {
        // No fragment is added when the uuid did not resolve to an account.
        if (account != null) {
            fragment = new CorpContactFragment();
            fragment.setAccountUuid(account.getUuid());
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.personal_contact_fragment, fragment);
            transaction.commit();
        }
    }
    
    private void readAccount(){
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("AccountUuid");
        account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mail_personal_contact_layout);
        readAccount();
        // readAccount must run first, because initFormats checks the account it sets.
        initFormats();
    }

}
