package com.cyrovio.mailapp.activity;

import android.view.View;

class TransferTabClickListener implements View.OnClickListener {
	final CloudTransManageActivity activity;
	final View from;
	final View to;
	final int direction;

	TransferTabClickListener(CloudTransManageActivity activity, View from, View to, int direction) {
		this.activity = activity;
		this.from = from;
		this.to = to;
		this.direction = direction;
	}

	@Override
	public void onClick(View v) {
		activity.switchTo(from, to, direction);
	}
}
