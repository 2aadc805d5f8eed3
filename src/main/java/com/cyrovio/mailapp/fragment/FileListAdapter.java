/*
 * Feeds the fragment's items list to a list view, reading it live on every call, and leaves
 * building each row to the fragment's getListItemView.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class FileListAdapter extends BaseAdapter {
    final ECloudAttachmentManageFragment fragment;

    FileListAdapter(ECloudAttachmentManageFragment attachmentFragment) {
        this.fragment = attachmentFragment;
    }

    public TransferItem getEntry(int pos) {
        return fragment.items.get(pos);
    }

    public int getCount() {
        return fragment.items.size();
    }

    public Object getItem(int pos) {
        return getEntry(pos);
    }

    /**
     * The position is used as the id, so ids change when the list is reordered or refilled.
     */
    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        return fragment.getListItemView(pos, convertView, parent);
    }

}
