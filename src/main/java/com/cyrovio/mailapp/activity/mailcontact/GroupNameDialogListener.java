/*
 * Handles the two buttons of a dialog that asks for a new contact group name. On confirm it trims
 * the typed text and shows a toast if it is empty or already in the given group list. Otherwise it
 * hides the keyboard, closes the dialog and opens MailContactChooseActivitySkip, passing the name
 * and the account UUID as extras. Cancel only hides the soft keyboard.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;
import com.cyrovio.mailapp.corpcontact.activity.MailContactChooseActivitySkip;
import com.cyrovio.mailapp.corpcontact.personalcontact.util.GroupDialogHelper;
import com.fsck.k9.Account;

import java.util.List;

public final class GroupNameDialogListener
  implements DialogClickListener
{
  /**
   * Existing groups passed to GroupDialogHelper.containsGroupName for the duplicate check; they
   * are only read here.
   */
  final List beans;
  final Activity activity;
  final Account account;

  public GroupNameDialogListener(List beans, Activity activity, Account account)
  {
    this.beans = beans;
    this.activity = activity;
    this.account = account;
  }

  @Override
  public void cancelClicked(TextView v)
  {
    ((InputMethodManager)v.getContext().getSystemService("input_method"))
      .hideSoftInputFromWindow(v.getWindowToken(), 0);
  }

  @Override
  public void yesClicked(TextView v, Dialog dialog)
  {
    // Trimming makes whitespace-only input count as empty: "   " becomes "", TextUtils.isEmpty
    // returns true, and the empty-input toast is shown.
    String groupName = v.getEditableText().toString().trim();

    if (!TextUtils.isEmpty(groupName))
    {
      // The comparison rule lives in GroupDialogHelper. On a match the dialog stays open and the
      // keyboard stays up, so the user can edit the name and confirm again.
      if (GroupDialogHelper.containsGroupName(this.beans, groupName))
      {
        com.cn21.android.utils.ToastUtil.showToast(this.activity, "分组\"" + groupName + "\"已存在", 1);
      }
      else
      {
        ((InputMethodManager) v.getContext().getSystemService("input_method"))
          .hideSoftInputFromWindow(v.getWindowToken(), 0);

        // The dialog is dismissed only on this success path, and before the chooser starts, so a
        // rejected name never closes it.
        dialog.dismiss();

        Intent intent = new Intent(this.activity, MailContactChooseActivitySkip.class);
        intent.putExtra("groupName", groupName);
        // The chooser receives the account by UUID, so this listener needs a non-null Account.
        intent.putExtra("contact_account_uuid", this.account.getUuid());
        this.activity.startActivity(intent);
      }
    }
    else
    {
      com.cn21.android.utils.ToastUtil.showToast(this.activity, "输入内容不能为空", 1);
    }
  }
}
