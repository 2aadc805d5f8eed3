/*
 * Backs one of two transfer lists. In cloud mode it shows upload tasks (transfer type 1), sorted
 * newest first. Otherwise it shows unfinished download tasks followed by every file in the
 * download directory. refresh rebuilds items and recounts the activity's upload or download count,
 * and getView binds each row's name, size, time, and a state icon or progress bar.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.android.transfer.TransferInfo;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.view.MyProgressBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TransferListAdapter extends BaseAdapter {

	final CloudTransManageActivity activity;
	/**
	 * Rebuilt by refresh; DeleteConfirmListener also removes rows from it directly.
	 */
	List<DownloadTask> items = new ArrayList<DownloadTask>();
	/**
	 * Set once in the constructor: true selects the upload list and false the local download list.
	 */
	boolean cloudMode = true;
	
	public TransferListAdapter(CloudTransManageActivity activity, Boolean record, List<DownloadTask> task){
		this.activity = activity;
		cloudMode = record;
		// Before the first fill, every task in the manager whose state is not 4, 2 or 1 is removed
		// from the manager.
		if(activity.transferManager!=null) {
			List<DownloadTask> completedTasks = activity.transferManager.getTasks();
			if(completedTasks.size()>0){
				for(DownloadTask task2:completedTasks){
					int state = task2.state;
					if(state!=4&&state!=2&&state!=1){
						activity.transferManager.removeTask(task2.id);	
					}
				}
			}
		}
		refresh(task);
		activity.uiHandler.sendEmptyMessage(1);
	}
	
	public DownloadTask getTask(int index){
		// Returns null when the list is empty; an index past the end still throws from items.get.
		if (items!=null && !items.isEmpty()) {
			return items.get(index);
		}
		return null;
	}

    public void refresh(List<DownloadTask> task) {

		// Only the count for this adapter's mode is reset and recounted, and the other count is
		// left untouched.
		items.clear();
		if (cloudMode) {
			activity.uploadCount = 0;
		} else {
			activity.downloadCount = 0;
		}
        for(DownloadTask it : task) {
            if(cloudMode) {
                // Example: a type 1 task in state 2 is listed and adds one to uploadCount, while a
                // type 1 task in state 4 is listed but not counted.
                if (it.info.getTransferType()==1) {
    				items.add(it);
    				if (it.state==1||it.state==2) {
    					activity.uploadCount++;
    				}
                }
            } else {
            	if (it.info.getTransferType() != 1) {
					// Finished downloads are left out here; they appear below through the files on
					// disk.
					if (it.state==1||it.state==2) {
						activity.downloadCount++;
					}
					// 本地下载列表不显示已完成的任务
					if (it.state!=4) {
						items.add(it);
					}
				}
            }
        }
		// Each file in downloadDir becomes a finished row with id -1 and state 4, with both byte
		// counts set to the file length and the create time set to lastModified.
		if (!cloudMode) {
			File file = new File(activity.downloadDir);
			if (file!=null) {
				// listFiles returns null when the directory is missing or unreadable, and then
				// only task rows are shown.
				File[] files = file.listFiles();
				if (files!=null && files.length>0) {
					for (File f : files) {
						//下载表中未记录的文件即为已完成的任务
						TransferInfo info = new LocalFileTransferInfo(TransferListAdapter.this,0);
						//设置文件的创建时间
						info.setCompletedBytes(f.length());
						info.setTotalBytes(f.length());
						info.setCreateTime(f.lastModified());
				        DownloadTask task1 = new DownloadTask(-1L, 4, f.getName(), info, null);
		
						items.add(task1);
					}
				}
			}
		} else {
			// 排序（按照下载时间排序）
			Collections.sort(items, new TaskSortComparator(activity));
		}
	}

	@Override
	public int getCount() {
		return items!=null&&!items.isEmpty()? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return getTask(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row built from a file on disk reports id -1.
		return items.get(index).id;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {

		DownloadTask task = getTask(index);
		// A recycled view is reused; its holder is taken from the view's tag or is built by
		// looking up each child view.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(LayoutIds.etrans_files_item, parent, false);
		}
		TransferViewHolder viewHolder = (TransferViewHolder) v.getTag();
		if (viewHolder == null) {
			viewHolder = new TransferViewHolder(this);
			viewHolder.fileIcon = (ImageView) v.findViewById(ViewIds.iv_fileType);
			viewHolder.fileName = (TextView) v.findViewById(ViewIds.tv_fileName);
			viewHolder.fileSize = (TextView) v.findViewById(ViewIds.tv_fileSize);
			viewHolder.createTime = (TextView) v.findViewById(ViewIds.tv_fileCreateTime);
			viewHolder.stateIcon = (ImageView) v.findViewById(ViewIds.iv_fileState);
			viewHolder.progressBar = (MyProgressBarView)v.findViewById(ViewIds.progress_bar);
			viewHolder.propertyView = v.findViewById(ViewIds.tv_file_property);
			viewHolder.taskStateIcon = (ImageView)v.findViewById(ViewIds.task_state_iv);
		}

		viewHolder.fileIcon.setImageResource(ECloudAttachmentManageFragment.getFileIcon(task.fileName));
		String fileName = task.fileName;
		// Names longer than 20 characters keep the first 11 and last 10 characters around "...".
		// Example: a 30-character name becomes 11 + 3 + 10 = 24 characters.
		fileName = fileName.length()> 20 ? fileName.substring(0, 11) + "..." +fileName.subSequence(fileName.length() - 10, fileName.length()) : fileName;
		viewHolder.fileName.setText(fileName);
		viewHolder.fileSize.setText(ECloudAttachmentManageFragment.formatSize(task.info.getTotalBytes()));
		viewHolder.createTime.setText(CloudTransManageActivity.formatTime(task.info.getCreateTime()));
		
        // A new listener is bound each time, so that on a recycled view it refers to this row's
        // task.
        viewHolder.stateIcon.setOnClickListener(new DeleteClickListener(this, task));
		
		// Views are recycled, so the defaults are reset for every row (both icons visible,
		// progress bar hidden) before the state switch overrides them.
		viewHolder.stateIcon.setVisibility(View.VISIBLE);
		viewHolder.taskStateIcon.setVisibility(View.VISIBLE);
		viewHolder.progressBar.setVisibility(View.GONE);
		
        // States 0, 1, 3 and 5 show the waiting icon. State 2 replaces the state icon with the
        // progress bar. State 4 shows the finished icon and hides the delete icon.
        switch (task.state) {
		case 0:
			viewHolder.taskStateIcon.setImageResource(DrawableRes.state_waiting);
			viewHolder.taskStateIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			viewHolder.taskStateIcon.setImageResource(DrawableRes.state_waiting);
			break;
		case 3:
			viewHolder.taskStateIcon.setImageResource(DrawableRes.state_waiting);
			viewHolder.taskStateIcon.setVisibility(View.VISIBLE);
			break;
		case 5:
			viewHolder.taskStateIcon.setImageResource(DrawableRes.state_waiting);
			break;
		case 2:
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.taskStateIcon.setVisibility(View.GONE);
			if (task!=null) {
				long complete = task.info.getCompletedBytes();
				long total = task.info.getTotalBytes();
				System.out.println("complete="+complete+";total="+total);
				// The percentage is computed in long arithmetic before the int cast: 512 of 2048
				// bytes gives 51200 / 2048 = 25. A total of zero leaves the bar unchanged.
				if (total>0) {
					int percent = (int)(complete*100/total);
					viewHolder.progressBar.setProgress(percent);
				}
			}
			break;
		case 4:
			viewHolder.taskStateIcon.setImageResource(DrawableRes.state_finish);
			viewHolder.stateIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return v;
	}
	
}
