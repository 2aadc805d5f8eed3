/*
 * Delete-button action for the history screen. It asks the activity for the selected positions and
 * shows a confirmation dialog carrying them, but only when at least one is selected. A null or
 * empty selection leaves the screen unchanged.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class HistoryDeleteActionListener implements PositionedItem {
    
    final SmsHistoryActivity activity;
    
    HistoryDeleteActionListener(SmsHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void reset() {
        // 删除按钮的事件处理
        Integer[] selectedIds = activity.getSelectedPositions();
        if (selectedIds != null && selectedIds.length != 0) {
            activity.showConfirmDialog("是否删除所选短信记录?", selectedIds);
        }
    }
    
    @Override
    public int getIndex() {
        return DrawableRes.delete_icon;
    }
}
