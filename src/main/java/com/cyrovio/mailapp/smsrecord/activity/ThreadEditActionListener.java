/*
 * Edit-button action for the thread screen. When the adapter has rows, it turns select mode on and
 * sets up the select actions. Unlike the history screen, it does not reset checkStates first. With
 * an empty list the press is ignored.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class ThreadEditActionListener implements PositionedItem {
    
    final SmsThreadActivity activity;
    
    ThreadEditActionListener(SmsThreadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void reset() {
        // 编辑按钮的事件处理
        if (activity.adapter.getCount() > 0) {
            activity.setSelectMode(true);
            activity.initSelectActions();
        }
    }
    
    @Override
    public int getIndex() {
        return DrawableRes.navigation_bar_edit_btn;
    }
}
