/*
 * Caches the child views of one corporate contact row so ContactListAdapter2 can rebind a recycled
 * row without looking its views up again; each row holds both a group part and a contact part.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder2 {
	
	final AbsCorpContactFragment contactFragment;
	
	public View groupView, contactView;
	public TextView groupNameText, contactNameText;
	// nameCharText 显示名字首字母
	public TextView nameCharText, contactEmailText;
	public CheckBox selectCheckBox;
	public CheckBox chooseCheckBox;
	public ImageView headImage, groupToggleImage;
	
	public ContactViewHolder2(AbsCorpContactFragment contactFragment){
		this.contactFragment=contactFragment;
	}
	
}
