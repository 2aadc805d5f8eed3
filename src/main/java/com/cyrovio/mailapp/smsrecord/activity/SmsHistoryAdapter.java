/*
 * Cursor adapter for the SMS history list. newView inflates the row layout, and bindView fills it
 * from the current cursor row with the recipient, send date and body. In select mode each row's
 * checkbox is shown and follows the activity's checkStates, indexed by cursor position, and clicks
 * write back through CheckBoxClickListener. getItemId reads the row id column for a position by
 * moving the same cursor, which is why DeleteSmsTask collects its ids on the UI thread.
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

class SmsHistoryAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    
    final SmsHistoryActivity activity;
    
    public SmsHistoryAdapter(SmsHistoryActivity activity, Context context, Cursor c) {
        super(context, c);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView thread_receiver = (TextView) view.findViewById(ViewIds.thread_receiver);
        TextView thread_send_date = (TextView) view.findViewById(ViewIds.thread_send_date);
        TextView thread_content = (TextView) view.findViewById(ViewIds.thread_content);
        TextView thread_send_num = (TextView) view.findViewById(ViewIds.thread_send_num);
        CheckBox thread_check = (CheckBox) view.findViewById(ViewIds.thread_check);
        
        String data = cursor.getString(cursor.getColumnIndex("display_name"));
        // 显示联系人的名字，如果联系人没有名字显示addressee
        if (TextUtils.isEmpty(data)) {
            data = cursor.getString(cursor.getColumnIndex("addressee"));
        }
        String receiver = data;
        // sendate is read as milliseconds since the epoch, since it goes straight into Date.
        long sendTime = cursor.getLong(cursor.getColumnIndex("sendate"));
        String content = cursor.getString(cursor.getColumnIndex("body"));
        
        // receiver
        thread_receiver.setText(receiver);
        // date "MM月 dd日" 或 "yyyy年MM月 dd日"
        String datePattern = "";
        // Only the four-digit years of now and of the send time are compared, in the default time
        // zone. A message from the current year shows month and day only, while one from an
        // earlier year also shows the year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        if (sdf.format(new Date(System.currentTimeMillis())).equals(
                sdf.format(new Date(sendTime)))) {
            datePattern = "MM月 dd日";
        } else {
            datePattern = "yyyy年MM月 dd日";
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat(datePattern);
        thread_send_date.setText(sdf1.format(new Date(sendTime)));
        // body
        thread_content.setText(content);
        // The send count view is hidden for every row in this list.
        thread_send_num.setVisibility(View.GONE);
        thread_check.setOnClickListener(new CheckBoxNoOpListener(this));
        
        if (activity.selectMode) {
            // The cursor position equals the list position, so this index matches the positions
            // that the delete actions pass on and that DeleteSmsTask later removes.
            int pos = cursor.getPosition();
            
            thread_check.setVisibility(View.VISIBLE);
            
            // While select mode is on, checkStates must have an entry for every cursor position.
            thread_check.setChecked(activity.checkStates.get(pos));
            // The new listener captures this row's position, so a recycled view is always tied to
            // the row it now shows.
            thread_check.setOnClickListener(new CheckBoxClickListener(this, pos));
        } else {
            // Outside select mode the checkbox is hidden and has no listener.
            thread_check.setVisibility(View.GONE);
            thread_check.setOnClickListener(null);
        }
    }
    
    @Override
    public long getItemId(int position) {
        // mDataValid, mCursor and mRowIDColumn are CursorAdapter's own fields. The return value 0
        // stands for an invalid cursor or a position that cannot be reached.
        if (mDataValid && mCursor != null) {
            // moveToPosition leaves the shared cursor on this row afterward.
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
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself.
        return inflater.inflate(LayoutIds.sms_history_thread_item, parent, false);
    }
}
