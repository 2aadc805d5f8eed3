/*
 * Counts text width with wide chars as 2, and puts MaxLengthFilter on an EditText while keeping
 * the context and the one toast that the filter shares.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

public class TextLengthUtils {
	static Object lock=new Object(); 						//保护共用的 Toast
	static Toast toast=null;
	static Context context;
	/**
	 * 获取字符串长度(一个英文字符，一个数字字符都算1，一个汉字算2)
	 * @param str：要计算长度的字符串
	 */
	public static int getCharLength(String str) {
	    // Each char from U+0391 to U+FFE5 adds 2 and any other char adds 1; for example, "ab中"
	    // gives 4.
	    int valueLength = 0;
	    for (int i = 0; i < str.length(); i++) {
	        /* 获取一个字符 */
	        String temp = str.substring(i, i + 1);
	        /* 判断是否为中文字符 */
	        if (temp.matches("[\u0391-\uFFE5]")) {
	            /* 中文字符长度为2 */
	            valueLength += 2;
	        } else {
	            /* 其他字符长度为1 */
	            valueLength += 1;
	        }
	    }
	    return valueLength;
	}
 
	public static void setMaxLength(Context context,EditText editText,int maxLength) {
		// The application context is stored for MaxLengthFilter's toast; each call overwrites it.
		TextLengthUtils.context=context.getApplicationContext();
		editText.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength,editText)});
	}
 
}
