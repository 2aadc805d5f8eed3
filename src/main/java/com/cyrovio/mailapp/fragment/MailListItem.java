/*
 * Wraps a MessageListItem as a MailItem by storing it in the inherited mail field.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

class MailListItem extends MailItem {
    public MailListItem(MessageListItem item) {
        mail = item;
    }
}
