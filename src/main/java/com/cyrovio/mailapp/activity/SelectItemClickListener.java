/*
 * Opens the custom mailbox settings screen for the row that was tapped.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.FeatureFlags;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final MailSetSelectActivity activity;

	SelectItemClickListener(MailSetSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(activity, MailSetCustomActivity.class);
        // The footer row has rowId -1 and is sent as mailbox_id -1. Other rows send their position
        // in the mailbox list.
        if (rowId == -1) {
        	intent.putExtra("mailbox_id", -1);
        } else {
        	intent.putExtra("mailbox_id", position);
        }
        // The message-compose extras are passed through unchanged.
        intent.putExtra("FromMessageCompose", activity.fromMessageCompose);
        intent.putExtra("FromMessageComposeIntent", activity.fromMessageComposeIntent);
        activity.startActivity(intent);
        // Under the mail189 flag the select screen always closes; otherwise it closes only when
        // keepAfterSelect is false.
        if (FeatureFlags.isMail189())
            activity.finish();
        else if (!activity.keepAfterSelect)
            activity.finish();
	}
}
