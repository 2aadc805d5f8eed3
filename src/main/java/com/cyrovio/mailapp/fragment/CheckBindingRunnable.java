/*
 * Asks the CorpMailApi service which mobile number is bound to the selected account's email record
 * and stores whether one exists as that CorpAccount's phone-bound flag.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;

public class CheckBindingRunnable
implements Runnable
{
    final MainActivityNavigationFragment fragment;

    public CheckBindingRunnable(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        String phone = "";

        CorpMailApi corpMailApi = CorpMailApi.create(this.fragment.currentAccount);
        try
        {
            phone = corpMailApi.getBoundMobile(corpMailApi.fetchEmailAccount(this.fragment.selectedAccount.getEmail()));
            // A null reply is folded into the empty string, so null and empty both mark the
            // account unbound; any other value marks it bound.
            phone = phone == null ? "" : phone;
            if ("".equals(phone))
                ((CorpAccount)this.fragment.selectedAccount).setPhoneBound(false);
            else
                ((CorpAccount)this.fragment.selectedAccount).setPhoneBound(true);
        }
        catch (Exception exception)
        {
            // On any failure, including the CorpAccount cast, the existing flag is left as it was.
            exception.printStackTrace();
        }
    }
}
