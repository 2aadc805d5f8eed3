/*
 * Check-style text view that toggles itself when tapped and switches its text between two fixed
 * colours to show the state.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public class MyCheckedTextView extends CheckedTextView implements
		View.OnClickListener {

	public MyCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The initial colour follows the checked state the superclass already read from the layout
		// attributes.
		if(isChecked()){
			setTextColor(0xFFFFFFFF);
		}else{
			setTextColor(0xFF004362);
		}
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Toggles before recolouring, so the colour always reflects the new state.
		toggle();
		if(isChecked()){
			setTextColor(0xFFFFFFFF);
		}else{
			setTextColor(0xFF004362);
		}
	}

}
