/*
 * An index item whose reset switches the fragment between BROWSER and SELECTER modes. It shows the
 * batch bar when entering SELECTER and hides it when going back. Any mode other than BROWSER is
 * treated as selection and switches back to BROWSER.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;

class ModeToggleView extends ContextIndexItem {
    final ECloudAttachmentManageFragment fragment;

    ModeToggleView(ECloudAttachmentManageFragment attachmentFragment, Context context, int data) {
        super(context, data);
        this.fragment = attachmentFragment;
    }

    @Override
    public void reset() {
        if (fragment.mode == ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER) {
            fragment.showBatchBar();
            fragment.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.SELECTER);
        } else {
            fragment.hideBatchBar();
            fragment.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER);
        }
    }
}
