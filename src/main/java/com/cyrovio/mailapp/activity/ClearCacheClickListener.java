/*
 * Logs a cache-clear event with both analytics agents, then asks for confirmation in a dialog;
 * nothing is deleted until the confirm listener runs.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class ClearCacheClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    ClearCacheClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "ClearCatch");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "ClearCatch");

        // The listener gets this object so it can reach the activity after the user confirms;
        // cancelling does nothing.
        DialogHelper.showConfirmDialog(this.activity,
                "清除缓存",
                "将删除所有帐号下载的附件?",
                "确定", "取消",
                new ClearCacheConfirmListener(this));
    }
}
