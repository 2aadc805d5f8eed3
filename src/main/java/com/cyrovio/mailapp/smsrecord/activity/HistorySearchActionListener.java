/*
 * Search-button action for the history screen. It opens the search view only when the adapter has
 * at least one row, so with an empty list the press does nothing.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class HistorySearchActionListener implements PositionedItem {
    
    final SmsHistoryActivity activity;
    
    HistorySearchActionListener(SmsHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void reset() {
        // 搜索按钮的事件处理
        if (activity.adapter.getCount() > 0) {
            activity.showSearchView();
        }
    }
    
    @Override
    public int getIndex() {
        return DrawableRes.navigation_bar_search_btn;
    }
}
