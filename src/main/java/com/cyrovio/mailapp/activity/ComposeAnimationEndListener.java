/*
 * Hides the soft keyboard only after an animation on the compose screen has finished, so it does
 * not disappear mid-animation. Start and repeat events are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.animation.Animation;

import com.cn21.android.utils.PhoneUtils;

/**
 * 动画结束时隐藏输入法的监听
 */
class ComposeAnimationEndListener implements Animation.AnimationListener {

    /**
     * The compose activity, used as the context for hiding the keyboard.
     */
    final MessageCompose compose;
    ComposeAnimationEndListener(MessageCompose compose){
        this.compose = compose;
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
        // 整个动画结束之后关闭输入法
        PhoneUtils.hideSoftInput((Context) compose);
    }

    /**
     * 动画重复
     *
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
