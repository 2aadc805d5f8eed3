package com.cyrovio.mailapp.corpcontact.personalcontact.util;

import android.app.Activity;
import android.app.Dialog;

import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.mailcontact.GroupNameDialogListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.fsck.k9.Account;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/** Group lists and the dialogs that name groups, shared by the contact screens. */
public final class GroupDialogHelper {

    private GroupDialogHelper() {
    }

    /** Fills groups with "所有联系人", the account's groups and "未分组", fetching the book if none is stored. */
    public static void loadGroups(List<LinkManGroup> groups, ContactApiClient client) throws IOException {
        client.deselectAll();
        groups.clear();
        groups.add(client.getGroup(LinkManGroup.ALL_CONTACTS));
        List<LinkManGroup> own = client.getGroups();
        if (own != null)
            groups.addAll(own);
        groups.add(client.getGroup(LinkManGroup.UNGROUPED_CONTACTS));
    }

    public static boolean containsGroupName(List<LinkManGroup> groups, String name) {
        for (LinkManGroup group : groups) {
            if (name.equals(group.getLinkManGroupName()))
                return true;
        }
        return false;
    }

    /** Asks for a new group's name; an accepted name goes on to choosing its members. */
    public static void showGroupNameDialog(Activity activity, String title, int position, List<LinkManGroup> groups,
            Account account) {
        Dialog dialog = DialogHelper.showInput(activity, title, "", 16, null, null,
                new GroupNameDialogListener(groups, activity, account));
        dialog.setCanceledOnTouchOutside(false);
    }

    /** Lets a button of the dialog close it (true) or keeps it open after the click (false). */
    public static void setDialogShowing(Dialog dialog, boolean closable) {
        try {
            Field showing = Dialog.class.getDeclaredField("mShowing");
            showing.setAccessible(true);
            showing.set(dialog, closable);
        } catch (Exception e) {
        }
    }
}
