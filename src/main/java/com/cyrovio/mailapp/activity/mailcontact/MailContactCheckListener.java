/*
 * Toggles the checked flag of a tapped row in a GroupCheckAdapter list and asks the adapter to
 * redraw.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class MailContactCheckListener
  implements android.widget.AdapterView.OnItemClickListener
{
  final MailContactActivity activity;
  final GroupCheckAdapter adapter;

  MailContactCheckListener(MailContactActivity activity, GroupCheckAdapter adapter)
  {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    List checks = this.adapter.getCheckedStates();

    // Nothing changes when the adapter has no state list.
    if (checks != null)
    {
      // Flips the Boolean in place, so position must be a valid index and the element must be
      // non-null. For example, false at position 2 becomes true.
      checks.set(position, Boolean.valueOf(!((Boolean)checks.get(position)).booleanValue()));
      this.adapter.notifyDataSetChanged();
    }
  }
}
