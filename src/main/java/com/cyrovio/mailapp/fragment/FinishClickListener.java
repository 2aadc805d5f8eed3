/*
 * Click listener that finishes the activity hosting the given fragment, closing the whole screen.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;

	FinishClickListener(ECloudAttachmentManageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.finish();
	}
}
