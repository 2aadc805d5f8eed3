/*
 * Callbacks for the delete-confirm dialog: cancel does nothing, while confirm removes the task
 * from the transfer manager and from the adapter's rows, then redraws the list and closes the
 * dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class DeleteConfirmListener
  implements DialogClickListener
{

	@Override
	public void cancelClicked(TextView view)
	{
		
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog)
	{
		// Both removals are needed: the manager drops the stored task by id, and items drops the
		// row currently shown.
		parent.adapter.activity.transferManager.deleteTask(parent.task.id);
		parent.adapter.items.remove(parent.task);
		parent.adapter.notifyDataSetChanged();
		
		dialog.dismiss();
	}
	
	DeleteConfirmListener(DeleteClickListener parent){
		this.parent = parent;
	}
	
	final DeleteClickListener parent; 

}
