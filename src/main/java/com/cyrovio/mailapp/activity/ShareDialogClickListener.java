/*
 * Builds and shows a share dialog on the more-options screen. The share text is read once from
 * resources and handed, with the dialog, to each of the three buttons for text message, other apps
 * and mail, so each button can close the dialog and share the same text. The dialog closes on back
 * or on a touch outside it.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.StyleIds;
import com.cyrovio.mailapp.ViewIds;

class ShareDialogClickListener implements View.OnClickListener {
    final MenuMoreActivity activity;

    ShareDialogClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        String shareContent = this.activity.getResources().getString(StringRes.app_share_content);
        Dialog shareDialog = new Dialog(this.activity, StyleIds.myDialog);

        // Inflated with a null parent, so the layout root's own size parameters are not applied;
        // the width is set on the window further down.
        View view = this.activity.getLayoutInflater().inflate(LayoutIds.share189_layout, null);

        ImageButton smsButton = (ImageButton) view.findViewById(ViewIds.share_sms);
        smsButton.setOnClickListener(new ShareSmsClickListener(this, shareDialog, shareContent));

        ImageButton otherButton = (ImageButton) view.findViewById(ViewIds.share_else);
        otherButton.setOnClickListener(new ShareElseClickListener(this, shareDialog, shareContent));

        ImageButton mailButton = (ImageButton) view.findViewById(ViewIds.share_mail);
        mailButton.setOnClickListener(new ShareMailClickListener(this, shareDialog, shareContent));

        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        shareDialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        dm = this.activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layout = shareDialog.getWindow().getAttributes();

        // Width is 280 density-independent pixels converted to pixels: at density 2.0 this gives
        // 560 px, at 1.5 it gives 420 px; height wraps the content.
        layout.width = Math.round(dm.density * 280f);
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        shareDialog.getWindow().setAttributes(layout);
    }
}
