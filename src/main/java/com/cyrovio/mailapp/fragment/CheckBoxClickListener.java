package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Recounts the selection after a row's checkbox is tapped; when every row is selected the
 * select-all label turns to "反选".
 */
class CheckBoxClickListener implements View.OnClickListener {
    final ECloudAttachmentManageFragment fragment;

    CheckBoxClickListener(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.recountSelection();
        TextView label = fragment.isSelectMode() ? fragment.writeSelectText : fragment.batchSelectText;
        if (label != null && fragment.selectedCount > 0 && fragment.selectedCount == fragment.items.size()) {
            label.setText("反选");
        }
    }
}
