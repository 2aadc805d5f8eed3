package com.cyrovio.mailapp.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

/** The about page: the client's version. */
public class AboutActivity extends K9Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.about_page);
		try {
			((TextView) findViewById(ViewIds.about_version)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
