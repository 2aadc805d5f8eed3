/*
 * Holds the child views of one transfer row so that getView can fill them without looking them up
 * again, and keeps the adapter that built it.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.view.MyProgressBarView;

class TransferViewHolder {

	public ImageView fileIcon;
	public TextView fileName;
	public TextView fileSize;
	public TextView createTime;
	public ImageView stateIcon;
	public MyProgressBarView progressBar;
	public View propertyView;
	public ImageView taskStateIcon;
	final TransferListAdapter adapter;
	
	TransferViewHolder(TransferListAdapter adapter){
		this.adapter = adapter;
	}
	
}
