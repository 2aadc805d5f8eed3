/*
 * Hosts a PersonalContactActivity instance as a fragment for the account whose uuid arrives in the
 * intent. onCreate sets the layout, loadAccount reads the account, and initFormats adds the
 * fragment only when that account exists. The back key first goes to the fragment.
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
import com.fsck.k9.Preferences;

public class MailPersonalContactActivity extends K9Activity
{
    private Account account;

    private FragmentTransaction transaction;

    private PersonalContactActivity contactFragment;
    
    /**
     * Static; holds the activity passed to start() only while start() runs.
     */
    private static Activity hostActivity;

    public static void start(Activity context, String accountUuid)
    {
        hostActivity = context;
        Intent i = new Intent(context, MailPersonalContactActivity.class);
        if (accountUuid != null)
        {
            i.putExtra("AccountUuid", accountUuid);
        }
        hostActivity.startActivity(i);
        hostActivity = null;
    }

    private void initFormats()
    {
        if (account != null)
        {
            contactFragment = new PersonalContactActivity();
            // The container in the layout is replaced by the fragment; the transaction is
            // committed during onCreate.
            contactFragment.setAccountGroup(account.getUuid(), -1, true);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.personal_contact_fragment, contactFragment);
            transaction.commit();
        }
    }

    private void loadAccount()
    {
        String accountUuid = getIntent().getStringExtra("AccountUuid");
        // If the uuid is missing or unknown, account is left null and initFormats adds no
        // fragment.
        account = Preferences.getPreferences(this).getAccount(accountUuid);
    }

    @Override
    public void onBackPressed()
    {
        // The activity finishes when there is no fragment or the fragment's handleBackPressed
        // returns true; a false result keeps the activity open.
        if(contactFragment == null || contactFragment.handleBackPressed())
        {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mail_personal_contact_layout);
        loadAccount();
        initFormats();
    }
}
