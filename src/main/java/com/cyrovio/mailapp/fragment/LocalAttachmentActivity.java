/*
 * Shows the attachment management fragment in the activity's content view for the account uid and
 * folder name passed as Intent extras. It reuses the fragment that the FragmentManager restored
 * after recreation, or creates a new one. Only a newly created fragment is added, with a fade
 * transition.
 */
package com.cyrovio.mailapp.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrovio.mailapp.activity.AttachmentManagementActivity;
import com.cyrovio.mailapp.activity.K9Activity;

public class LocalAttachmentActivity extends K9Activity {
	
	private static String accountUidExtra = "accountUid";
	private static String folderNameExtra = "folderName";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a configuration change the FragmentManager restores the earlier fragment into
		// android.R.id.content, so looking it up first avoids stacking a second copy.
		AttachmentManagementActivity restored = (AttachmentManagementActivity) fragmentManager.findFragmentById(android.R.id.content);
		AttachmentManagementActivity fragment = restored != null ? restored : new AttachmentManagementActivity();
		// Runs on both paths, so a restored fragment is also given this activity instance and the
		// current Intent extras.
		fragment.setAccount(this,getIntent().getStringExtra(accountUidExtra),getIntent().getStringExtra(folderNameExtra));
		if (restored == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(android.R.id.content, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
		}
		
	}

}
