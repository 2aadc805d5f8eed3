/*
 * Keeps a row's TransferItem selection flag in step with its checkbox and, on checking, records
 * that item as the fragment's current target; files and folders differ only in which type
 * item.data is cast to and in the dirty flag set.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.CompoundButton;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;

class SelectionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ECloudAttachmentManageFragment fragment;
    final TransferItem item;

    SelectionCheckedChangeListener(ECloudAttachmentManageFragment fragment,
            TransferItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before branching so the flag follows both check and uncheck.
        item.selected = isChecked;

        // item.folder must match the real type of item.data, otherwise the casts below throw
        // ClassCastException.
        if (!item.folder) {
            if (isChecked) {
                // The most recently checked item wins; unchecking never clears these fields.
                fragment.currentFolderName = ((File) item.data)._name;
                fragment.currentFolderId = ((File) item.data)._id;

                // False for a file here, true for a folder in the branch below.
                fragment.dirty = false;
            } else {
                // Unchecking resets the label of the select-all control that belongs to the active
                // mode; if neither mode is active, no label changes.
                if (fragment.isSelectMode()) {
                    fragment.writeSelectText.setText("全选");
                } else if (fragment.isNormalMode()) {
                    fragment.batchSelectText.setText("全选");
                }
            }
        } else {
            if (isChecked) {
                fragment.currentFolderName = ((Folder) item.data)._name;
                fragment.currentFolderId = ((Folder) item.data)._id;

                fragment.dirty = true;
            } else {
                if (fragment.isSelectMode()) {
                    fragment.writeSelectText.setText("全选");
                } else if (fragment.isNormalMode()) {
                    fragment.batchSelectText.setText("全选");
                }
            }
        }
    }
}
