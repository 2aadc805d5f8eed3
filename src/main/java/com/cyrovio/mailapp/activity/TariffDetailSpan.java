/*
 * An underlined, clickable text span that starts a new tariff query on the app's IO executor when
 * tapped. From then on, the span draws its link in purple.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.K9;

class TariffDetailSpan extends ClickableSpan {
    final TariffPackageActivity activity;

    private boolean linkColored = false;

	TariffDetailSpan(TariffPackageActivity activity) {
		super();
        this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		// This flag is set here and never cleared, so the span keeps the purple link color from
		// the first tap onward.
		linkColored = true;
		activity.queryTask = new TariffQueryTask(activity, activity.loader);
		activity.queryTask.executeOnExecutor(((MailCorpApp)K9.app).getIoExecutor());
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		if (linkColored) {
			// 点击过的链接显示为紫色
			ds.linkColor = 0xFF800080;
		}
		ds.setUnderlineText(true);
		super.updateDrawState(ds);
	}

}
