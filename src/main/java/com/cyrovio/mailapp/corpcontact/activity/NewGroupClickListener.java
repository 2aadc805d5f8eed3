/*
 * Sets refreshNeeded so the next contact-modified broadcast reloads the groups, then opens the
 * group options with the new-group title and 0.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

/*
 * 新建组事件
 */
class NewGroupClickListener implements View.OnClickListener {
	final MailContactGroupActivity activity;
	
	NewGroupClickListener(MailContactGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // 创建新组
		activity.refreshNeeded = true;
		activity.showGroupOptions("新建联系组",0);
	}
	
}
