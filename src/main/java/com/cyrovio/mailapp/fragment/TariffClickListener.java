package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.view.View;

import com.cyrovio.mailapp.activity.TariffPackageActivity;

class TariffClickListener implements View.OnClickListener {
	final MainActivityNavigationFragment fragment;

	TariffClickListener(MainActivityNavigationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.activity, TariffPackageActivity.class).putExtra("account", fragment.currentAccount.getUuid()));
	}
}
