/*
 * Handles taps on corporate contact rows. A group row opens that group. A contact row either
 * toggles its selection in selectable mode or opens the detail screen.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;

class CorpContactItemClickListener implements AdapterView.OnItemClickListener {

	final CorpContactFragment fragment;

	CorpContactItemClickListener(CorpContactFragment f) {
		fragment = f;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		CorpInfoHolder holder = (CorpInfoHolder) fragment.adapter.getItem(position);

		// 如果点击到的是组
		if (holder.isGroup) {
			// 设置当前位于哪个组
			fragment.currentMode = holder.groupId;
			// currentMode and title are set before enterGroup so that entering the group sees the
			// new group id and heading.
			fragment.title = holder.groupName;
			// 进入该组
			fragment.enterGroup();
		} else {
			// In selectable mode a tap only changes the selection, and the adapter is refreshed so
			// the row redraws its new state.
			if (fragment.selectable) {
				fragment.toggleSelected(holder);
				fragment.adapter.notifyDataSetChanged();
			} else {
				// 如果点击的是某个联系人，则进入详细页
				holder.setGroupName(fragment.title);
				// The group name copied onto the holder just above is what
				// MailCorpContactDetailActivity shows in its group field.
				MailCorpContactDetailActivity.start(fragment.hostActivity, fragment.account.getUuid(), holder);
			}
		}

	}

}
