package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The phone, address-book and recent tabs: modes 1, 5 and 3. */
class TabClickListener implements View.OnClickListener {
    private static final int[] MODES = {1, 5, 3};
    final MailContactChooseActivity fragment;

    TabClickListener(MailContactChooseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView[] tabs = {fragment.localTab, fragment.cloudTab, fragment.recentTab};
        ImageView[] lines = {fragment.leftLine, fragment.middleLine, fragment.rightLine};
        int cur = 0;
        int target = 0;
        for (int i = 0; i < tabs.length; i++) {
            if (MODES[i] == fragment.displayMode)
                cur = i;
            if (tabs[i] == v)
                target = i;
        }
        if (MODES[target] == fragment.displayMode)
            return;
        fragment.displayMode = MODES[target];
        fragment.animateSlide(tabs[cur], lines[cur], cur, tabs[target], lines[target], target);
    }
}
