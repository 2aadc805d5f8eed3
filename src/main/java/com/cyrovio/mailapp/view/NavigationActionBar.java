/*
 * Builds an action bar by inflating one layout into this RelativeLayout and keeping references to
 * its parts: home and back buttons, a title, an edit-mode title, selection tips, a drop icon and a
 * row of right-hand image buttons. Right buttons are made from PositionedItem values, whose
 * getIndex() supplies the image and which are stored as the button tag; a click on such a button
 * calls reset() on its item. Callers reach the inner views through getters and switch between home
 * and back with setBackButtonVisible.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

public class NavigationActionBar extends RelativeLayout implements View.OnClickListener
{
	View rootView;

	ImageButton homeButton;

	ImageButton backButton;

	TextView messageText;

	TextView messageEditText;

	View messageView;

	View messageEditView;

	LinearLayout rightButtonView;

	TextView selectTips;
	
	ImageView dropIcon;

	LayoutInflater inflater;

	public NavigationActionBar(Context context, AttributeSet attr)
	{
		super(context, attr);
		// This is the only constructor, so code that creates the bar must supply an AttributeSet.
		init(context);
	}

	/**
	 * Public, so calling it again inflates and adds a second copy of the layout and points every
	 * field at the new copy.
	 */
	public void init(Context context)
	{
		inflater = LayoutInflater.from(context);
		// With a null parent the root's layout attributes are not applied; addView then gives the
		// root the RelativeLayout default params.
		rootView = inflater.inflate(LayoutIds.navigation_action_bar, null);
		
		addView(rootView);
		rightButtonView = (LinearLayout)rootView.findViewById(ViewIds.navigation_right_button_view);
		homeButton = (ImageButton)rootView.findViewById(ViewIds.nav_home);
		backButton = (ImageButton)rootView.findViewById(ViewIds.nav_back);
		messageView = rootView.findViewById(ViewIds.navigation_message_view);
		messageText = (TextView)rootView.findViewById(ViewIds.navigation_message);
		messageEditView = rootView.findViewById(ViewIds.navigation_message_edit_view);
		messageEditText = (TextView)rootView.findViewById(ViewIds.navigation_message_edit);
		selectTips = (TextView)rootView.findViewById(ViewIds.navigation_select_tips);
		dropIcon = (ImageView)rootView.findViewById(ViewIds.navigation_drop_icon);
	}
	
	public View getRightButtonAt(int pos)
	{
		// An index at or past the child count returns null instead of reaching getChildAt.
		if (pos >= rightButtonView.getChildCount())
			return null;
		else
			return rightButtonView.getChildAt(pos);
	}

	public void addRightButton(PositionedItem v)
	{
		// Inserting at the current count appends, so buttons keep the order in which they were
		// added and index 0 is the first.
		int pos = rightButtonView.getChildCount();
		View rightView = createRightButton(v);
		rightButtonView.addView(rightView, pos);
	}

	public void setBackButtonVisible(boolean visible)
	{
		// Home and back are kept mutually exclusive: after each call exactly one of the two is
		// visible.
		if (visible)
		{
			homeButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
		else
		{
			homeButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
	}

	public View createRightButton(PositionedItem item)
	{
		// Inflated against rightButtonView with attachToRoot false, so the row's layout params
		// apply but the caller adds the view. The item's getIndex() value is used as the image
		// resource id, and the item becomes the tag that onClick reads.
		View view = inflater.inflate(LayoutIds.navigation_right_view_button, rightButtonView, false);
		ImageButton btn = (ImageButton)view.findViewById(ViewIds.action_btn);
		btn.setImageResource(item.getIndex());
		btn.setTag(item);
		btn.setOnClickListener(this);
		return view;
	}
	
	public void showDropIcon(){
		dropIcon.setVisibility(View.VISIBLE);
	}

	public ImageButton getBackBtn()
	{
		return backButton;
	}
	
	public View getNavEditView()
	{
		return messageEditView;
	}
	
	public TextView getNavSelectTextView()
	{
		return selectTips;
	}

	public View getNavTextView()
	{
		return messageView;
	}
	
	public View getRightButtonView()
	{
		return rightButtonView;
	}

	public void onClick(View v)
	{
		// The listener is set in createRightButton, whose buttons carry a PositionedItem tag; a
		// view without such a tag is ignored.
		if (v != rootView && v.getTag() instanceof PositionedItem) 
		{
			PositionedItem whichItem = (PositionedItem)v.getTag();
			whichItem.reset();
		}
	}
	
	public void clearRightButtons()
	{
		// Removes every right button, and their PositionedItem tags go with them.
		rightButtonView.removeAllViews();
	}
	
	public void setNavEditText(String editText)
	{
		messageEditText.setText(editText);
	}
	
	public void setNavText(String navText)
	{
		messageText.setText(navText);
	}
}
