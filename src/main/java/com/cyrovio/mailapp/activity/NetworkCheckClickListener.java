/*
 * On click, if the network is reachable, cancels the notification with the fixed id and starts the
 * activity's avatar load. Without a network the click does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.util.UnboundNotifier;
import com.fsck.k9.K9;

class NetworkCheckClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	NetworkCheckClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(PhoneUtils.isNetworkAvailable(activity)) {
			UnboundNotifier.cancelNotification(K9.app, -1630924);
			activity.startAvatarLoad(); 
		}
	}
}
