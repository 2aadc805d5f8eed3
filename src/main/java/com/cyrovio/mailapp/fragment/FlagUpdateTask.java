/*
 * Applies a batch action to selected message list items as a cancellable task: action 1 deletes, 2
 * sets or clears the seen flag and 3 the flagged (starred) flag. run first updates the in-memory
 * items, then loads each backing message through the controller and hands the loaded messages to
 * deleteMessages or setFlag before refreshing the list. cancel and run share the task's own lock
 * for the cancelled flag and the activity lock for clearing unusedFlag, and the task removes
 * itself from the cloud client once it finishes or notices cancellation.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.CancellableTask2;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.fsck.k9.Account;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.Iterator;

class FlagUpdateTask
    implements CancellableTask2
{

    final MessageListFragment fragment;
    final int action;
    final Account account;
    final ArrayList messages;
    /**
     * Written under this task's lock in cancel and read under the same lock in run.
     */
    boolean cancelled;
    /**
     * Must be a Boolean for actions 2 and 3, because run unboxes it.
     */
    final Object value;

    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public void cancel()
    {
        synchronized (this)
        {
            cancelled = true;
        }
        synchronized (fragment.activity)
        {
            fragment.unusedFlag = false;
        }
    }

    @Override
    public void run()
    {
        ArrayList loadedMessages = new ArrayList();
        if (fragment.isDestroyed())
            return;
        synchronized (this)
        {
            if (isCancelled())
            {
                fragment.getCloudClient().removeTask(this);
                return;
            }
        }
        Iterator iterator = messages.iterator();
        while (iterator.hasNext())
        {
            MessageListItem item = (MessageListItem)iterator.next();
            synchronized (item)
            {
                // Edits the item's own fields before any message is loaded; for example, action 3
                // with true on an unstarred item sets starred to true at once.
                if (action != 1)
                    if (action == 3)
                    {
                        boolean newValue = ((Boolean)value).booleanValue();
                        if (item.starred != newValue)
                        {
                            item.starred = newValue;
                        }
                    }
                    else if (action == 2)
                    {
                        boolean newValue = ((Boolean)value).booleanValue();
                        if (item.seen != newValue)
                        	item.seen = newValue;
                    }
            }
            String folderName;
            String uid;
            // folderName and uid are read together under the item lock so the pair always belongs
            // to one message.
            synchronized (item)
            {
                folderName = item.folderName;
                uid = item.uid;
            }
            try
            {
                loadedMessages.add(fragment.messageController.loadMessage(account, folderName, uid));
            }
            catch (MessagingException messagingException)
            {
                // A message that fails to load is skipped; with two items and one failure, only
                // one message gets the action.
                messagingException.printStackTrace();
            }
        }
        // Loading can take a while, so destruction and cancellation are checked again before any
        // message is changed.
        if (this.fragment.isDestroyed())
            return;
        synchronized (this)
        {
            if (this.isCancelled())
            {
                this.fragment.getCloudClient().removeTask(this);
                return;
            }
        }
        if (!loadedMessages.isEmpty())
        {
            if (action == 1)
            {
                this.fragment.messageController.deleteMessages((Message[])loadedMessages.toArray(MessageListFragment.EMPTY_MESSAGES), null);
            }
            else
            {
                if ((action == 2) || (action == 3))
                {
                    boolean flagValue = ((Boolean)value).booleanValue();
                    this.fragment.settingFlag = true;
                    this.fragment.messageController.setFlag((Message[])loadedMessages.toArray(MessageListFragment.EMPTY_MESSAGES), action == 2 ? Flag.SEEN : Flag.FLAGGED, flagValue,this.fragment.listAdapter.listener);
                }
                // Only the flag path refreshes the list here; after a delete this method runs no
                // refresh.
                this.fragment.listState.refreshList();
                if (this.fragment.selectedCount > 0)
                    this.fragment.refreshUi();
            }
        }
        else
        {
            // Nothing loaded means a toast is posted to the UI thread instead of any action.
            this.fragment.activity.runOnUiThread(new NoSelectionToastRunnable(this));
        }
        synchronized (this.fragment.activity)
        {
            this.fragment.unusedFlag = false;
        }
        this.fragment.getCloudClient().removeTask(this);
    }

    FlagUpdateTask(MessageListFragment messageListFragment, ArrayList items, int actionType, Object newValue, Account targetAccount)
    {
        fragment = messageListFragment;
        messages = items;
        action = actionType;
        value = newValue;
        account = targetAccount;
        cancelled = false;
    }
}
