/*
 * Maps message codes to UI actions on the compose activity. Codes 1 and 2 show and hide the title
 * progress spinner, 3 refreshes the UI, and 4 to 6 show toasts for skipped attachments, a saved
 * message, and a discarded message. Unknown codes fall through to Handler's default handling.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.cyrovio.mailapp.StringRes;

/**
 * This Handler is used to post messages back to the UI thread.
 */
class ComposeHandler extends Handler {
	final MessageCompose compose;

	/**
	 * The no-argument super() binds the handler to the constructing thread's looper, so it must be
	 * created on the UI thread for handleMessage to run there.
	 */
	ComposeHandler(MessageCompose compose) {
		super();
		this.compose = compose;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			compose.setProgressBarIndeterminateVisibility(true);
			break;
		case 2:
			compose.setProgressBarIndeterminateVisibility(false);
			break;
		case 3:
			compose.refreshUi();
			break;
		case 4:
			Toast toast = Toast.makeText(compose,
					compose.getString(StringRes.message_compose_attachments_skipped_toast),
					Toast.LENGTH_LONG);
            // Centres the toast, then shifts it 150 pixels above centre.
            toast.setGravity(Gravity.CENTER, 0, -150);
            toast.show();
            break;

		case 5:
			String saveInfo = compose.getString(StringRes.message_saved_toast);
			Toast.makeText(compose, saveInfo,
					Toast.LENGTH_LONG).show();
			break;
		case 6:
			String discardedInfo = compose.getString(StringRes.message_discarded_toast);
			Toast.makeText(compose, discardedInfo,
					Toast.LENGTH_LONG).show();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
