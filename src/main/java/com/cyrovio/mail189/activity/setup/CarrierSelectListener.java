/*
 * Maps the checked radio button of the register dialog to the span's one-letter carrier code.
 */
package com.cyrovio.mail189.activity.setup;

import android.widget.RadioGroup;

import com.cyrovio.mailapp.ViewIds;

class CarrierSelectListener implements RadioGroup.OnCheckedChangeListener{
    final RegisterSpan span;
	CarrierSelectListener(RegisterSpan registerSpan) {
		this.span = registerSpan;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves carrier unchanged, so a code set by RegisterSpan's SIM detection or
		// by an earlier choice stays.
		if(checkedId == ViewIds.dianxin)
		{
			span.carrier = "D";
		}
		else if(checkedId == ViewIds.yidong)
		{
			span.carrier = "Y";
		}
		else if(checkedId == ViewIds.liantong)
		{
			span.carrier = "L";
		}
	}

}
