/*
 * Handles a tap on one address bubble with a two-step delete: the first tap selects the bubble and
 * opens the keyboard on the input field, and a second tap on the already selected bubble removes
 * it.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsck.k9.mail.Address;

class BubbleClickListener implements View.OnClickListener {
	
	final Text2BubblesViewGroup bubbles;
	final LinearLayout bubbleLayout;
	final TextView textView;
	
	BubbleClickListener(Text2BubblesViewGroup bubbles,LinearLayout bubbleLayout,TextView textView) {
	  super();
	  this.bubbles = bubbles;
	  this.bubbleLayout = bubbleLayout;
	  this.textView = textView;
  }

	@Override
	public void onClick(View v) {
		// The bubble's child index is also used as its addressList index, so the list entry and
		// the view are removed at the same index.
		int checkindex = bubbles.indexOfChild(bubbleLayout);
		if (bubbles.selectedIndex != -1 && checkindex == bubbles.selectedIndex) {
			// 已选择删除
			bubbles.selectedIndex = -1;
			Address address = (Address) textView.getTag();

			bubbles.addressList.remove(checkindex);
			bubbles.removeViewAt(checkindex);
			bubbles.requestLayout();
			// With more than one child left the hint stays empty; with one or none the group's
			// hint text returns.
			if (bubbles.getChildCount() > 1) {
				bubbles.inputEdit.setHint("");
			} else {
				bubbles.inputEdit.setHint(bubbles.hintText);
			}

			// The removed address's text length goes back into remainingLength; an empty text
			// gives back 0.
			String addressTemp = address.toString();
			int lengthTemp = 0;
			if (!TextUtils.isEmpty(addressTemp)) {
				lengthTemp = addressTemp.length();
			}
			bubbles.remainingLength = bubbles.remainingLength + lengthTemp;
			bubbles.setLimitText(bubbles.remainingLength);

			bubbles.itemsChangedListener.onChanged();

		} else {
			bubbles.selectedIndex = checkindex;
			// 选中该气泡
			bubbles.selectBubble(checkindex);
			bubbles.inputEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) bubbles
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(bubbles.inputEdit, 0); // 显示输入法
		}
	}
}
