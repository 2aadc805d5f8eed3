/*
 * Handles a choice in the compose screen's recipient-source menu: local contacts, recent contacts,
 * the mail address book activity, or a fourth picker source. Every choice returns its result under
 * requestCode + 8. Each of the first three also records an analytics event in two libraries.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyrovio.mailapp.corpcontact.activity.AbsContactFragment;
import com.cyrovio.mailapp.corpcontact.activity.MailCorpContactChooseActivity;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class RecipientPickListener implements ContextMenuListener {
	final MessageCompose compose;
	int requestCode;
	public RecipientPickListener(MessageCompose compose,int requestCode){
		this.compose = compose;
		this.requestCode = requestCode;
	}
	@Override
	public void onMenuItemClick(AdapterView<?> paramAdapterView, View paramView,int position, long paramLong, Dialog dialog) {
		 // Once the To field holds 30 or more addresses, only a toast is shown and the menu dialog
		 // stays open.
		 if (this.compose.toView.getAddresses().length >= 30) {
			 Toast.makeText(compose, "发件人超过30，不能再添加！", Toast.LENGTH_SHORT).show();
		 }else{
			// Positions 0, 1 and 3 go through pickContacts with source code 1, 3 or 5. Position 2
			// opens the address book chooser with the compose entry type, choose type 4 and this
			// account's uuid. For requestCode 1 the result arrives with code 9.
			switch (position) {
	            case 0:                 
	            	MobclickAgent.onEvent(compose, "LocalAddr");//记录选择本地通讯录次数
	            	UmsAgent.onEvent(compose, "LocalAddr");//记录选择本地通讯录次数
	            	compose.pickContacts(requestCode + 0x8, 0x1);
	                break;
	            case 1:
	            	MobclickAgent.onEvent(compose, "RecentAddr");//记录选择最近联系人次数
	            	UmsAgent.onEvent(compose, "RecentAddr");//记录选择最近联系人次数
	            	compose.pickContacts(requestCode + 0x8, 0x3);
	                break;
	            case 2:
	            	MobclickAgent.onEvent(compose, "MailAddr");//记录选择邮箱地址簿次数
	            	UmsAgent.onEvent(compose, "MailAddr");//记录选择邮箱地址簿次数
	            	Intent chooseContactIntent = new Intent(compose, MailCorpContactChooseActivity.class);
					chooseContactIntent.putExtra("directly_into", AbsContactFragment.EnterChooseActivityType.MAIL_COMPOSE.toString());
					chooseContactIntent.putExtra("contact_choose_type", 4);
					chooseContactIntent.putExtra("AccountUuid", this.compose.account.getUuid());
					this.compose.startActivityForResult(chooseContactIntent, requestCode + 0x8);
	                break;
	            case 3:
	            	compose.pickContacts(requestCode + 0x8, 0x5);
	                break;
	        }
	        // The dialog closes for any position, including positions the switch ignores.
	        if (dialog != null && dialog.isShowing()) {
	            dialog.dismiss();
	        }
		 }
	}
}
