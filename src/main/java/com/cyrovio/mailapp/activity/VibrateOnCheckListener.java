/*
 * Gives a 100 ms vibration when its switch is turned on; turning it off does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CompoundButton;

class VibrateOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MenuMoreActivity activity;

    VibrateOnCheckListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The vibrator service is fetched on each check and stored on the activity, replacing
            // any earlier reference.
            this.activity.vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
            this.activity.vibrator.vibrate(100);
        }
    }
}
