package com.cyrovio.mailapp.activity;

import android.app.Activity;

/** The account list whose rows AccountItemHolder holds and AccountCustomClickListener opens. */
class AccountTextWatcher {
	Activity activity;
}
