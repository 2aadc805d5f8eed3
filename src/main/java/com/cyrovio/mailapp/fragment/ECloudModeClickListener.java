/*
 * Handles the up-navigation click. Nothing happens while the top of the fragment's path stack is
 * -11; otherwise a normal-mode fragment in SELECTER mode hides its batch bar and returns to
 * BROWSER mode before navigating up.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ECloudModeClickListener implements View.OnClickListener{
	final ECloudAttachmentManageFragment fragment;
	
	ECloudModeClickListener(ECloudAttachmentManageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pathStack.peek().longValue() != -11L) {
			if(fragment.isNormalMode()) {
				if (fragment.mode == ECloudAttachmentManageFragment.ECloudFragmentModels.SELECTER) {
					fragment.hideBatchBar();
					fragment.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER);
				}
			}
			fragment.navigateUp();
		}
	}

}
