/*
 * Animation listener that, once the animation ends, gives focus to the activity's search field and
 * asks the activity to show the keyboard for it; start and repeat events are ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.animation.Animation;

class FocusAfterAnimationListener implements Animation.AnimationListener
{

	final MailContactActivity activity;
	
	FocusAfterAnimationListener(MailContactActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.searchEditText.requestFocus();
		activity.requestKeyBoard(activity.searchEditText);
	}
}
