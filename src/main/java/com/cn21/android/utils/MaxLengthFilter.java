/*
 * Caps an EditText at a char count, trimming new text to fit and showing a toast when the field is
 * already full.
 */
package com.cn21.android.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

class MaxLengthFilter implements InputFilter{
	   private int mMaxLength;
	   

	public MaxLengthFilter(int MaxLength,EditText editText){
	      this.mMaxLength = MaxLength;
	   }

	public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
		// The toast uses the context that setMaxLength stores, so setMaxLength must be called
		// before any input arrives.
		if (!TextUtils.isEmpty(source)&&dest.length()>=mMaxLength) {
			synchronized (TextLengthUtils.lock) {
				if(TextLengthUtils.toast!=null){
					TextLengthUtils.toast.setText("已达到最大字符限制");
					TextLengthUtils.toast.setDuration(Toast.LENGTH_SHORT);
				}else{
					TextLengthUtils.toast=Toast.makeText(TextLengthUtils.context, "已达到最大字符限制",Toast.LENGTH_SHORT);
				}
				TextLengthUtils.toast.show();
			}
		}
	      // keep is the room left after the replaced range is removed. For example, with max 10,
	      // dest length 8, nothing replaced and source "abcd", keep is 2 and "ab" is returned;
	      // null keeps the source as it is.
	      int keep = mMaxLength - (dest.length() - (dend - dstart));
	      if (keep <= 0) {
	          return "";
	      } else if (keep >= end - start) {
	          return null; 
	      } else {
	    	  keep += start;
	          // Never splits a surrogate pair: if the cut falls right after a high surrogate, that
	          // char is dropped too.
	          if (Character.isHighSurrogate(source.charAt(keep - 1))) {
	              --keep;
	              if (keep == start) {
	                  return "";
	              }
	          }
	          return source.subSequence(start, keep);
	      }
	}    
}
