/*
 * Delete-button action for the thread screen. It collects the indexes of checked entries in
 * checkStates. If none are checked, it shows a toast and stops. Otherwise it sorts the indexes
 * ascending and asks the activity to confirm deleting them.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ThreadDeleteActionListener implements PositionedItem {
    
    final SmsThreadActivity activity;
    
    ThreadDeleteActionListener(SmsThreadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void reset() {
        // 删除按钮的事件处理
        List<Integer> selectIds = new ArrayList<Integer>();
        // Positions come straight from checkStates indexes; for example, states [false, true,
        // true] give [1, 2].
        int size = activity.checkStates.size();
        for(int i = 0; i < size; i++) {
            if(activity.checkStates.get(i)) {
                selectIds.add(i);
            }
        }
        if(selectIds.isEmpty()) {
            PhoneUtils.showToast(activity, "没有选择任何短信", Toast.LENGTH_SHORT);
            return;
        }
        Integer[] positions = selectIds.toArray(new Integer[selectIds.size()]);
        // The loop already adds indexes in ascending order, so this sort leaves that order as it
        // is.
        Arrays.sort(positions, new ThreadIdComparator(this));
        activity.showConfirmDialog("是否删除所选短信记录?", positions);
    }
    
    @Override
    public int getIndex() {
        return DrawableRes.delete_icon;
    }
}
