/*
 * Runs the server delete of the agency mailbox chosen in the activity, checking a cancel flag
 * under the activity's lock both before and after the network call. The request carries the
 * activity's main account, mail index and selected position. The reply text decides whether a
 * message goes to the activity's handler or the delete is marked refused.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cn21.android.util.CancellableTask2;
import com.cn21.android.utils.AgencyMailClient;
import com.cn21.android.utils.AgencyMailRequest;

/**
 * Deletes the selected agency mailbox on the server.
 */
class DeleteAccountTask implements CancellableTask2 {
	
	private boolean cancelled;
	
	final MailSetAgencyManagmentActivity activity;
	
	DeleteAccountTask(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
       cancelled = false;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void cancel() {
		// The flag is set under the activity's lock, the same lock run holds while reading it.
		synchronized (activity) {
			cancelled = true;
		}
	}
	
	@Override
	public void run() {
		String postData = null;
		
        AgencyMailRequest sendTargetObj = new AgencyMailRequest();
        sendTargetObj.type = 3;
        sendTargetObj.action = "delete";
        sendTargetObj.account = activity.mainAccount;
        sendTargetObj.index = activity.mailIndex;
        // selectedPosition was stored by DeleteClickListener2 when the user tapped delete on a
        // row.
        sendTargetObj.position = Integer.toString(activity.selectedPosition);
        Message msg = Message.obtain();

		// When cancelled, unregister from the task queue unless the activity is already destroyed
		synchronized (activity) {
			if (isCancelled()) {
                if (activity.destroyed) {
                    return;
                }
                activity.getUtilHelper().removeTask(this);
				
				return;
			}
		}
		
        // The network call runs outside the lock, so a cancel arriving meanwhile is only noticed
        // by the second check.
        postData = AgencyMailClient.send(sendTargetObj);
		
		synchronized (activity) {
			if (isCancelled()) {
                if (activity.destroyed) {
                    return;
                }
                activity.getUtilHelper().removeTask(this);
				return;
			}
		}
		
		// Check the server's result code
		if (postData != null && (postData.contains("result:1010") || postData.contains("result:1007"))) {
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} 
		else if (postData != null && postData.contains("result:1011") ) {
			activity.deleteAllowed = false;
            activity.onDeleteRefused();
		}
		
	}

}
