/*
 * Forwards a click to AbsMailContactActivity.onContactViewClick, passing the view and
 * ContactListItem captured at construction rather than the clicked view v.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class MailContactClickListener
  implements android.view.View.OnClickListener
{
  final AbsMailContactActivity activity;
  final View view;
  final ContactListItem item;

  MailContactClickListener(AbsMailContactActivity activity, View view, ContactListItem item)
  {
    this.activity = activity;
    this.view = view;
    this.item = item;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.onContactViewClick(this.view, this.item);
  }
}
