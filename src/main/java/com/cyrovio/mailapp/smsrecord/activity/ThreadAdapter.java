/*
 * Binds each group row of the thread cursor. It shows the display name (or the addressee when the
 * name is empty), the send date, two ellipsized lines of the body, a message count, and a checkbox
 * shown only in select mode. Checkbox clicks write into the activity's checkStates at the row's
 * cursor position, so rows and check entries line up by position.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;

class ThreadAdapter extends CursorAdapter {

	private LayoutInflater inflater = null;
	
	final SmsThreadActivity activity;
	
	public ThreadAdapter(SmsThreadActivity activity, Context context, Cursor cursor) {
		super(context, cursor);
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView receiver = (TextView) view.findViewById(ViewIds.thread_receiver);
		TextView sendDate = (TextView) view.findViewById(ViewIds.thread_send_date);
		TextView body = (TextView) view.findViewById(ViewIds.thread_content);
		TextView num = (TextView) view.findViewById(ViewIds.thread_send_num);
		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.thread_check);

		// The count is read from column index 1 rather than by name, so the group query must keep
		// it at that index.
		int count = cursor.getInt(1);
		String disName =cursor.getString(cursor.getColumnIndex("display_name"));
		String name = TextUtils.isEmpty(disName) ? cursor
				.getString(cursor.getColumnIndex("addressee")) : disName;
		long date = cursor.getLong(cursor.getColumnIndex("sendate"));
		String content = cursor.getString(cursor.getColumnIndex("body"));

		receiver.setText(name);

		SimpleDateFormat nowYearFormat = new SimpleDateFormat("yyyy");
		String nowYear = nowYearFormat.format(new Date(System
				.currentTimeMillis()));
		// Only the years are compared: a date in the current year shows month and day, while an
		// older one also shows the year.
		String temp = nowYearFormat.format(new Date(date));
		temp = nowYear.equals(temp) ? "MM月 dd日" : "yyyy年MM月 dd日";
		sendDate.setText(new SimpleDateFormat(temp)
				.format(new Date(date)));
		
		body.setLines(2);
		body.setEllipsize(TextUtils.TruncateAt.END);
		body.setText(content);

		// A count of 0 or 1 hides the badge; 2 or more shows the number.
		if (count <= 1) {
			num.setVisibility(View.GONE);
		}else {
			num.setVisibility(View.VISIBLE);
			num.setText(String.valueOf(count));
		}
		
		// The no-op listener goes on first. Select mode then replaces it with a CheckClickListener
		// bound to this position, and normal mode clears it and hides the box.
		checkBox.setOnClickListener(new NoOpClickListener(this));
		if (activity.selectMode) {
			int position = cursor.getPosition();
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(activity.checkStates.get(position));
			checkBox.setOnClickListener(new CheckClickListener(this, position));
		}else {
			checkBox.setVisibility(View.GONE);
			checkBox.setOnClickListener(null);
		}
	}

	@Override
	public long getItemId(int position) {
		if (mDataValid && mCursor != null) {
            if (mCursor.moveToPosition(position)) {
                return mCursor.getLong(mRowIDColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup arg2) {
		return inflater.inflate(LayoutIds.sms_history_thread_item, arg2,false);
	}

}
