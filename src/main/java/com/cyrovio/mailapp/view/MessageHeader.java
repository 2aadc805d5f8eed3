package com.cyrovio.mailapp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;

import java.util.Arrays;

/**
 * The header of a shown message: sender (tap the name to add it to the contacts, tap the header
 * for a menu), subject, date, and the recipients, which fold in and out.
 */
public class MessageHeader extends LinearLayout {
	Message message;
	final Contacts contacts;
	View additionalHeadersView;
	private TextView fromView, subjectView, dateView, toView, ccView;
	private OnToggleListener toggleListener;

	/** Adds an address to the phone's contacts through the contacts app. */
	static class Contacts {
		final Context context;

		Contacts(Context context) {
			this.context = context;
		}

		void createContact(Address address) {
			context.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
					.putExtra(ContactsContract.Intents.Insert.EMAIL, address.getAddress())
					.putExtra(ContactsContract.Intents.Insert.NAME, address.getPersonal()));
		}
	}

	public MessageHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		contacts = new Contacts(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fromView = (TextView) findViewById(ViewIds.from);
		subjectView = (TextView) findViewById(ViewIds.subject);
		dateView = (TextView) findViewById(ViewIds.date);
		toView = (TextView) findViewById(ViewIds.message_to_label);
		ccView = (TextView) findViewById(ViewIds.message_cc_label);
		additionalHeadersView = findViewById(ViewIds.additional_headers_view);
		fromView.setMovementMethod(LinkMovementMethod.getInstance());
		setOnClickListener(new HeaderExpandListener(this));
		findViewById(ViewIds.toggle_cc_view).setOnClickListener(new HeaderToggleListener(this));
	}

	void populate(Message message, OnToggleListener listener) {
		this.message = message;
		toggleListener = listener;
		Address[] from = message.getFrom();
		CharSequence sender = from != null && from.length > 0 ? from[0].toFriendly()
				: getContext().getString(StringRes.general_no_sender);
		SpannableString name = new SpannableString(sender);
		name.setSpan(new ContactSpan(this), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		fromView.setText(name);
		String subject = message.getSubject();
		subjectView.setText(subject == null || subject.length() == 0 ? getContext().getString(StringRes.general_no_subject) : subject);
	}

	void setInfo(MessageListItem info) {
		dateView.setText(info.formattedDate);
		toView.setText(info.toText);
		ccView.setText(info.ccText);
		ccView.setVisibility(info.ccText == null || info.ccText.length() == 0 ? View.GONE : View.VISIBLE);
	}

	void handleHeaderClick() {
		DialogHelper.showListDialog(getContext(), null, false,
				Arrays.asList("添加到联系人", "复制发件人地址", additionalHeadersView.getVisibility() == View.VISIBLE ? "隐藏收件人" : "显示收件人"),
				new MenuItemSelectListener(this));
	}

	void performFirstMenuAction() {
		new ContactSpan(this).onClick(this);
	}

	void performSecondMenuAction() {
		Address[] from = message.getFrom();
		if (from != null && from.length > 0) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, from[0].getAddress()));
			Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
		}
	}

	void performThirdMenuAction() {
		if (additionalHeadersView.getVisibility() == View.VISIBLE) {
			collapseHeaders();
		} else {
			expandHeaders();
		}
	}

	void expandHeaders() {
		animateHeaders(new AlphaAnimation(0f, 1f), new ShowAnimationListener(this), true);
	}

	void collapseHeaders() {
		animateHeaders(new AlphaAnimation(1f, 0f), new HideAnimationListener(this), false);
	}

	private void animateHeaders(Animation animation, Animation.AnimationListener listener, boolean open) {
		animation.setDuration(200);
		animation.setAnimationListener(listener);
		additionalHeadersView.setVisibility(View.VISIBLE);
		additionalHeadersView.startAnimation(animation);
		if (toggleListener != null) {
			toggleListener.onToggle(open);
		}
	}
}
