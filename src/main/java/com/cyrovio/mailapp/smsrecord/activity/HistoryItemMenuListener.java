/*
 * Handles the long-press menu for a row on the history screen, choosing by the clicked menu index.
 * Index 0 sends the bean's message, 1 resends it, and 2 asks to delete the row. Any other index
 * only closes the menu. The menu dialog is dismissed after each choice.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;

class HistoryItemMenuListener implements ContextMenuListener {
    
    final SmsHistoryActivity activity;
    
    final SMSHistoryItemBean bean;
    
    /**
     * Row position in the history list, which differs from the menu index passed to
     * onMenuItemClick.
     */
    final int position;
    
    HistoryItemMenuListener(SmsHistoryActivity activity, SMSHistoryItemBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }
    
    @Override
    public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id,
            Dialog dialog) {
        // The parameter position hides the field, so this switch reads the menu entry index, not
        // the row.
        switch (position) {
        case 0:
            activity.sendMessage(bean);
            break;
        case 1:
            activity.resendMessage(bean);
            break;
        case 2:
            // The single row position is wrapped in an array so showConfirmDialog gets the same
            // form as the multi-select delete.
            Integer[] positions = new Integer[1];
            positions[0] = this.position;
            activity.showConfirmDialog("是否删除该短信记录?", positions);
            break;
        default:
            break;
        }
        
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
