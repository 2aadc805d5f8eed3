/*
 * Animation listener that waits for an animation to finish, then empties the activity's search
 * field and calls resetSearch; start and repeat events are ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.animation.Animation;

class ClearAfterAnimationListener implements Animation.AnimationListener
{

	final MailContactActivity activity;
	
	ClearAfterAnimationListener(MailContactActivity activity_)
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
		activity.searchEditText.setText("");
		activity.resetSearch();
	}
}
