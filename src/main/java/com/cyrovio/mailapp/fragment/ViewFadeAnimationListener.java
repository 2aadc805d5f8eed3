/*
 * Toggles a view's visibility around a fade animation: a showing fade makes the view visible as it
 * starts, while a hiding fade removes it only when it ends and then sets the fragment's state to
 * 1.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.animation.Animation;

class ViewFadeAnimationListener implements Animation.AnimationListener {
    final ECloudAttachmentManageFragment fragment;
    final boolean visible;
    final View target;

    ViewFadeAnimationListener(ECloudAttachmentManageFragment fragment, boolean visible, View target) {
        this.fragment = fragment;
        this.visible = visible;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!this.visible) {
            // Hidden only at the end so the fade-out stays visible while it runs; GONE also frees
            // the view's layout space.
            target.setVisibility(View.GONE);
            fragment.state = 1;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start, otherwise the fade-in would animate a view that cannot be
        // seen.
        if (this.visible)
            target.setVisibility(View.VISIBLE);
    }
}
