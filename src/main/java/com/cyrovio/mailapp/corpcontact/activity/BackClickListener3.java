/*
 * Click handler that calls onBackPressed on the activity held in the given
 * PersonalContactActivity's activity field.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

//后退
class BackClickListener3 implements View.OnClickListener {

	final PersonalContactActivity activity;

	BackClickListener3(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activity.onBackPressed();
	}

}
