/*
 * Handles the edit dialog for one phone-number bubble. Cancel only hides the soft keyboard.
 * Confirm checks the number, formats it and writes it back into the PhoneAddress, then hands the
 * old text length back to the group's shared remainingLength budget and asks the group to redraw
 * that position. On empty input the dialog stays open and only a toast is shown.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.activity.DialogClickListener;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

class AddRecipientCallback implements DialogClickListener {
	final PhoneAddress address;
	/**
	 * Index of the bubble inside the group, passed unchanged to updateBubble.
	 */
	final int position;
	final String originalAddress;
	final Context context;
	final Text2BubblesViewGroup_sms bubbles;

	AddRecipientCallback(Text2BubblesViewGroup_sms bubbles, Context context, String originalAddress,
			PhoneAddress address, int position) {
		this.bubbles = bubbles;
		this.context = context;
		this.originalAddress = originalAddress;
		this.address = address;
		this.position = position;
	}

	@Override
	public void cancelClicked(TextView editText) {
		((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void yesClicked(TextView editText, Dialog editDialog) {
		// Trimmed, so input made only of spaces counts as empty.
		String number = editText.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			PhoneUtils.showToast(context, "收件人号码不能为空",
					Toast.LENGTH_SHORT, Gravity.CENTER);
		} else {
			((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			number = PhoneUtils.formatNumber(number);
			// The old text's length is given back before the edit; updateBubble charges the new one.
			final int length=address.toString().length();
			// The personal name is replaced only when the edited number differs from the one the
			// dialog opened with; re-confirming the same number keeps any existing name.
			if (!number.equals(originalAddress)) {
				address.setPersonal(number);
			}
			address.setAddress(number);
			bubbles.remainingLength+=length;
			bubbles.updateBubble(address, position);

			editDialog.dismiss();
		}
	}
	
}
