package com.cn21.android.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** A scale animation that can run back and forth for ever. */
public class ZoomAnimation extends ScaleAnimation {
    public ZoomAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotX,
            int pivotYType, float pivotY) {
        super(fromX, toX, fromY, toY, pivotXType, pivotX, pivotYType, pivotY);
    }

    public void setLooping(boolean looping) {
        setRepeatCount(looping ? Animation.INFINITE : 0);
        setRepeatMode(Animation.REVERSE);
    }
}
