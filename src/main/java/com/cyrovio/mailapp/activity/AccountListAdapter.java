/*
 * Supplies one row per account to an account list, inflating account_list_item on demand and
 * reusing rows through a view holder kept in each row's tag. Each row shows the email address. The
 * avatar view carries its own tag naming the account it last drew, so a recycled row is only
 * redrawn when that key changes. The last position is drawn as an add-account entry with a fixed
 * image and no more icon. Every other position gets its avatar from
 * MainActivity.showAccountAvatar.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.Account;
import com.fsck.k9.BaseAccount;

class AccountListAdapter extends ArrayAdapter<BaseAccount>{
    final MenuMoreActivity menuActivity;
    public AccountListAdapter(MenuMoreActivity activity, BaseAccount[] accounts) {
        // Resource id 0 is passed because getView inflates and binds every row itself.
        super(activity.activity, 0, accounts);
        menuActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAccount account = (BaseAccount) getItem(position);

        if(convertView == null) {
            LayoutInflater inflater = menuActivity.getLayoutInflater();
            convertView = inflater.inflate(LayoutIds.account_list_item, parent, false);
        }

        // A new row, or a recycled one without a holder, gets one built below. Later calls reuse
        // it and skip the findViewById lookups.
        AccountListViewHolder holder = (AccountListViewHolder) convertView.getTag();

        if (holder == null) {
        	holder = new AccountListViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(ViewIds.account_image);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.account_item_name);
            holder.moreIcon = (ImageView)convertView.findViewById(ViewIds.account_more);
            convertView.setTag(holder);
        }

        holder.nameText.setText(account.getEmail());
        String alias = AccountUtils.getAccountAlias(menuActivity.activity, account.getEmail());
        String curAccount = "";
        if (TextUtils.isEmpty(alias))
        	curAccount = account.getEmail();
        else
        	curAccount = alias + account.getEmail().substring(account.getEmail().indexOf("@"));
            
        String tag = (String) holder.avatar.getTag();
        
	    // Skips rebinding when the avatar already shows this key, so scrolling does not reload the
	    // image. The add row overwrites the tag with "account_new_btn", so that row is redrawn on
	    // every call.
	    if (null == tag || !tag.equals(curAccount)) {
	        holder.avatar.setTag(curAccount);
	        // the last item is the "add account" button
	        boolean isAdd = position == getCount() - 1;
	        if (isAdd) {
	        	holder.avatar.setTag("account_new_btn");
	            holder.avatar.setImageResource(DrawableRes.account_new_btn);
	            holder.moreIcon.setVisibility(View.GONE);
	        } else {
	            // Every position except the last must hold an Account, not just a BaseAccount, for
	            // this cast.
	            MainActivity.showAccountAvatar(menuActivity.activity, (Account)account, holder.avatar);
	            holder.moreIcon.setVisibility(View.VISIBLE);
	        }
	    } 
	
        return convertView;
    }
}
