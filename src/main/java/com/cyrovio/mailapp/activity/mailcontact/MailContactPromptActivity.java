/*
 * Shows a prompt layout and hands taps on it to PromptClickListener, which gets this activity.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

public class MailContactPromptActivity extends Activity
{
	private View promptLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.mailcontact_prompt);
		promptLayout = findViewById(ViewIds.mailcontact_prompt_layout);
		// The listener is on the whole prompt layout, so a tap anywhere on it triggers
		// PromptClickListener.
		promptLayout.setOnClickListener(new PromptClickListener(this));
	}
}
