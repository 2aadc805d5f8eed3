package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.ecloud.transfer.TransferManager;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.service.MailService2;
import com.cyrovio.mailapp.StorageUtils;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The cloud drive's transfers: uploads (mode 1) and downloads with the downloaded files (mode 2). */
public class CloudTransManageActivity extends K9Activity {
	TransferManager transferManager;
	TransferListAdapter cloudAdapter;
	TransferListAdapter localAdapter;
	String downloadDir;
	int downloadCount;
	int uploadCount;
	int mode = 1;
	boolean resultChanged;
	final Handler uiHandler = new TransRefreshHandler(this);
	private TransferOwner owner;
	private TextView uploadTab;
	private TextView downloadTab;
	private ListView uploadList;
	private ListView downloadList;

	public static Intent createIntent(Context context, String nickname) {
		return new Intent(context, CloudTransManageActivity.class).putExtra("nickname", nickname);
	}

	public static void launch(Activity activity, String nickname, int requestCode) {
		activity.startActivityForResult(createIntent(activity, nickname), requestCode);
	}

	public static void startForResult(Activity activity, String nickname, int requestCode) {
		launch(activity, nickname, requestCode);
	}

	static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cloudtrans_manager_layout);
		String nickname = getIntent().getStringExtra("nickname");
		// The same directory as the cloud drive screen downloads into.
		downloadDir = StorageUtils.getEcloudDir() + File.separator + nickname + File.separator + "download" + File.separator;
		MailService2 service = MailService2.getInstance();
		service.bindAccount(nickname);
		transferManager = service.getTransferManager();
		owner = new TransferOwner(this);
		transferManager.register(owner);

		((NavigationActionBar) findViewById(ViewIds.navigation_bar)).getBackBtn().setOnClickListener(new BackClickListener(this));
		uploadTab = (TextView) findViewById(ViewIds.tv_upload);
		downloadTab = (TextView) findViewById(ViewIds.tv_download);
		uploadList = (ListView) findViewById(ViewIds.cloud_upload_lv);
		downloadList = (ListView) findViewById(ViewIds.cloud_download_lv);
		cloudAdapter = new TransferListAdapter(this, true, transferManager.getTasks());
		localAdapter = new TransferListAdapter(this, false, transferManager.getTasks());
		uploadList.setAdapter(cloudAdapter);
		downloadList.setAdapter(localAdapter);
		downloadList.setOnItemClickListener(new FileOpenClickListener(this));
		uploadTab.setOnClickListener(new TransferTabClickListener(this, downloadList, uploadList, -1));
		downloadTab.setOnClickListener(new TransferTabClickListener(this, uploadList, downloadList, 1));
		updateUploadHeader();
		updateDownloadHeader();
	}

	void switchTo(View from, View to, int direction) {
		if (mode != (direction > 0 ? 2 : 1)) {
			Animation animation = new AlphaAnimation(0f, 1f);
			animation.setDuration(200);
			animation.setAnimationListener(new SwitchAnimationListener(this, from, to, direction));
			to.startAnimation(animation);
		}
	}

	void updateUploadHeader() {
		uploadTab.setText("上传列表(" + uploadCount + ")");
	}

	void updateDownloadHeader() {
		downloadTab.setText("下载列表(" + downloadCount + ")");
	}

	void refreshLocalList() {
		localAdapter.refresh(transferManager.getTasks());
		localAdapter.notifyDataSetChanged();
		updateDownloadHeader();
		uiHandler.sendEmptyMessage(1);
	}

	void refreshTransferList() {
		cloudAdapter.refresh(transferManager.getTasks());
		cloudAdapter.notifyDataSetChanged();
		updateUploadHeader();
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onBackPressed() {
		new BackClickListener(this).onClick(null);
	}

	@Override
	protected void onDestroy() {
		transferManager.unregister(owner);
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
