/*
 * Handles the context menu of a group row. Item 0 opens the rename dialog and item 1 opens the
 * delete dialog for the stored position. The menu dialog is then dismissed, and any other id only
 * dismisses it.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;

class GroupOptionsListener implements ContextMenuListener
{
	final MailContactGroupActivity activity;
	final int position;
    
    GroupOptionsListener(MailContactGroupActivity mailcontactgroupactivity, int i)
    {
        activity = mailcontactgroupactivity;
        position = i;
    }

    @Override
    public void onMenuItemClick(AdapterView parent, View view, int id, long itemId, Dialog dialog)
    {
        // The default branch is written first, but the switch still matches cases 0 and 1 by
        // value.
        switch(id)
        {
        default:
            break;

        case 0:
            activity.showRenameGroupDialog("\u4FEE\u6539\u5206\u7EC4\u540D\u79F0", position);
            dialog.dismiss();
            break;

        case 1:
            activity.showDeleteGroupDialog("\u5220\u9664\u5206\u7EC4", position);
            break;
        }
        dialog.dismiss();
    }
}
