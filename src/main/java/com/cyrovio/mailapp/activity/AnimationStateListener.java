/*
 * Tracks the main activity's startup animation: starting it clears the ended flag, and its end
 * sets the flags and resumes startup unless the activity has been destroyed.
 */
package com.cyrovio.mailapp.activity;

import android.animation.Animator;

class AnimationStateListener implements Animator.AnimatorListener {
    final MainActivity activity;

    AnimationStateListener(MainActivity a) {
        this.activity = a;
    }

    /**
     * A cancelled animator still calls onAnimationEnd, so startup continues from there.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After destruction the flags are left alone and continueStartup is not called.
        if (!this.activity.destroyed) {
            this.activity.animationEnded = true;
            this.activity.animating = false;
            this.activity.continueStartup();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.animationEnded = false;
    }
}
