/*
 * Marks the compose draft as needing a save whenever the watched item view reports a change.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.OnItemsChangedListener;

class ComposeChangeListener implements OnItemsChangedListener {

	final MessageCompose compose;
	ComposeChangeListener(MessageCompose compose){
		this.compose = compose;
	}
	@Override
	public void onChanged() {
		compose.draftNeedsSaving = true;
	}

}
