/*
 * Swaps two views around an animation and sets the activity's mode: a positive direction gives
 * mode 2, and any other direction gives mode 1.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener{

	final CloudTransManageActivity activity;
	int direction;
	
	public SwitchAnimationListener(CloudTransManageActivity activity, View fromView, View toView, int d){
		this.activity = activity;
		this.fromView = fromView;
		this.toView = toView;
		direction = d;
	}

	public void onAnimationEnd(Animation animation) {	
		if(direction>0){
			toView.setVisibility(View.VISIBLE);
		}else{
			fromView.setVisibility(View.VISIBLE);
			toView.setVisibility(View.INVISIBLE);
		}
	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * At the start, both directions hide fromView and show toView, and mode is set before the
	 * animation plays.
	 */
	public void onAnimationStart(Animation animation) {
		if(direction>0){			
			fromView.setVisibility(View.INVISIBLE);
			toView.setVisibility(View.VISIBLE);
			activity.mode = 2;
		}else{
			fromView.setVisibility(View.INVISIBLE);
			toView.setVisibility(View.VISIBLE);
			activity.mode = 1;
		}		
	}
	
	View fromView,toView;
}
