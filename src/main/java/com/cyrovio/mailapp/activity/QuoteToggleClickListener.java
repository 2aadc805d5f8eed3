package com.cyrovio.mailapp.activity;

import android.view.View;

/** Shows the quoted text of the composer, or hides it. */
class QuoteToggleClickListener implements View.OnClickListener {
	final MessageCompose compose;

	QuoteToggleClickListener(MessageCompose compose) {
		this.compose = compose;
	}

	public void onClick(View v) {
		compose.showOrHideQuotedText(
				compose.quotedTextState == QuotedTextState.SHOW ? QuotedTextState.HIDE : QuotedTextState.SHOW);
	}
}
