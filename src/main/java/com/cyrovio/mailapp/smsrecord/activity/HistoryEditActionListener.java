/*
 * Edit-button action for the history screen. When the list has rows, it resets the checkbox
 * states, turns select mode on and sets up the select actions. With an empty list the press is
 * ignored.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class HistoryEditActionListener implements PositionedItem {
    
    final SmsHistoryActivity activity;
    
    HistoryEditActionListener(SmsHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void reset() {
        // 编辑按钮的事件处理
        if (activity.adapter.getCount() > 0) {
            // The states are reset before select mode turns on, because once selectMode is true
            // bindView reads checkStates by position.
            activity.resetCheckStates();
            activity.setSelectMode(true);
            activity.initSelectActions();
        }
    }
    
    @Override
    public int getIndex() {
        return DrawableRes.navigation_bar_edit_btn;
    }
    
}
