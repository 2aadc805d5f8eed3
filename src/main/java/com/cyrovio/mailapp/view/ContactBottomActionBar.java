package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

/** The contact screens' bottom bar of up to three buttons. */
public class ContactBottomActionBar extends LinearLayout {
	private final Button firstBtn;
	private final Button secondBtn;
	private final Button thirdBtn;

	public ContactBottomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutIds.contact_bottom_action_bar, this, true);
		firstBtn = (Button) findViewById(ViewIds.contact_bottom_btn_first);
		secondBtn = (Button) findViewById(ViewIds.contact_bottom_btn_second);
		thirdBtn = (Button) findViewById(ViewIds.contact_bottom_btn_third);
	}

	public Button getFirstBtn() {
		return firstBtn;
	}

	public Button getSecondBtn() {
		return secondBtn;
	}

	public Button getThirdBtn() {
		return thirdBtn;
	}

	public void setFirstButton(String text, boolean visible) {
		setup(firstBtn, text, visible);
	}

	public void setSecondButton(String text, boolean visible) {
		setup(secondBtn, text, visible);
	}

	public void setThirdButton(String text, boolean visible) {
		setup(thirdBtn, text, visible);
	}

	private static void setup(Button button, String text, boolean visible) {
		button.setText(text);
		button.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
