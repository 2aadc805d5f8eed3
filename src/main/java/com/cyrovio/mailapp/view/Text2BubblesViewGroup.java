package com.cyrovio.mailapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.fsck.k9.mail.Address;

import java.util.ArrayList;

/**
 * A recipient field: each address is a bubble, the text field comes last. Typing a separator
 * (, ; space or Enter) or leaving the field turns the typed text into a bubble; a tap selects a
 * bubble, a second tap (or Backspace in the empty field) removes it, a long press edits it. The
 * addresses' text may not exceed remainingLength characters in all.
 */
public class Text2BubblesViewGroup extends ViewGroup {
	int remainingLength = 1000;
	int selectedIndex = -1;
	ArrayList<Address> addressList = new ArrayList<Address>();
	MultiAutoCompleteTextView inputEdit;
	boolean inputEmpty = true;
	String hintText;
	OnItemsChangedListener itemsChangedListener;

	public Text2BubblesViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
		hintText = a.getString(0) == null ? "" : a.getString(0);
		a.recycle();
		inputEdit = new MultiAutoCompleteTextView(context);
		inputEdit.setBackgroundDrawable(null);
		inputEdit.setHint(hintText);
		inputEdit.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		inputEdit.setOnKeyListener(new BubbleKeyListener(this));
		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					commitInput();
				}
			}
		});
		inputEdit.addTextChangedListener(new android.text.TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(android.text.Editable s) {
				String text = s.toString();
				if (text.length() > 0 && ",; \n".indexOf(text.charAt(text.length() - 1)) >= 0) {
					commitInput();
				}
				inputEmpty = inputEdit.length() == 0;
			}
		});
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				commitInput();
				return true;
			}
		});
		addView(inputEdit);
	}

	public MultiAutoCompleteTextView getMultiAutoCompleteTextView() {
		return inputEdit;
	}

	public void setOnItemsChangedListener(OnItemsChangedListener listener) {
		itemsChangedListener = listener;
	}

	/** The addresses of the bubbles and of any text not yet turned into a bubble. */
	public Address[] getAddresses() {
		commitInput();
		return addressList.toArray(new Address[addressList.size()]);
	}

	public void addAddress(Address address) {
		LinearLayout bubble = (LinearLayout) LayoutInflater.from(getContext()).inflate(LayoutIds.bubble_buttom, this, false);
		TextView text = (TextView) bubble.findViewById(ViewIds.bubble_btn);
		int position = addressList.size();
		addressList.add(address);
		addView(bubble, position);
		bubble.setOnClickListener(new BubbleClickListener(this, bubble, text));
		updateBubble(address, position);
		inputEdit.setHint("");
	}

	/** The addresses a typed or pasted text stands for: a phone number means its 189 mailbox. */
	Address[] parseInput(String text) {
		Address[] parsed = Address.parse(PhoneUtils.isPhoneNumber(text) ? PhoneUtils.formatNumber(text) + "@189.cn" : text);
		return parsed.length > 0 ? parsed : new Address[] { new Address(text.trim()) };
	}

	void commitInput() {
		String text = inputEdit.getText().toString();
		if (!TextUtils.isEmpty(text.replaceAll("[,; \n]", ""))) {
			inputEdit.setText("");
			for (Address address : parseInput(text)) addAddress(address);
			if (itemsChangedListener != null) {
				itemsChangedListener.onChanged();
			}
		}
	}

	/** Shows address in the bubble at position and charges its length to the limit. */
	void updateBubble(Address address, int position) {
		addressList.set(position, address);
		TextView text = (TextView) getChildAt(position).findViewById(ViewIds.bubble_btn);
		text.setText(address.toFriendly());
		text.setTag(address);
		getChildAt(position).setOnLongClickListener(newLongClickListener(address, position));
		remainingLength -= address.toString().length();
		setLimitText(remainingLength);
		requestLayout();
	}

	View.OnLongClickListener newLongClickListener(Address address, int position) {
		return new BubbleLongClickListener(this, address, position);
	}

	void selectBubble(int index) {
		for (int i = 0; i < getChildCount() - 1; i++) {
			getChildAt(i).findViewById(ViewIds.bubble_btn).setBackgroundResource(
					i == index ? DrawableRes.bubble_btn_bg_p : DrawableRes.bubble_btn_bg4correct);
		}
	}

	/** Recipients of a message that will be encrypted (to keyIds) are shown in bold. */
	public void updateEncryptionState(long[] keyIds, boolean encrypted) {
		for (int i = 0; i < getChildCount() - 1; i++) {
			((TextView) getChildAt(i).findViewById(ViewIds.bubble_btn)).setTypeface(null,
					encrypted ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	/** The text field takes at most length more characters. */
	void setLimitText(int length) {
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Math.max(length, 0)) });
	}

	void showEditDialog(Context context, Address address, int position) {
		DialogHelper.showInputDialog(context, "编辑收件人", address.getAddress(), -1, null, null,
				new AddressInputDialogListener(this, context, address.getAddress(), address, position));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int height = flow(width, false);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Lays the children out in rows; the text field fills the rest of the last row (or a new one). */
	private int flow(int width, boolean place) {
		int x = 0, y = 0, rowHeight = 0;
		int minInput = width / 3;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			boolean input = i == getChildCount() - 1;
			if (!place) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			int w = input ? Math.max(minInput, child.getMeasuredWidth()) : child.getMeasuredWidth();
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (input) {
				w = width - x;
				if (!place) {
					child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				}
			}
			if (place) {
				child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w,
						getPaddingTop() + y + child.getMeasuredHeight());
			}
			x += w;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		return y + rowHeight;
	}
}
