package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.MainActivity;
import com.fsck.k9.Account;
import com.fsck.k9.BaseAccount;
import com.fsck.k9.controller.MessagingListener;

/**
 * The drawer's account list: the other accounts, then the add-account row. accountListener takes
 * the current account's statistics for the drawer badges.
 */
class AccountListAdapter extends ArrayAdapter<BaseAccount> {
    final MainActivityNavigationFragment fragment;
    final MessagingListener accountListener;

    AccountListAdapter(MainActivityNavigationFragment fragment, BaseAccount[] accounts) {
        super(fragment.activity, 0, accounts);
        this.fragment = fragment;
        this.accountListener = fragment.mainNavListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : fragment.activity.getLayoutInflater()
                .inflate(LayoutIds.accounts_item, parent, false);
        BaseAccount account = getItem(position);
        ImageView avatar = (ImageView) view.findViewById(ViewIds.account_image);
        ((TextView) view.findViewById(ViewIds.account_item_name)).setText(account.getEmail());
        if (account instanceof Account) {
            MainActivity.showAccountAvatar(fragment.activity, (Account) account, avatar);
        } else {
            avatar.setImageResource(DrawableRes.account_new_btn);
        }
        return view;
    }
}
