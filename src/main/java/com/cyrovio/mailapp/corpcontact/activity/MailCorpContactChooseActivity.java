/*
 * Hosts MailCorpContactChooseFragment in the same layout and container as MailCorpContactActivity,
 * passing the AccountUuid extra to the fragment as it is, without resolving the account here.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;

public class MailCorpContactChooseActivity extends K9Activity {

    private FragmentTransaction transaction;

    private CorpContactFragment fragment = null;

    private void initFormats() {
        String accountUuid = getIntent().getStringExtra("AccountUuid");
        // The field is typed as the base fragment, but the chooser subclass is what gets added.
        fragment = new MailCorpContactChooseFragment();
        fragment.setAccountUuid(accountUuid);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.personal_contact_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mail_personal_contact_layout);
        initFormats();
    }

}
