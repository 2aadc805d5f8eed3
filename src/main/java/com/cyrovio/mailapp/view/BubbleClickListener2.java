/*
 * Tapping a bubble selects it and shows the soft keyboard on the input field. Tapping the bubble
 * that is already selected removes it from addressList and the child views, restores the hint when
 * no bubble is left and gives its text length back to remainingLength. The index is looked up at
 * click time, so it stays correct after other bubbles are removed.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

class BubbleClickListener2 implements View.OnClickListener {
	final LinearLayout bubble;
	final TextView view;
	final Text2BubblesViewGroup_sms bubbles;

	BubbleClickListener2(Text2BubblesViewGroup_sms bubbles, LinearLayout bubble, TextView view) {
		this.bubbles = bubbles;
		this.bubble = bubble;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int index = bubbles.indexOfChild(bubble);
		// A selectedIndex of -1 means no bubble is selected.
		if (bubbles.selectedIndex == -1 || index != bubbles.selectedIndex) {
			bubbles.selectedIndex = index;
			bubbles.selectBubble(bubbles.selectedIndex);
			bubbles.inputEdit.requestFocus();
			((InputMethodManager) bubbles.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(bubbles.inputEdit, 0);
		} else {
			bubbles.selectedIndex = -1;
			// 再次点击已选中的气泡时删除该项
			PhoneAddress address = (PhoneAddress) view.getTag();
			// List entry and view are removed at the same index to keep them in step.
			bubbles.addressList.remove(index);
			bubbles.removeViewAt(index);
			bubbles.requestLayout();
			if (bubbles.getChildCount() > 1) {
				bubbles.inputEdit.setHint("");
			} else {
				bubbles.inputEdit.setHint(bubbles.hintText);
			}
			String text = address.toString();
			final int length=TextUtils.isEmpty(text)?0:text.length();
			bubbles.remainingLength+=length;
			bubbles.setLimitText(bubbles.remainingLength);
		}
	}

}
