package com.cyrovio.mailapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/** The app's dialogs: confirm, input, list and loading. Several names are the same dialog. */
public class DialogHelper {

	/** Not yet shown. A null no-text leaves out the cancel button. */
	public static Dialog createConfirmDialog(Context context, String title, String message, String yes, String no,
			DialogClickListener listener) {
		return build(context, title, message, null, yes, no, listener);
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, String yes, String no,
			DialogClickListener listener) {
		Dialog dialog = createConfirmDialog(context, title, message, yes, no, listener);
		dialog.show();
		return dialog;
	}

	public static Dialog showConfirm(Context context, String title, String message, String yes, String no,
			DialogClickListener listener) {
		return showConfirmDialog(context, title, message, yes, no, listener);
	}

	public static Dialog showAlertDialog(Context context, String title, String message, String yes, String no,
			DialogClickListener listener) {
		return showConfirmDialog(context, title, message, yes, no, listener);
	}

	public static Dialog showDialog(Context context, String title, String message, String yes, String no,
			DialogClickListener listener) {
		return showConfirmDialog(context, title, message, yes, no, listener);
	}

	public static Dialog showUpgradeDialog(Context context, String title, String message, String yes, String no,
			DialogClickListener listener) {
		return showConfirmDialog(context, title, message, yes, no, listener);
	}

	/** A text field preset to text; maxLength < 0 means no limit; null button texts mean 确定/取消. */
	public static Dialog showInputDialog(Context context, String title, String text, int maxLength, String yes,
			String no, DialogClickListener listener) {
		EditText input = new EditText(context);
		input.setSingleLine();
		if (maxLength >= 0) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		input.setText(text);
		input.setSelection(input.length());
		Dialog dialog = build(context, title, null, input, yes == null ? "确定" : yes, no == null ? "取消" : no, listener);
		dialog.show();
		return dialog;
	}

	public static Dialog showInput(Context context, String title, String text, int maxLength, String yes, String no,
			DialogClickListener listener) {
		return showInputDialog(context, title, text, maxLength, yes, no, listener);
	}

	public static Dialog showDialog(Context context, String title, String text, int maxLength, String yes, String no,
			DialogClickListener listener) {
		return showInputDialog(context, title, text, maxLength, yes, no, listener);
	}

	public static Dialog showListDialog(Context context, String title, boolean showTitle, List<?> items,
			ContextMenuListener listener) {
		return ContextMenuDialog.show(context, title, showTitle, items, listener);
	}

	public static Dialog showList(Context context, String title, boolean showTitle, List<?> items,
			ContextMenuListener listener) {
		return showListDialog(context, title, showTitle, items, listener);
	}

	public static LoadingDialog showLoadingDialog(Context context, String message) {
		LoadingDialog dialog = new LoadingDialog(context, message);
		dialog.show();
		return dialog;
	}

	public static LoadingDialog showLoading(Context context, String message) {
		return showLoadingDialog(context, message);
	}

	public static LoadingDialog showProgressDialog(Context context, String message) {
		return showLoadingDialog(context, message);
	}

	public static LoadingDialog showProgress(Context context, String message) {
		return showLoadingDialog(context, message);
	}

	public static LoadingDialog createLoadingDialog(Context context, String message) {
		return showLoadingDialog(context, message);
	}

	public static LoadingDialog createProgressDialog(Context context, String message) {
		return showLoadingDialog(context, message);
	}

	public static LoadingDialog create(Context context, int messageId) {
		return showLoadingDialog(context, context.getString(messageId));
	}

	private static Dialog build(Context context, String title, String message, final EditText input, String yes,
			String no, final DialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setView(input).setPositiveButton(yes, null);
		if (no != null) {
			builder.setNegativeButton(no, null);
		}
		final AlertDialog dialog = builder.create();
		dialog.create();
		final Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		ok.setOnClickListener(new DialogYesClickListener(listener, input, ok, dialog));
		final Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		cancel.setOnClickListener(new DialogCancelClickListener(listener, cancel, dialog));
		return dialog;
	}
}
