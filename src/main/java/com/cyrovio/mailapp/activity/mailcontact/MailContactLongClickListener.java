/*
 * A long press on a contact row opens a list dialog titled with the contact's name. It offers
 * writing mail, writing an SMS, past mails, adding to a group, editing and deleting.
 * MailContactActionListener handles the choice for the pressed item.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class MailContactLongClickListener
  implements android.widget.AdapterView.OnItemLongClickListener
{
  final MailContactActivity activity;

  MailContactLongClickListener(MailContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The item is looked up by the list position in the activity's contactAdapter, so adapter
    // positions must line up with the list view's.
    ContactListItem item = (ContactListItem)this.activity.contactAdapter
      .getItem(position);

    String name = item.getContact().getLinkManName();

    List items = new ArrayList();
    items.add("写邮件");
    items.add("写短信");
    items.add("往来邮件");
    items.add("添加到组");
    items.add("编辑联系人");
    // The action listener sees the choice by its index, so this order matters.
    items.add("删除联系人");

    DialogHelper.showListDialog(this.activity.context, name, true, items,
      new MailContactActionListener(this.activity, item));

    // Returns false even though the dialog opened, so the long press is reported as not consumed.
    return false;
  }
}
