/*
 * Inserts text at the end of the view named by compose.focusedViewId. An EditText gets the text
 * appended and the cursor moved to the end. A Text2BubblesViewGroup has it appended to its inner
 * auto-complete field. Any other view, or no view, is ignored.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.EditText;

import com.cyrovio.mailapp.util.TextInsertCallback;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;

class TextInsertListener  implements TextInsertCallback{

	final MessageCompose compose;
	TextInsertListener(MessageCompose compose){
		this.compose = compose;
	}

	@Override
	public void insertText(String text) {
		View editview = compose.findViewById(compose.focusedViewId);
		 if(editview != null){
			 if(editview instanceof EditText) {
				 EditText edit = (EditText)editview;
				 edit.append(text);
				 // Moves the cursor past the inserted text so further typing continues after it.
				 edit.setSelection(edit.getText().length());
			 } else if(editview instanceof Text2BubblesViewGroup) {
				 Text2BubblesViewGroup edit = (Text2BubblesViewGroup)editview;
				 edit.getMultiAutoCompleteTextView().append(text);
			 }
		 }
	}
}
