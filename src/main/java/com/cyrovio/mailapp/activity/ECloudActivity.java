package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.util.AccountFinder;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import java.net.URI;
import java.net.URLDecoder;

/** Saves a mail attachment to the cloud drive: the drive in its save-directory mode. */
public class ECloudActivity extends K9Activity {
	private ECloudAttachmentManageFragment fragment;

	public static void start(Activity activity, Account account, String subject, long internalDate, int partId) {
		activity.startActivity(new Intent(activity, ECloudActivity.class).putExtra("account", account.getUuid())
				.putExtra("subject", subject).putExtra("internalDate", internalDate).putExtra("partId", partId));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Account account = AccountManager.getInstance(this).getAccount(intent.getStringExtra("account"));
		// Only a 189 mailbox has a drive of its own; others use the cloud account.
		account = AccountFinder.cloudAccountFor(account);
		String password;
		try {
			password = URLDecoder.decode(new URI(account.getStoreUri()).getUserInfo().split(":")[2], "utf-8");
		} catch (Exception e) {
			finish();
			return;
		}
		FrameLayout host = new FrameLayout(this);
		host.setId(ViewIds.detailFragment);
		setContentView(host);
		fragment = ECloudAttachmentManageFragment.newInstanceWithSubject(account.getUuid(), account.getEmail(), password,
				intent.getStringExtra("subject"), intent.getLongExtra("internalDate", 0), intent.getIntExtra("partId", 0));
		getSupportFragmentManager().beginTransaction().replace(ViewIds.detailFragment, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		if (fragment == null || fragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
