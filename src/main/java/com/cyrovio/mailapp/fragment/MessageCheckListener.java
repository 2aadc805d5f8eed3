/*
 * Holds one list row's views and also listens to that row's checkbox. It keeps the item's selected
 * flag and the fragment's selectedCount in step, then refreshes the fragment UI.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public TextView fromText;
    public View avatarFrame;
    public CheckBox flaggedBox;
    public TextView subjectText;
    public TextView countText;
    public TextView dateText;
    public TextView previewText;
    public CheckBox selectCheckBox;
    public View unreadDot;
    public ImageView attachIcon;
    public ImageView avatarIcon;
    /**
     * A value of -1 means no row is bound yet, and onCheckedChanged then does nothing.
     */
    public int position;
    final MessageListFragment owner;

    MessageCheckListener(MessageListFragment fragment) {
        owner = fragment;
        position = -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (position != -1) {
            MailItem mailItem = (MailItem) owner.listAdapter.getItem(position);
            // Acts only when the state really changes. Setting the checkbox to the value it
            // already has leaves the count unchanged.
            if (mailItem.isSelected() != isChecked) {
                if (isChecked) {
                    owner.selectedCount++;
                } else if (owner.selectedCount > 0) {
                    owner.selectedCount--;
                }
                mailItem.setSelected(isChecked);
                // Outside selectionMode, the select checkbox is shown only while its item is
                // checked.
                if (!owner.selectionMode) {
                    if (isChecked) {
                        selectCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        selectCheckBox.setVisibility(View.GONE);
                    }
                }
                owner.refreshUi();
            }
        }
    }
}
