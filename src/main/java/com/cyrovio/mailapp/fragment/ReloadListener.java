/*
 * Handles the list's refresh trigger by reloading messages through LoadMessagesTask.
 */
package com.cyrovio.mailapp.fragment;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;
import com.cyrovio.mailapp.view.OnActionListener;

class ReloadListener implements OnActionListener
{

    final MessageListFragment fragment;

    @Override
    public void onTrigger()
    {
        // While a search keyword is set no reload runs; the refresh indicator is just closed.
        if (this.fragment.searchKeyword != null)
        {
            fragment.listView.finishRefreshing();
            return;
        }
        // The same event name is logged to both analytics agents before loading starts.
        MobclickAgent.onEvent(this.fragment.activity, "ReFlesh");
        UmsAgent.onEvent(this.fragment.activity, "ReFlesh");
        (new LoadMessagesTask(this.fragment)).execute(new Void[0]);
    }

    ReloadListener(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
