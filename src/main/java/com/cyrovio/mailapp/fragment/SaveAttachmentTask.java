/*
 * Background task that saves one mail attachment, identified by subject, internal date and part
 * id, into a cloud folder through an ECloudStoreClient built from the nickname. onPreExecute shows
 * a progress dialog, doInBackground performs the save and keeps any exception in error, and
 * onPostExecute reports failure or success on the UI thread. cancel and the client creation share
 * the task's lock.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.ecloudstore.ECloudStoreClient;
import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;

import java.util.concurrent.CancellationException;

class SaveAttachmentTask extends AsyncLoadTask<Void, Void, Void> {

	private long folderId;
	private String nickname;
	private String subject;
	private int partId;
	private long internalDate;
    /** 此任务异步执行中抛出的异常*/
    private Exception error;
    final ECloudAttachmentManageFragment fragment;
	
	private ECloudStoreClient webTask = null;
	
	public SaveAttachmentTask(ECloudAttachmentManageFragment fragment, String subject, long internalDate, String nickname, int partId) {
		super(fragment.getCloudClient());
		this.fragment = fragment;
		// The target folder is whatever sits on top of the path stack when the task is built;
		// later navigation does not change it.
		this.folderId = this.fragment.pathStack.peek();
		this.subject = subject;
		this.nickname = nickname;
		this.partId = partId;
		this.internalDate = internalDate;
	}
	
	@Override
	protected Void doInBackground(Void ... params) {
		error = null;
		try {
			// The cancellation check and the client creation run under the same lock as cancel(),
			// so a cancel either prevents creation or finds webTask set and cancels it.
			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
				webTask = new ECloudStoreClient(nickname);
			}
			webTask.saveAttachment(subject, internalDate, partId, folderId);
		} catch (CancellationException e) {
			// A cancellation is stored as an error too, so onPostExecute shows the failure
			// message.
			error = e;
			e.printStackTrace();
		}  catch (ECloudStoreException e) {
			error = e;
			e.printStackTrace();
        } catch (Exception e) {
			error = e;
		} finally {
            if (webTask != null)
                webTask.cancel();
        }
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.showProgress("正在保存文件...");
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Void param) {
		if(!fragment.destroyed) {
			if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
				fragment.loadingDialog.dismiss();
			if (error != null) {
				PhoneUtils.showMessage(fragment.activity, "转存失败，请重试");
			} else {
				PhoneUtils.showMessage(fragment.activity, "附件已另存至天翼云！");
				// Only a successful save closes the activity; on failure the user stays on the
				// screen and can retry.
				fragment.activity.finish();
			}
		}
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			super.cancel();
			if (webTask != null)
				webTask.cancel();
		}
	}

}
