/*
 * Orders DownloadTask lists by their info's create time, newest first.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.transfer.DownloadTask;

import java.util.Comparator;

class TaskSortComparator implements Comparator
{

  final CloudTransManageActivity activity;

  public int compare(Object o1, Object o2)
  {
    return compareTasks((DownloadTask)o1, (DownloadTask)o2);
  }

  public int compareTasks(DownloadTask o1, DownloadTask o2){
	  // Example: for create times 100 and 200, compareTasks(task100, task200) returns 1, so the
	  // task with time 200 sorts ahead; equal times return 0.
	  return (o2.info.getCreateTime() == o1.info.getCreateTime())?0:((o2.info.getCreateTime() > o1.info.getCreateTime())?1:-1);  
  }

  TaskSortComparator(CloudTransManageActivity activity)
  {
    this.activity = activity;
  }
}
