/*
 * When an animation on the compose screen ends, focuses the view named by the compose activity's
 * focusedViewId and opens the soft keyboard for it. This happens only if the constructor flag is
 * set. Start and repeat events are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.animation.Animation;

import com.cn21.android.utils.PhoneUtils;

/**
 * 动画结束后让当前输入框获取焦点的监听器
 */
class FocusAnimationListener implements Animation.AnimationListener {

    /**
     * 动画结束后是否获取焦点
     */
    final boolean focusAfterAnimation;
    final MessageCompose compose;


    FocusAnimationListener(MessageCompose compose, boolean focusAfterAnimation) {
        this.compose = compose;
        this.focusAfterAnimation = focusAfterAnimation;
    }


    /**
     * 动画开始
     *
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * 动画结束
     *
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 整个动画结束之后让输入框获取焦点并弹出输入法
    	if (focusAfterAnimation) {
    		// The id is read when the animation ends, not at construction, so it must resolve to a
    		// view in the current layout by then.
    		View etTemp = compose.findViewById(compose.focusedViewId);
    		etTemp.requestFocus();
    		PhoneUtils.showSoftInput(compose, etTemp);
        }
    }

    /**
     * 动画重复
     *
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
