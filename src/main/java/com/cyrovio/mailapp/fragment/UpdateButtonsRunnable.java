/*
 * Refreshes the bottom action bar for the current selection: it recounts selected items, shows or
 * hides the bar, and picks the read and flag button images.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableRes;

class UpdateButtonsRunnable
    implements Runnable
{

    final MessageListFragment fragment;

    @Override
    public void run()
    {
        int readBtnResId;
        int flagMarkBtnResId;
        fragment.selectedCount = this.fragment.listAdapter.getSelectedCount();
        // No selection outside selection mode hides the bar and resets both buttons to their
        // default images.
        if (this.fragment.selectedCount == 0 && !this.fragment.selectionMode)
        {
            readBtnResId = DrawableRes.mail_bottom_read_btn;
            flagMarkBtnResId = DrawableRes.mail_bottom_flag_mark_btn;
            this.fragment.hideBottomBar();
        } else
        {
            // Otherwise hasItemsInState(false) picks the read image over the unread one, and
            // hasItemsInState(true) the flag-mark image over the flag-cancel one.
            readBtnResId = this.fragment.hasItemsInState(false) ? DrawableRes.mail_bottom_read_btn : DrawableRes.mail_bottom_unread_btn;
            flagMarkBtnResId = this.fragment.hasItemsInState(true) ? DrawableRes.mail_bottom_flag_mark_btn : DrawableRes.mail_bottom_flag_cancel_btn;
            this.fragment.showBottomBar();
        }
        this.fragment.readButton.setBackgroundResource(readBtnResId);
        this.fragment.flagButton.setBackgroundResource(flagMarkBtnResId);
    }

    UpdateButtonsRunnable(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
