/*
 * Posted by FlagUpdateTask when none of the selected messages could be loaded; shows the
 * no-message-selected toast under the activity lock.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.StringRes;

class NoSelectionToastRunnable
    implements Runnable
{

    final FlagUpdateTask task;

    @Override
    public void run()
    {
        synchronized (task.fragment.activity)
        {
            PhoneUtils.showToast(task.fragment.toast, task.fragment.activity, StringRes.no_message_seletected_toast, 0);
        }
    }

    NoSelectionToastRunnable(FlagUpdateTask flagUpdateTask)
    {
        task = flagUpdateTask;
    }
}
