/*
 * Keeps four notification setting views in step with the new-mail notify switch: checking enables
 * them and unchecking disables them. Only their enabled state changes. No preference is saved
 * here.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

import com.cyrovio.mailapp.ViewIds;

class NewMailNotifyCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final MenuMoreActivity activity;
    NewMailNotifyCheckListener(MenuMoreActivity activity){
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.findViewById(ViewIds.menu_ringstone_tv).setEnabled(isChecked);
        activity.findViewById(ViewIds.menu_notify_vibrate).setEnabled(isChecked);
        activity.findViewById(ViewIds.menu_mailmode_tv).setEnabled(isChecked);
        activity.findViewById(ViewIds.menu_notify_vibrate_cb).setEnabled(isChecked);
    }
}
