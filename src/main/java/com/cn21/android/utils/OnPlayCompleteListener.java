package com.cn21.android.utils;

import android.media.MediaPlayer;

/** Hears that a recording finished playing. */
public interface OnPlayCompleteListener {
    void onPlayComplete(MediaPlayer player);
}
