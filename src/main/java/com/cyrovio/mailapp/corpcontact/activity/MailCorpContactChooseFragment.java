/*
 * Turns the contact list into a multi-select chooser. initNavBar hides the first right navigation
 * button and sets selectable. initBottomBar wires a select-all button and both bottom buttons, and
 * onSelectionChanged keeps the confirm button's label and enabled state in step with the selection
 * count. handleBack walks back through navStack and finishes the host once the stack is empty.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.ImageButton;

import com.cyrovio.mailapp.ColorResources;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.ContactBottomActionBar;

public class MailCorpContactChooseFragment extends CorpContactFragment {
    private ContactChooseClickListener actionListener = new ContactChooseClickListener(
            MailCorpContactChooseFragment.this);

    @Override
    protected void onSelectionChanged() {
        // The count is 0 for a null or empty selection. For example, with 3 selected the first
        // button shows 3 in parentheses, is enabled and uses the enabled colour; with none it
        // shows the plain label and is disabled.
        int s = (selectedHolders == null || selectedHolders.isEmpty()) ? 0 : selectedHolders
                .size();
        if (s > 0) {
            bottomActionBar.getFirstBtn().setText("确定(" + s + ")");
            bottomActionBar.getFirstBtn().setEnabled(true);
            bottomActionBar.getFirstBtn().setTextColor(
                    getResources().getColor(ColorResources.contact_select_enable));
        } else {
            bottomActionBar.getFirstBtn().setText("确定");
            bottomActionBar.getFirstBtn().setEnabled(false);
            bottomActionBar.getFirstBtn().setTextColor(
                    getResources().getColor(ColorResources.contact_select_not_enable));
        }
        // The base handling runs after the button has been updated.
        super.onSelectionChanged();
    }

    @Override
    protected void initBottomBar(View view) {
        bottomView = view.findViewById(ViewIds.bottom_view);
        bottomView.setVisibility(View.VISIBLE);
        actionButton = (ImageButton) bottomView.findViewById(ViewIds.bottom_selct_all);
        // The fragment itself handles clicks on the select-all button.
        actionButton.setOnClickListener(this);

        // Looked up only when bottomActionBar has not already been set.
        if (bottomActionBar == null) {
            bottomActionBar = (ContactBottomActionBar) view
                    .findViewById(ViewIds.corpcontact_bottom_bar);
        }

        bottomActionBar.getFirstBtn().setOnClickListener(actionListener);
        // Called here once to set the initial label and enabled state before the button is made
        // visible.
        onSelectionChanged();
        bottomActionBar.getFirstBtn().setVisibility(View.VISIBLE);
        bottomActionBar.setSecondButton("取消", true);
        bottomActionBar.getSecondBtn().setOnClickListener(actionListener);
    }

    @Override
    protected void initNavBar(View view) {
        super.initNavBar(view);
        actionBar.getRightButtonAt(0).setVisibility(View.GONE);
        // Marks the fragment as selectable after the base navigation bar has been set up.
        selectable = true;
    }

    @Override
    protected void handleBack() {
        // The current level is popped first. If nothing is left, hideDialogs is set and the host
        // activity finishes; otherwise the new top entry restores the mode and title, and the
        // contacts reload with false.
        if (!navStack.isEmpty())
            navStack.pop();
        if (navStack == null || navStack.isEmpty()) {
            hideDialogs = true;
            hostActivity.finish();
        } else {
            TabInfo last = navStack.peek();
            currentMode = last.index;
            title = last.label;
            hideDialogs = false;
            loadContacts(false);
        }

    }

}
