/*
 * Background task that turns a list of content URIs into queued uploads for one cloud folder.
 * doInBackground first waits for the shared session to be ready. It then resolves each URI to a
 * file path through the fragment, adds an upload task to the transfer manager and enqueues it.
 * onPostExecute unregisters the task from the cloud client unless the fragment is destroyed.
 */
package com.cyrovio.mailapp.fragment;

import android.net.Uri;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.session.EcloudSession;

import java.io.IOException;
import java.util.ArrayList;

class UploadFilesTask extends AsyncFramework<Void, Void, Void> {
	final ECloudAttachmentManageFragment fragment;
	
	private long uploadFolderId;
	private ArrayList<Uri> uris;
	
	public UploadFilesTask(ECloudAttachmentManageFragment fragment, long folderId,
			ArrayList uris) {
		super();
		this.fragment = fragment;
		uploadFolderId = folderId;
		this.uris = uris;
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 等待云会话就绪
		while(!EcloudSession.getInstance().getState().isReady()) {
			
		}
		try {

			// A null or empty list adds nothing. Because the try surrounds the loop, an exception
			// on one URI stops the remaining ones.
			if(uris != null && !uris.isEmpty()) {
				for(Uri uri : uris) {
					String path = fragment.getPathFromUri(uri);
					if (path == null) {
						continue;
					}
					// Takes the text after the last slash, e.g. /sdcard/docs/a.pdf gives a.pdf; a
					// path without a slash is used whole, since lastIndexOf returns -1.
					String fileName = path.substring(path.lastIndexOf("/")+1);
					
		            // 添加上传任务, 返回任务 id
		            long taskId = fragment.transferManager.addUploadTask(uploadFolderId,path, fileName);
		            // 添加到等待队列
		            if(taskId>0) {
		            fragment.transferManager.enqueue(taskId);
		            
		    		
		            }
				}
			}
		} catch(IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if(!fragment.isDestroyed()) {
			fragment.getCloudClient().removeTask(this);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
