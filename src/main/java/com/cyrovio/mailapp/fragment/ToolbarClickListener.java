/*
 * Dispatches every toolbar, batch-bar, upload-bar, menu and save-bar click of
 * ECloudAttachmentManageFragment. It compares the clicked view with the fragment's view fields and
 * checks the fragment's current mode. Branches are tried in order and at most one runs. Most work
 * goes to fragment methods, to screens started for a result, or to background tasks on the app's
 * executors. Selection counts are refreshed with recountSelection before they are read.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StorageUtils;
import com.cyrovio.mailapp.activity.ChooseFileActivity;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class ToolbarClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;
	
	ToolbarClickListener(ECloudAttachmentManageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every branch except the one for moreBottom also requires a particular mode, so a view
		// clicked in the wrong mode falls through with no effect.
		if (fragment.isNormalMode()&&v == fragment.uploadText) {
			
			MobclickAgent.onEvent(fragment.activity, "UploadFiles");//上传文件
			UmsAgent.onEvent(fragment.activity, "UploadFiles");
			
			fragment.showUploadBar();
		} else if (fragment.isNormalMode()&&v == fragment.newFolderText) {
			fragment.showCreateFolderDialog("新建文件夹", "");
		} else if (fragment.isSelectMode()&&v == fragment.writeSelectAll) {
			// The label text itself holds the toggle state: while it reads 反选, everything is
			// deselected and the label reverts to 全选; otherwise everything is selected.
			if (fragment.writeSelectText.getText().toString().trim()
					.equals("反选")) {
				fragment.selectAll(false);
				fragment.writeSelectText.setText("全选");
			} else {
				fragment.selectAll(true);
				fragment.writeSelectText.setText("反选");
			}
		} else if (fragment.isNormalMode()&&v == fragment.batchDownload) {
			
			// Counts must be recomputed here because the checks below read selectedFolderCount and
			// selectedCount. Any selected folder blocks the download, and with no network nothing
			// happens and no message is shown.
			fragment.recountSelection();
			if (fragment.selectedFolderCount>0) {
				PhoneUtils.showToast(
						fragment.activity, "选中文件夹无法下载",
						Toast.LENGTH_SHORT);
				
			} else if(fragment.selectedCount<=0){
				fragment.activity.runOnUiThread(new NoSelectionRunnable(this));
			} else if (PhoneUtils
					.isNetworkAvailable(fragment.activity)) {
				EnqueueDownloadsTask task = new EnqueueDownloadsTask(fragment,fragment.getCloudClient());
				fragment.getCloudClient().addTask(
						task.executeOnExecutor(((MailCorpApp)fragment.activity.getApplication()).getWorkerExecutor()));
				
			}
		} else if (fragment.isSelectMode()&&v == fragment.writeOk) {
			
			
			fragment.recountSelection();
			// Needs at least one selected item that is not a folder. For example, 3 selected with
			// 3 folders shows the toast, while 3 selected with 2 folders goes on.
			if (fragment.selectedCount>0
					&& fragment.selectedCount != fragment.selectedFolderCount) {

				fragment.showCreateCloudFolder(true);
			} else {
				PhoneUtils.showToast(
						fragment.activity, "无选中文件",
						Toast.LENGTH_SHORT);
			}

		} else if (fragment.isSelectMode()&&v == fragment.writeCancel) {
			fragment.activity.finish();
		} else if (fragment.isNormalMode()&&v == fragment.batchSelectAll) {
			if (fragment.batchSelectText.getText().toString().trim()
					.equals("反选")) {
				fragment.selectAll(false);
				fragment.batchSelectText.setText("全选");
			} else {
				fragment.selectAll(true);
				fragment.batchSelectText.setText("反选");
			}
		} else if (fragment.isNormalMode()&&v == fragment.batchWrite) {
			
			fragment.recountSelection();
			if (fragment.selectedCount>0
					&& fragment.selectedCount != fragment.selectedFolderCount) {

				fragment.showCreateCloudFolder(false);
			} else {
				PhoneUtils.showToast(
						fragment.activity, "无选中文件",
						Toast.LENGTH_SHORT);
			}
		} else if (fragment.isNormalMode()&&v == fragment.batchMore) {
			
			fragment.recountSelection();
			if (fragment.selectedCount<=0) {
				
				PhoneUtils.showToast(
						fragment.activity, "无选中文件",
						Toast.LENGTH_SHORT);
				
			} else {

				// switchBatchArea gets true only for exactly one selected item and false for two
				// or more.
				if(fragment.selectedCount>1) {
					fragment.switchBatchArea(false);
				} else {
					fragment.switchBatchArea(true);
				}
				fragment.showMenuDialog(fragment.moreBottom,
						true);
			}
		} else if (fragment.isNormalMode()&&v == fragment.uploadFiles) {
			fragment.hideUploadBar();
			Intent intent = new Intent(fragment.activity,
					ChooseFileActivity.class);
			intent.putExtra("theOperation", 1);
			fragment.requestCode = 99;
			fragment.startActivityForResult(intent, 99);
		} else if (fragment.isNormalMode()&&v == fragment.uploadPhotos) {
			fragment.hideUploadBar();
			String theMimeType = "image/*";
			fragment.startChooseAttachment(theMimeType);
		} else if (fragment.isNormalMode()&&v == fragment.uploadCamera) { 
			fragment.hideUploadBar();
			// Names the capture image_yyyyMMddHHmmss.jpg in the temp dir, which mkdirs creates
			// first; two captures within the same second get the same name.
			String imgName = "image_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".jpg";
			File imgDir = StorageUtils.getTmpDir();
			imgDir.mkdirs();
			// Kept on the fragment because, with EXTRA_OUTPUT, the camera app writes the photo to
			// this URI instead of returning it.
			fragment.photoUri = Uri.fromFile(new File(
					imgDir.getAbsolutePath(), imgName));
			Intent startCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startCamera.putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
			fragment.requestCode = 99;
			fragment.startActivityForResult(startCamera, 99);
		} else if (fragment.isNormalMode()&&v == fragment.moreRename) {
			fragment.showMenuDialog(fragment.moreBottom, false);
			// A non-positive currentFolderId is refused with the system-folder toast; the menu is
			// closed before either outcome.
			if (fragment.currentFolderId<=0) {
				PhoneUtils.showToast(
						fragment.activity, "系统文件夹无法修改名字",
						Toast.LENGTH_SHORT);

				
			} else {
				fragment.showCreateFolderDialog("重命名", fragment.currentFolderName);
			}

		} else if (fragment.isNormalMode()&&v == fragment.moreDelete) {
			fragment.showMenuDialog(fragment.moreBottom, false);

			if (fragment.currentFolderId<=0) {
				PhoneUtils.showToast(fragment.activity, "选中系统文件夹无法删除",
						Toast.LENGTH_SHORT);
			} else {
				// When hasSyncFolder is set, deletion is refused with the same message.
				if(fragment.hasSyncFolder) {
					PhoneUtils.showToast(fragment.activity, "选中系统文件夹无法删除",
							Toast.LENGTH_SHORT);
				} else {
					// The dialog is kept on the fragment. DeleteConfirmListener gets this listener
					// so it can reach the fragment's items when the user confirms.
					fragment.deleteDialog = DialogHelper.createConfirmDialog(fragment.activity, "温馨提示",
							"是否确定删除选中的文件？", "确定",
							"放弃", new DeleteConfirmListener(this));
					fragment.deleteDialog.show();
				}
			}

		} else if (v == fragment.moreBottom) {
			fragment.showMenuDialog(fragment.moreBottom,
					false);
		} else if (fragment.isNormalMode()&&fragment.uploadBottom == v) {
			fragment.hideUploadBar();
		} else if (fragment.isSaveMode()&&fragment.saveOk == v) {
			// Uses the fragment's stored attachment fields. The task runs on the IO executor and
			// is registered with the cloud client only when one exists.
			SaveAttachmentTask task = new SaveAttachmentTask(fragment, fragment.subject, fragment.internalDate, fragment.nickname, fragment.partId);
			task.executeOnExecutor(((MailCorpApp)fragment.activity.getApplication()).getIoExecutor());
			if(fragment.getCloudClient()!=null) {
				fragment.getCloudClient().addTask(task);
			}
		} else if (fragment.isSaveMode()&&fragment.saveCancel == v) {
			fragment.activity.finish();
		}
	}

}
