package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.fsck.k9.mail.Address;

/** The SMS recipient field: the bubbles hold phone numbers (PhoneAddress). */
public class Text2BubblesViewGroup_sms extends Text2BubblesViewGroup {

	public Text2BubblesViewGroup_sms(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputEdit.setOnKeyListener(new BackspaceKeyListener(this));
	}

	@Override
	public void addAddress(Address address) {
		super.addAddress(address);
		View bubble = getChildAt(addressList.size() - 1);
		bubble.setOnClickListener(new BubbleClickListener2(this, (LinearLayout) bubble,
				(TextView) bubble.findViewById(com.cyrovio.mailapp.ViewIds.bubble_btn)));
	}

	@Override
	Address[] parseInput(String text) {
		return new Address[] { new PhoneAddress(PhoneUtils.formatNumber(text)) };
	}

	@Override
	View.OnLongClickListener newLongClickListener(Address address, int position) {
		return new BubbleLongClickListener2(this, (PhoneAddress) address, position);
	}

	void showEditDialog(Context context, PhoneAddress address, int position) {
		DialogHelper.showInputDialog(context, "编辑收件人", address.getAddress(), -1, null, null,
				new AddRecipientCallback(this, context, address.getAddress(), address, position));
	}
}
