/*
 * Switches the search panel as the user types: non-empty text shows the group list, hides the tips
 * and labels the subject and sender buttons with the text, while empty text hides the list and
 * shows the tips.
 */
package com.cyrovio.mailapp.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyrovio.mailapp.StringRes;

class SearchTextWatcher
    implements TextWatcher
{

    final MessageListFragment fragment;

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        // The whole field is read rather than the changed span, so the labels always show the full
        // current text.
        String text = this.fragment.searchEditText.getText().toString();
        if (!com.fsck.k9.helper.StringUtils.isNullOrEmpty(text))
        {
            this.fragment.groupListView.setVisibility(View.VISIBLE);
            this.fragment.searchTipsView.setVisibility(View.GONE);
            // Each label is the localized prefix followed by the text in quotes: typing abc yields
            // the prefix then "abc".
            this.fragment.searchSubjectButton.setText((new StringBuilder()).append(this.fragment.getResources().getString(StringRes.sort_by_subject)).append("\"").append(text).append("\"").toString());
            this.fragment.searchSenderButton.setText((new StringBuilder()).append(this.fragment.getResources().getString(StringRes.sort_by_sender)).append("\"").append(text).append("\"").toString());
        } else
        {
            if (this.fragment.searchMode);
            this.fragment.groupListView.setVisibility(View.GONE);
            this.fragment.searchTipsView.setVisibility(View.VISIBLE);
        }
    }

    SearchTextWatcher(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
