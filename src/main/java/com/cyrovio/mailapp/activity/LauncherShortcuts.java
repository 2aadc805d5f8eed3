/*
 * Answers the launcher's create-shortcut request. It lists the accounts from AccountManager and,
 * when one is tapped, returns a shortcut whose intent opens MainActivity with a view URI naming
 * that account's email. Any other launch intent closes the screen at once.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.MailService2;
import com.fsck.k9.AccountManager;
import com.fsck.k9.Account;

public class LauncherShortcuts extends K9ListActivity implements AdapterView.OnItemClickListener {
	
	MailService2 mailService =  MailCorpApp.getPreferenceSaver(); 
	private AccountAdapter accountAdapter;
	
    /**
     * Builds the adapter from every account AccountManager returns and attaches it to the list;
     * onItemClick later reads accounts back from this same adapter by position.
     */
    private void loadAccounts() {
    	
       //本段代码用于将可用账号取出和保存到accounts里
       AccountManager accountManager = AccountManager.getInstance(this);
       Account[] acc = accountManager.getAccounts(); 
  
       accountAdapter = new AccountAdapter(this, acc);
         
        ListView listView = getListView();
        listView.setAdapter(accountAdapter);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only shortcut creation requests are handled here
        if (!Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
            finish();
        }
        else
        {

	        setContentView(LayoutIds.launcher_shortcuts);
	        ListView listView = getListView();
	        listView.setOnItemClickListener(this);
	        listView.setItemsCanFocus(false);
	        loadAccounts();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Account account = accountAdapter.getItem(position);
        // The email is URI-encoded so characters such as '+' or '&' stay inside the single account
        // query value.
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mailapp://openFolder?account="
                + android.net.Uri.encode(account.getEmail())), this, MainActivity.class);
        // The launcher receives the inner intent as EXTRA_SHORTCUT_INTENT and uses the account
        // description as the shortcut label.
        setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, open)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, account.getDescription()));
        finish();
    }

}
