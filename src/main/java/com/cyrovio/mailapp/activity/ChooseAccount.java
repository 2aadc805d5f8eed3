/*
 * Shows accounts as expandable groups with their identities as children so the user can pick one;
 * AccountChildClickListener handles the choice. When the intent names an account under
 * EXTRA_ACCOUNT, that account's group is expanded. The identity given under EXTRA_IDENTITY is then
 * selected, or the first child when none is given.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cyrovio.mailapp.LayoutIds;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.Identity;

import java.util.List;

public class ChooseAccount extends K9ExpandableListActivity {

    /**
     * Keys are prefixed with the class name, giving
     * com.cyrovio.mailapp.activity.ChooseAccount_account and ChooseAccount_identity.
     */
    public static final String EXTRA_ACCOUNT =
            ChooseAccount.class.getName() + "_account";

    public static final String EXTRA_IDENTITY =
            ChooseAccount.class.getName() + "_identity";


    private ExpandableListAdapter createAdapter() {
        return new AccountExpandableAdapter(this, getLayoutInflater());
    }


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(LayoutIds.choose_account);
        ExpandableListView expandableListView = getExpandableListView();
        expandableListView.setItemsCanFocus(false);
        ExpandableListAdapter adapter = createAdapter();
        setListAdapter(adapter);
        expandableListView.setOnChildClickListener(new AccountChildClickListener(this, adapter));
        // An intent with no extras makes getExtras return null, and the next line then throws.
        Bundle extras = this.getIntent().getExtras();
        String accountUuid = extras.getString(EXTRA_ACCOUNT);
        if (accountUuid != null) {
            Account[] accounts = AccountManager.getInstance(this).getAccounts();
            // The account's index in getAccounts() is used as the group position, e.g. the third
            // account expands group 2.
            for (int i = 0, len = accounts.length; i < len; i++) {
                Account account = accounts[i];
                if (accountUuid.equals(account.getUuid())) {
                    expandableListView.expandGroup(i);
                    List<Identity> identities = account.getIdentities();
                    Identity identity = (Identity) extras.getSerializable(EXTRA_IDENTITY);
                    if (identity == null) {
                        expandableListView.setSelectedChild(i, 0, true);
                        break;
                    }
                    // Identities are compared with equals. If none matches, the group stays
                    // expanded with no child selected.
                    for (int j = 0; j < identities.size(); j++) {
                        Identity candidate = identities.get(j);
                        if (identity.equals(candidate)) {
                            expandableListView.setSelectedChild(i, j, true);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }
}
