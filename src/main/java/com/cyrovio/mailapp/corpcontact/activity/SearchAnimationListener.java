package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.K9;

/** At the end of the tab underline's slide: the target tab is marked and its list is loaded. */
class SearchAnimationListener implements Animation.AnimationListener {
    final MailContactChooseActivity fragment;
    final TextView cur;
    final ImageView curLine;
    final TextView target;
    final ImageView targetLine;

    SearchAnimationListener(MailContactChooseActivity fragment, TextView cur, ImageView curLine, TextView target,
            ImageView targetLine) {
        this.fragment = fragment;
        this.cur = cur;
        this.curLine = curLine;
        this.target = target;
        this.targetLine = targetLine;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        curLine.setVisibility(View.INVISIBLE);
        targetLine.setVisibility(View.VISIBLE);
        cur.setSelected(false);
        target.setSelected(true);
        fragment.updateNavTitle();
        fragment.sideBar.setVisibility(fragment.displayMode == 3 ? View.GONE : View.VISIBLE);
        new ContactListLoadTask(fragment, fragment.getCloudClient(), fragment.accountId)
                .executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
