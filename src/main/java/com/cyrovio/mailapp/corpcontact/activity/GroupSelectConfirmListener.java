/*
 * Confirms the group selection dialog. It closes the dialog, takes the checked group ids from the
 * adapter, shows their names in the group label, and stores the ids on both the activity and its
 * contact.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 
 * @Title: GroupSelectConfirmListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:分组对话框的确认
 */

class GroupSelectConfirmListener implements View.OnClickListener {
	final MailContactEditActivity activity;
	final Dialog dialog;
	final GroupSelectAdapter adapter;

	GroupSelectConfirmListener(MailContactEditActivity activity,
			Dialog dialog, GroupSelectAdapter adapter) {
		this.activity = activity;
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 获取所有选中组
		activity.groupIds = adapter.getCheckedGroupIds();
		// 设置分组名称
		String newName = GroupSelectAdapter.getGroupNames(activity.groupIds,activity.groups);
		activity.groupText.setText(newName);
		// Writing to the contact right away keeps it in step with activity.groupIds, which
		// EditContactClickListener also copies into the contact on save.
		activity.contact.setLinkManGroupIdList(activity.groupIds);
	}
}
