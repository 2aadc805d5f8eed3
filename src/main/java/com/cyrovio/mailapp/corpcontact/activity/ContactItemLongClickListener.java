/*
 * Long-press handler that shows a list dialog titled with the contact's name and hands the chosen
 * entry to ContactOperationDialogListener.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.DialogHelper;

import java.util.ArrayList;

class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final PersonalContactActivity activity;

	ContactItemLongClickListener(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ContactListItem item = (ContactListItem) activity.contactAdapter.getItem(position);
		// 长按弹出选择对话框，列出所有选项
		String ShowName = item.getContact().getLinkManName();
		// The order of these entries must match indices 0 to 4 in ContactOperationDialogListener:
		// compose, conversation, add to group, edit, delete.
		ArrayList<String> listAction = new ArrayList<String>();
		listAction.add("写邮件");
		listAction.add("往来邮件");
		listAction.add("添加到组");
		listAction.add("编辑联系人");
		listAction.add("删除联系人");

		DialogHelper.showListDialog(activity.activity, ShowName,
				true, listAction, new ContactOperationDialogListener(activity, item));
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
