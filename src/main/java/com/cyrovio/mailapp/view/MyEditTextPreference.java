/*
 * Text-entry setting row that hides the actual text in the list and shows only one of two status
 * labels, depending on whether text has been set. setText picks the label and onBindView displays
 * it. When the edit dialog opens, the cursor is moved to the end of the existing text.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.ViewIds;

/**
 * 文本输入框
 *
 *
 */
public class MyEditTextPreference extends EditTextPreference{

    private String statusText = null;

    public MyEditTextPreference(Context context) {
        this(context, null);
    }

    public MyEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView txt = (TextView)view.findViewById(ViewIds.txt);
        // statusText is still null when no setText call has happened before binding; an empty
        // string is shown in that case.
        if(TextUtils.isEmpty(statusText)){
            statusText = "";
        }
        txt.setText(statusText);
        ((ImageView)view.findViewById(ViewIds.right_icon)).setVisibility(View.GONE);
    }

    @Override
    public void setText(String text) {
        if(!TextUtils.isEmpty(text)){
            // Chooses the label before delegating, so the next bind reflects the new text.
            statusText = "\u5df2\u8bbe\u7f6e";
        }else{
            statusText = "\u672a\u8bbe\u7f6e";
        }
        super.setText(text);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        Editable editText = getEditText().getText();
        // Runs after the dialog is shown, so the caret sits after the last character instead of at
        // the start.
        Selection.setSelection(editText, editText.length());
    }

}
