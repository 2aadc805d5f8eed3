/*
 * Handles the edit dialog for one address bubble. Cancel only hides the keyboard. Confirm checks
 * the typed text, rewrites the held Address in place, gives the old text's length back to the
 * group's remaining-length budget, redraws the bubble at its position and notifies the
 * items-changed listener.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.activity.DialogClickListener;
import com.fsck.k9.mail.Address;

class AddressInputDialogListener implements DialogClickListener {
	final Text2BubblesViewGroup bubbles;
	final Context context;
	final String originalText;
	final Address address;
	final int position;
	
	AddressInputDialogListener(Text2BubblesViewGroup bubbles,Context context,String originalText,Address address,int position) {
	  super();
	  this.bubbles = bubbles;
	  this.context = context;
	  this.originalText = originalText;
	  this.address = address;
	  this.position = position;
  }

	@Override
	public void cancelClicked(TextView l) {
		InputMethodManager imm = (InputMethodManager) l.getContext()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(l.getWindowToken(),
				0);

	}
	
	@Override
	public void yesClicked(TextView l, Dialog dialog) {
		String personName = "";
		String personAddress = "";
		String barely = address.toString();

		TextView editpersonEmail = l;
		String editpersonEmailText = editpersonEmail.getText()
				.toString().trim();

		if (TextUtils.isEmpty(editpersonEmailText)) {
			// 内容为空时弹toast
			PhoneUtils.showToast(context, "邮箱地址不能为空",
					0, Gravity.CENTER);

		} else {
			// 邮箱地址可以输入
			InputMethodManager imm = (InputMethodManager) l
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(l.getWindowToken(),
					0);

			// The display name is rewritten only when the text changed. It becomes the part before
			// the first '@', or the whole text if there is none, so "abc@x" gives "abc".
			if (!editpersonEmailText.equals(originalText)) { // 修改
				personName = editpersonEmailText.substring(
						0,
						editpersonEmailText.indexOf("@") == -1 ? editpersonEmailText
								.length()
								: editpersonEmailText
										.indexOf("@"));
				address.setPersonal(personName);
			}

			// Text that passes the phone-number check gets the fixed mail domain appended, so a
			// bare number becomes an address; anything else is used as typed.
			if (PhoneUtils.isPhoneNumber(editpersonEmailText)) {
				personAddress = editpersonEmailText
						+ "@189.cn";
			} else {
				personAddress = editpersonEmailText;
			}

			address.setAddress(personAddress);

			// The old text's length (taken before the edit) is given back; updateBubble charges the
			// new one.
			bubbles.remainingLength = bubbles.remainingLength + barely.length();
			bubbles.updateBubble(address, position);

			bubbles.itemsChangedListener.onChanged();

			// The dialog closes only on a non-empty entry; an empty one leaves it open after the
			// toast.
			dialog.dismiss();
		}
	}
}
