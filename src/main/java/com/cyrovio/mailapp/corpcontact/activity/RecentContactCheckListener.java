/*
 * Handles a tap on a recent contact's checkbox. It asks the adapter's activity to toggle that
 * person, then refreshes the adapter so the checkbox is redrawn from the person's checked state.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

class RecentContactCheckListener implements View.OnClickListener {
    
    final RecentContactAdapter adapter;
    
    private RecentContactInfo person = null;

    public RecentContactCheckListener(RecentContactAdapter adapter, RecentContactInfo person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // The toggle comes first so that the redraw sees the new state.
        adapter.activity.toggleChecked(person);
        adapter.notifyDataSetChanged();
    }

}
