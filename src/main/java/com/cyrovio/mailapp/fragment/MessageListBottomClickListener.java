/*
 * Handles clicks on the message list's bottom bar buttons for batch operations. Select-all toggles
 * between selecting and clearing every item, while the read, flag and delete buttons act only when
 * at least one item is selected and otherwise show a toast. The read and flag buttons share a
 * guard on unusedFlag, taken under the activity's lock, so a repeated click returns early while
 * the flag stays set; they then choose the direction from hasItemsInState, collect the selected
 * items from the adapter and hand them to performAction. After either action the fragment leaves
 * batch mode if it is in it.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.Toast;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.StringRes;
import com.cn21.android.utils.PhoneUtils;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;

class MessageListBottomClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    MessageListBottomClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click on the bar itself, rather than one of its buttons, is ignored.
        if (v != fragment.bottomBar) {
            if (v == fragment.selectAllButton) {
                MobclickAgent.onEvent(fragment.activity, "SelectAll");
                UmsAgent.onEvent(fragment.activity, "SelectAll");

                // Example: with 5 of 5 items selected the click clears the selection and restores
                // the select-all image; with 3 of 5 it selects all and shows the unselect-all
                // image.
                if (fragment.selectedCount == fragment.listAdapter.getCount()) {
                    fragment.selectAllButton
                            .setBackgroundResource(DrawableRes.mail_bottom_selectall_btn);
                    fragment.setAllSelected(false);
                    fragment.searchFlag = false;
                } else {
                    fragment.selectAllButton
                            .setBackgroundResource(DrawableRes.mail_bottom_unselectall_btn);
                    fragment.setAllSelected(true);
                    fragment.searchFlag = true;
                }

            } else if (fragment.selectedCount > 0) {
                if (v == fragment.readButton) // 已读/未读
                {
                    MobclickAgent.onEvent(fragment.activity, "Unreadorread");
                    UmsAgent.onEvent(fragment.activity, "Unreadorread");
                    // Checking and setting the flag inside one synchronized block makes the
                    // test-and-set atomic, so two quick clicks cannot both pass.
                    synchronized (fragment.activity) {
                        if (fragment.unusedFlag) {
                            return;
                        }
                        fragment.unusedFlag = true;
                    }
                    boolean shouldMarkRead = fragment
                            .hasItemsInState(false);
                    // The adapter fills this list with the currently selected items before they
                    // are passed on.
                    ArrayList<MailItem> mails = new ArrayList<MailItem>();
                    fragment.listAdapter.getSelectedItems(mails);
                    fragment.performAction(
                            2,
                            mails, shouldMarkRead);
                    if (fragment.selectionMode) {
                        fragment.toggleBatchMode();
                    }
                } else if (v == fragment.flagButton) {
                    synchronized (fragment.activity) {
                        if (fragment.unusedFlag) {
                            return;
                        }
                        fragment.unusedFlag = true;
                    }
                    boolean shouldSetFlag = fragment.hasItemsInState(true);
                    ArrayList<MailItem> mails = new ArrayList<MailItem>();
                    fragment.listAdapter.getSelectedItems(mails);
                    fragment.performAction(
                            3, mails,
                            shouldSetFlag);
                    if (fragment.selectionMode) {
                        fragment.toggleBatchMode();
                    }

                } else if (v == fragment.deleteButton) // 删除
                {
                    MobclickAgent.onEvent(fragment.activity, "DeleteBatch");
                    UmsAgent.onEvent(fragment.activity, "DeleteBatch");
                    // Delete does not act directly; it marks the fragment and leaves the removal
                    // to confirmDelete.
                    fragment.allSelected = true;
                    fragment.confirmDelete();
                }
            } else {
                // Reached when nothing is selected, so the read, flag and delete buttons only show
                // a toast.
                synchronized (fragment.activity) {
                    PhoneUtils.showToast(fragment.toast, fragment.activity,
                            StringRes.no_message_seletected_toast, Toast.LENGTH_SHORT);
                }
            }

        }
    }

}
