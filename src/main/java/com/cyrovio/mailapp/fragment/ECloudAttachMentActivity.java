/*
 * Hosts the fragment that manages attachments for one cloud account. onCreate reads the nickname,
 * password and uuid extras from the launching Intent, builds the management fragment with them
 * plus the fixed value 5, and puts it in the detailFragment container. Back presses go to that
 * fragment first.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;

public class ECloudAttachMentActivity extends K9Activity {

	private String nickname = null;
	private String password = null;
	private FragmentTransaction transaction;
	private String uuid = null;
	private ECloudAttachmentManageFragment manageFragment = null;

	/**
	 * 返回处理
	 */
	@Override
	public void onBackPressed() {
		// Defaults to true so that, if the fragment was never created, the press falls straight
		// through to the normal activity back handling.
		boolean back = true;
		if (manageFragment != null) {
			// The fragment returns true only when it did not consume the press itself.
			back = manageFragment.onBackPressed();
		}
		if (back) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.attachment_host);
		Intent intent = getIntent();
		this.nickname = intent.getStringExtra("mEtrans_nickname");
		this.password = intent.getStringExtra("mEtrans_password");
		this.uuid = intent.getStringExtra("mEtrans_uuid");

		this.manageFragment = ECloudAttachmentManageFragment.newInstance(uuid,
				nickname, password, 5);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(ViewIds.detailFragment, manageFragment);
		transaction.commit();
	}
}
