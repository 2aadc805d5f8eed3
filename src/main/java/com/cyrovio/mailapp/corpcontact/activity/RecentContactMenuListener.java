/*
 * Carries out the chosen context menu action for one recent contact, then closes the menu dialog.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

class RecentContactMenuListener implements ContextMenuListener {
	
	final ContactActivity activity;
	
	RecentContactInfo recentContact;
	
	public RecentContactMenuListener(ContactActivity activity,RecentContactInfo contact){
		this.activity=activity;
		recentContact=contact;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> parent, View view, int position,
			long id, Dialog dialog) {
		 switch (position)
         {
             case 0:
                 // The single contact is wrapped in an array because composeTo takes an array of
                 // contacts.
                 activity.composeTo(new RecentContactInfo[] { recentContact });
                 break;
             case 1:
                 // Without an account the conversation is not opened and the dialog simply closes.
                 if (null != activity.account)
                 {
                     activity.openConversation(recentContact);
                 }
                 break;
          
             default:
                 break;
         }
         // Runs for every position, unknown ones included, so the dialog closes if it is still
         // showing.
         if (null != dialog && dialog.isShowing())
         {
             dialog.dismiss();
         }

	}

}
