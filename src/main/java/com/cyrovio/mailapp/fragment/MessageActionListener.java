/*
 * Handles a context-menu choice for one mail item. The choice is forwarded to a fragment method,
 * and the dialog is dismissed afterwards whatever the position was.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;

import java.util.List;

class MessageActionListener implements ContextMenuListener {
    MailItem item;
    final MessageListFragment fragment;

    public MessageActionListener(MessageListFragment fragment, MailItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    /**
     * position picks the action. 0 calls openMessage (resend) in the outbox and toggleItemRead
     * elsewhere, 1 calls markItemsRead, and 2 calls openConversation. Other positions only close
     * the dialog.
     */
    public void onMenuItemClick(AdapterView<?> view, View itemView, int position, long id,
                                   Dialog dialog) {
        // The list is built for every position, but only case 1 uses it.
        List items = this.fragment.wrapInList(this.item);
        switch (position) {
            case 0:
                // A null folder name counts as not the outbox, so the read toggle runs.
                if (fragment.folderName == null || !fragment.folderName.equals(fragment.currentAccount.getOutboxFolderName())) {
                    MailItem selected = this.item;
                    this.fragment.toggleItemRead(selected);
                } else {
                    this.fragment.openMessage(this.item);
                }
                break;

            case 1:
                MessageListFragment owner = this.fragment;
                MailItem current = this.item;
                // currentItem is set to this item before the one-item list is passed to
                // markItemsRead.
                owner.currentItem = current;
                this.fragment.markItemsRead(items);
                break;

            case 2:
                // Case 2 is the last case, so no break is needed.
                this.fragment.openConversation(this.item);
        }

        // Tolerates a null dialog, and dismisses only one that is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
