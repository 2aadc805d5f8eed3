/*
 * Checks the name typed in the rename dialog. When the name is new and free, it renames the stored
 * group in memory and starts an UpdateGroupTask to send it. Empty names and names already used by
 * another group only show a toast. yesClicked dismisses the dialog in every case.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;
import com.fsck.k9.K9;

class RenameGroupDialogListener implements DialogClickListener
{
	final MailContactGroupActivity activity;
	final LinkManGroup group;
    
    RenameGroupDialogListener(MailContactGroupActivity mailcontactgroupactivity, LinkManGroup linkmangroup)
    {
        activity = mailcontactgroupactivity;
        group = linkmangroup;
    }

    public void cancelClicked(TextView nameText)
    {
    }

    public void yesClicked(TextView nameText, Dialog dialog)
    {
        // Surrounding whitespace is trimmed, so "  " counts as empty and " Work " is compared as
        // "Work".
        String inputName = nameText.getEditableText().toString().trim();
        if(TextUtils.isEmpty(inputName))
        {
            PhoneUtils.showToast(activity, "\u5206\u7EC4\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A", 0);
        } else
        {
            boolean sameName = group.getLinkManGroupName().equals(inputName);
            // The duplicate check is skipped when the name is unchanged, so confirming the same
            // name is not reported as a clash.
            if(!sameName && activity.hasGroupNamed(inputName))
            {
                PhoneUtils.showToast(activity, (new StringBuilder()).append("\u5206\u7EC4\"").append(inputName).append("\"\u5DF2\u5B58\u5728").toString(), 0);
            } else
            {
                GroupDialogHelper.setDialogShowing(dialog, true);
                // An unchanged name starts no task, so nothing is sent to the server.
                if(!sameName)
                {
                    // The name changes on the group object before the task runs, and
                    // UpdateGroupTask sends this same object.
                    group.setLinkManGroupName(inputName);
                    (new UpdateGroupTask(activity, activity.taskHelper, group)).executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
                }
            }
        }
        dialog.dismiss();
    }
}
