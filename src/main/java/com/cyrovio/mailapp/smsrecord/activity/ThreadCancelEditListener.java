/*
 * Cancel-button action for the thread screen. Only while select mode is on, it calls
 * enterSelectMode, switches select mode off and calls initFormats. Otherwise the press does
 * nothing. getIndex gives the edit button drawable.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class ThreadCancelEditListener implements PositionedItem {
    
    final SmsThreadActivity activity;
    
    ThreadCancelEditListener(SmsThreadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void reset() {
        // 取消按钮的事件处理
        if (activity.selectMode) {
            activity.enterSelectMode();
            activity.setSelectMode(false);
            activity.initFormats();
        }
    }
    
    @Override
    public int getIndex() {
        return DrawableRes.navigation_bar_edit_btn;
    }
}
