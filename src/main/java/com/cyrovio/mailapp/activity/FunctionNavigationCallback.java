/*
 * Swaps the main function activity's center view between content fragments: contacts, a web page,
 * a message list, cloud attachment management and local attachment management. Each callback opens
 * a new support fragment transaction, stores it and the new fragment in the activity's fields,
 * wires the fragment to the activity's shared message list listener, replaces the center view and
 * commits. The fields are overwritten on each switch, so each one refers to the latest fragment of
 * its kind.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.activity.ContactActivity;
import com.cyrovio.mailapp.fragment.AccountActionListener;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;
import com.cyrovio.mailapp.util.AccountFinder;
import com.fsck.k9.Account;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

/**
 * 处理页面切换逻辑存放在此处
 */
class FunctionNavigationCallback implements AccountActionListener {
    final MainFunctionActivity activity;

    FunctionNavigationCallback(MainFunctionActivity a) {
        this.activity = a;
    }

    /**
     * Opens the contact screen for the given account; a null account leaves the current view
     * unchanged and logs nothing.
     */
    @Override
    public void onAccountSelected(Account account) {
        if (account != null) {
            this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

            this.activity.contactActivity = new ContactActivity();
            this.activity.contactActivity.setAccountUuid(account.getUuid(), true);
            this.activity.contactActivity.setCallback(this.activity.messageListListener);

            this.activity.fragmentTransaction.replace(ViewIds.center_view, this.activity.contactActivity);
            this.activity.fragmentTransaction.commit();

            // The analytics event is logged after the commit, and only for a non-null account.
            MobclickAgent.onEvent(this.activity.getApplicationContext(), "Addr");
            UmsAgent.onEvent(this.activity.getApplicationContext(), "Addr");
        }
    }

    /**
     * Ignores its account parameter: the web page fragment is built for the activity's own account
     * field and loads the given URL.
     */
    @Override
    public void onAccountRenamed(Account account, String url) {
        this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

        this.activity.webPageFragment = WebPageActivityFragment.newInstance(this.activity.account, url, false);
        this.activity.webPageFragment.setCallback(this.activity.messageListListener);

        this.activity.fragmentTransaction.replace(ViewIds.center_view, this.activity.webPageFragment);
        this.activity.fragmentTransaction.commit();
    }

    /**
     * Builds a fresh message list for the given account, folder and email, and records the folder
     * on the activity.
     */
    @Override
    public void onAccountUpdated(Account account, String folder, String email) {
        this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

        this.activity.messageListFragment = new MessageListFragment();
        this.activity.folder = folder;
        this.activity.messageListFragment.initialize(account, folder, email, 0, false);
        this.activity.messageListFragment.setCallback(this.activity.messageListListener);
        // The list also receives the activity's drawer view.
        this.activity.messageListFragment.setDrawerViewGroup(this.activity.drawerView);

        this.activity.fragmentTransaction.replace(ViewIds.center_view, this.activity.messageListFragment);
        this.activity.fragmentTransaction.commit();
    }

    /**
     * Opens cloud attachment management; a null account does nothing.
     */
    @Override
    public void onAccountRemoved(Account account) {
        Account cloudAccount = account;
        if (account != null) {
            String email = account.getEmail();
            // The given account is used directly only when its email ends with the fixed domain
            // suffix; otherwise the cloud account from AccountFinder is used, and if none exists
            // the method returns without changing the view.
            if (TextUtils.isEmpty(email) || !email.endsWith("@189.cn")) {
                cloudAccount = AccountFinder.findCloudAccount();
                if (cloudAccount == null) {
                    return;
                }
            }

            URI storeUri = null;
            try {
                storeUri = new URI(cloudAccount.getStoreUri());
            } catch (URISyntaxException e) {

            }

            // Credentials come from the store URI's user-info part split on colons: for user info
            // "a:b:c%40d" the parts are "a", "b" and "c%40d", and the third is URL-decoded to
            // "c@d" as the password.
            String[] xparams = storeUri.getUserInfo().split(":");
            // The account name is the account's email, not a field from the URI.
            String accountName = cloudAccount.getEmail();
            // pwd keeps this starting value only if decoding throws.
            String pwd = "";
            try {
                pwd = URLDecoder.decode(xparams[2], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

            this.activity.attachmentFragment = ECloudAttachmentManageFragment.newInstance(cloudAccount.getUuid(), accountName, pwd, 3);
            this.activity.attachmentFragment.setCallback(this.activity.messageListListener);

            this.activity.fragmentTransaction.replace(ViewIds.center_view, this.activity.attachmentFragment);
            this.activity.fragmentTransaction.commit();
        }
    }

    /**
     * Opens local attachment management for the given account and then logs the attachment event;
     * the account must be non-null since its UUID is read unconditionally.
     */
    @Override
    public void onAccountChecked(Account account) {
        this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

        this.activity.attachmentActivity = new AttachmentManagementActivity();
        // The application context, the UUID and a null third argument configure the screen before
        // it is attached.
        this.activity.attachmentActivity.setAccount(this.activity.getApplicationContext(), account.getUuid(), null);
        this.activity.attachmentActivity.setCallback(this.activity.messageListListener);

        this.activity.fragmentTransaction.replace(ViewIds.center_view, this.activity.attachmentActivity);
        this.activity.fragmentTransaction.commit();

        MobclickAgent.onEvent(this.activity.getApplicationContext(), "AttaManage");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "AttaManage");
    }
}
