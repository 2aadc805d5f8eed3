/*
 * Handles backspace in the bubble group's input field. With the cursor at the start of an empty
 * field, one press selects the child before the last, and the next press deletes the selected
 * bubble and returns its length.
 */
package com.cyrovio.mailapp.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fsck.k9.mail.Address;

class BubbleKeyListener implements android.view.View.OnKeyListener {
	final Text2BubblesViewGroup bubbles;

	BubbleKeyListener(Text2BubblesViewGroup bubbles) {
		super();
		this.bubbles = bubbles;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL: // 退格键

			// 过滤key down和key up
			long keytime = 0;
			// On ACTION_DOWN keytime is the current time, so the check below fails; on any other
			// action keytime stays 0 and the check passes, so the work runs on key up.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				keytime = System.currentTimeMillis();
			}

			if (System.currentTimeMillis() - keytime > 50) {
				System.currentTimeMillis();

				int childs = bubbles.getChildCount();

				// With 4 children this is index 2, the child just before the last; a negative
				// value means there is no bubble, so nothing is selected.
				int bubbleIndex = childs - 2;

				if (bubbles.inputEdit.getSelectionStart() == 0
						&& bubbles.inputEmpty && bubbleIndex >= 0) {
					// 空格，可删除
					if (bubbles.selectedIndex != -1) {
						Address address = bubbles.addressList
								.get(bubbles.selectedIndex);
						bubbles.addressList.remove(bubbles.selectedIndex);
						bubbles.removeViewAt(bubbles.selectedIndex);

						String addressTemp = address.toString();
						int lengthTemp = 0;
						if (!TextUtils.isEmpty(addressTemp)) {
							lengthTemp = addressTemp.length();
						}
						bubbles.remainingLength =  bubbles.remainingLength + lengthTemp;
						bubbles.selectedIndex = -1;
						bubbles.setLimitText(bubbles.remainingLength);
					} else {
						bubbles.selectedIndex = bubbleIndex;
						// 选中最后一个气泡
						bubbles.selectBubble(bubbleIndex);
					}
				}
				// inputEmpty is refreshed only after the delete logic, so the check above sees the
				// state left by the previous key event.
				String limitEdit = bubbles.inputEdit.getText().toString();
				if (limitEdit.length() > 0) {
					bubbles.inputEmpty = false;
				} else {
					bubbles.inputEmpty = true;
				}

				if (bubbles.getChildCount() > 1) {
					bubbles.inputEdit.setHint("");
				}else{
					bubbles.inputEdit.setHint(bubbles.hintText);
				}

			}
			break;
		default:
			break;
		}
		// Returns false so the field still handles the key itself.
		return false;
	}
}
