/*
 * Supplies the rows of the directory list from activity.selectedItems, reusing recycled rows
 * through a FileItemViewHolder stored as the view's tag. Directories show a folder icon and their
 * name only. Files show a type icon, their formatted size and their last-modified time. getView
 * builds each row with buildRow and then hides the checkbox for every non-null entry.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;

import java.sql.Date;

class FileListAdapter extends BaseAdapter {
    final Mail189SetsaveDirActivity activity;

    FileListAdapter(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
        this.activity = mail189SetsaveDirActivity;
    }

    public View buildRow(int position, View view, ViewGroup parent) {
        FileItemViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; the holder kept in the tag makes
        // the lookups unnecessary when the row is recycled.
        if (view == null) {
            viewHolder = new FileItemViewHolder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(LayoutIds.ecloud_fragment_item, parent, false);
            viewHolder.checkBox = (CheckBox) view.findViewById(ViewIds.cb_fileSelect);
            viewHolder.icon = (ImageView) view.findViewById(ViewIds.iv_fileType);
            viewHolder.fileName = (TextView) view.findViewById(ViewIds.tv_fileName);
            viewHolder.fileSize = (TextView) view.findViewById(ViewIds.tv_fileSize);
            viewHolder.createTime = (TextView) view.findViewById(ViewIds.tv_fileCreateTime);

            view.setTag(viewHolder);
        } else {
            // A recycled row always carries the holder set when it was first inflated.
            viewHolder = (FileItemViewHolder) view.getTag();
        }

        FileEntry entry = getEntry(position);

        if (entry != null) {
            if (entry.file.isDirectory()) {
                String fileName = entry.file.getName();

                // An empty name is written as an empty string, so a recycled row never keeps the
                // previous entry's name.
                if (!TextUtils.isEmpty(fileName)) {
                    viewHolder.fileName.setText(fileName);
                } else {
                    viewHolder.fileName.setText("");
                }
                //如果为文件夹，则不显示size和时间
                viewHolder.fileSize.setVisibility(View.GONE);
                viewHolder.createTime.setVisibility(View.GONE);

                viewHolder.icon.setImageResource(DrawableRes.cloud_folder_pic);
            } else {
                viewHolder.icon.setImageResource(ECloudAttachmentManageFragment.getFileIcon(entry.file.getName()));

                String fileName = entry.file.getName();

                if (!TextUtils.isEmpty(fileName)) {
                    viewHolder.fileName.setText(fileName);
                } else {
                    viewHolder.fileName.setText("");
                }

                //格式化文件大小
                viewHolder.fileSize.setText(ECloudAttachmentManageFragment.formatSize(entry.file.length()));
                viewHolder.fileSize.setVisibility(View.VISIBLE);
                viewHolder.createTime.setVisibility(View.VISIBLE);

                //格式化时间
                String formatTime = Mail189SetsaveDirActivity.formatDate(new Date(entry.file.lastModified()));

                if (!TextUtils.isEmpty(formatTime)) {
                    viewHolder.createTime.setText(formatTime);
                } else {
                    viewHolder.createTime.setText("");
                }
            }
        }

        return view;
    }

    public FileEntry getEntry(int position) {
        // Position indexes selectedItems directly, so it must be below getCount.
        return activity.selectedItems.get(position);
    }

    @Override
    public int getCount() {
        return activity.selectedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = buildRow(position, view, parent);
        FileItemViewHolder viewHolder = (FileItemViewHolder) view.getTag();
        if (getEntry(position) != null) {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        return view;
    }
}
