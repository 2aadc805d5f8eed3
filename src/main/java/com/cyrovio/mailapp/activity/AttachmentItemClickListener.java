/*
 * Handles taps on two attachment lists. The first listener looks up the tapped AttachmentInfo in
 * the activity's adapter and passes it to onAttachmentClick, together with the row's
 * AttachmentViewHolder from the view tag. The compose listener shows a short message and stops for
 * inline or selected attachments. An attachment that already has a uri opens in an external
 * viewer; one without a uri first gets a download prompt.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.mail.internet.MimeUtility;

class AttachmentItemClickListener implements
		AdapterView.OnItemClickListener {
	final AttachmentManagementActivity activity;

	AttachmentItemClickListener(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AttachmentInfo attachment = (AttachmentInfo) activity.adapter
				.getItem(position);

		// The adapter must have stored an AttachmentViewHolder as each row view's tag, or this
		// cast fails.
		AttachmentViewHolder holder = (AttachmentViewHolder) view.getTag();

		activity.onAttachmentClick(attachment, holder, true);
	}
}

/**
 * Taps on MessageCompose's attachment list.
 */
class ComposeAttachmentClickListener implements android.widget.AdapterView.OnItemClickListener{
	final MessageCompose compose;
	ComposeAttachmentClickListener(MessageCompose compose){
		this.compose = compose;
	}
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MessageCompose.Attachment attachment = (MessageCompose.Attachment)compose.attachmentAdapter.getItem(arg2);
        if (attachment.inline) {
            Toast.makeText(compose, "天翼云附件不支持打开", Toast.LENGTH_SHORT).show();
            return;
        }
        if (attachment.selected) {
            PhoneUtils.showInfo(compose.context, "该附件正在下载，请稍候...");
            return;
        }
        Uri uri = attachment.uri;
        Log.d("compose", "uri:" + uri);
        // The viewer's MIME type comes from the file name's extension, while attachment.mimeType
        // is only used in the failure message.
        String mime = MimeUtility.getMimeTypeByExtension(attachment.name);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open a content uri that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (null != uri) {
            intent.setDataAndType(uri,
                    mime);

            try {
                compose.startActivity(intent);
            } catch (Exception e) {
                Log.e("k9", "Could not display attachment of type "
                        + attachment.mimeType, e);
                String message = compose.getString(StringRes.message_view_no_viewer,
                        attachment.mimeType);
                Toast toast = Toast.makeText(compose, message, Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            // With no uri yet, the confirm button passes this listener and the attachment to
            // AttachmentDownloadConfirm.
            DialogHelper.showConfirmDialog(compose.context, "附件下载", "查看需要先下载该附件", "下载", "取消",
                    new AttachmentDownloadConfirm(this, attachment));
        }
    }
}
