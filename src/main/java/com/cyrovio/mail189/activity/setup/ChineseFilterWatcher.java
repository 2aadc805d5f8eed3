/*
 * Strips Chinese characters from the register dialog's code field as the user types and shows a
 * warning each time it strips any. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.cyrovio.mail189.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cn21.android.utils.DateFormatUtils;
import com.cn21.android.utils.PhoneUtils;

class ChineseFilterWatcher implements TextWatcher {
    final EditText input;
    final RegisterSpan span;
	ChineseFilterWatcher(RegisterSpan registerSpan,
			EditText codeEt) {
        this.span = registerSpan;
        this.input = codeEt;
	}

	@Override
	public void afterTextChanged(Editable s) {
	    
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	    
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		if(s!=null && DateFormatUtils.containsChinese(s.toString()))
	    {
	        PhoneUtils.showWarning(span.setup, "密码不能为中文");
	        // Removes every run of characters from U+4E00 to U+9FA5, so "ab中文c" becomes "abc".
	        String temp = s.toString().replaceAll("[\\u4e00-\\u9fa5]+", "");
	        // setText calls this watcher again; the nested call changes nothing as long as
	        // containsChinese finds no match in the stripped text.
	        input.setText(temp);
	        // Puts the cursor at the end of the new text, which setText would otherwise reset.
	        input.setSelection(input.length());
	    }
	}
}
