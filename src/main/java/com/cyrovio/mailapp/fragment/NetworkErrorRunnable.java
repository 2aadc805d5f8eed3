/*
 * Reports a missing network connection with a toast and ends the list view's refreshing state,
 * under the activity lock that UpdateRunnable also takes when starting it.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.StringRes;

class NetworkErrorRunnable
    implements Runnable
{

    final MessageListFragment fragment;

    @Override
    public void run()
    {
        synchronized (this.fragment.activity)
        {
            PhoneUtils.showToast(this.fragment.toast, this.fragment.activity, StringRes.app_network_unconnect, 0);
            this.fragment.listView.finishRefreshing();
        }
    }

    NetworkErrorRunnable(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
