/*
 * Handles the delete key in the bubble group's input field as a two-step removal. With the cursor
 * at position 0 of an already empty field, the first press selects the last bubble and the next
 * press removes the selected bubble. Removal takes the bubble out of addressList and the child
 * views and gives its text length back to remainingLength. After each handled event it refreshes
 * inputEmpty and shows the hint only when no bubbles remain.
 */
package com.cyrovio.mailapp.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

class BackspaceKeyListener implements View.OnKeyListener {
	final Text2BubblesViewGroup_sms bubbles;

	BackspaceKeyListener(Text2BubblesViewGroup_sms bubbles) {
		this.bubbles = bubbles;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			long beginTime = 0;
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// 第一次按下的时候记录开始时间
				beginTime = System.currentTimeMillis();
			}
			// beginTime is set to the current time on ACTION_DOWN and stays 0 otherwise, so this
			// test normally passes only for non-down events such as ACTION_UP.
			if (System.currentTimeMillis() - beginTime > 50) {
				long nowTime = System.currentTimeMillis();
				// Picks the second-to-last child, e.g. index 1 with 3 children; with a single
				// child it is -1 and nothing is selected.
				int index = bubbles.getChildCount() - 2;
				// inputEmpty still holds the value saved on the previous handled event, so the
				// field must have been empty before this press too.
				if (bubbles.inputEdit.getSelectionStart() == 0 && bubbles.inputEmpty) {
					if (index >= 0) {
						if (bubbles.selectedIndex == -1) {
							bubbles.selectedIndex = index;
							bubbles.selectBubble(bubbles.selectedIndex);
						} else {
							PhoneAddress address = (PhoneAddress) bubbles.addressList.get(bubbles.selectedIndex);
							// 删除后重置标记
							bubbles.addressList.remove(bubbles.selectedIndex);
							// The list entry and the view share one index, so both are removed at
							// the same position to stay aligned.
							bubbles.removeViewAt(bubbles.selectedIndex);
							String text = address.toString();
							final int length=TextUtils.isEmpty(text)?0:text.length();
							bubbles.remainingLength+=length;
							bubbles.selectedIndex = -1;
							bubbles.setLimitText(bubbles.remainingLength);
							
						}
					}
				}
				if (bubbles.inputEdit.getText().toString().length() > 0) {
					bubbles.inputEmpty = false;
				} else {
					bubbles.inputEmpty = true;
				}
				// More than one child means at least one bubble remains besides the last child.
				if (bubbles.getChildCount() > 1) {
					bubbles.inputEdit.setHint("");
				} else {
					bubbles.inputEdit.setHint(bubbles.hintText);
				}
			}
		}
		// Returning false lets the field still process the key itself.
		return false;
	}

}
