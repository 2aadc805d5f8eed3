/*
 * Toggles the advanced server section of the form and moves focus and the soft keyboard to a
 * matching field. Hiding the section focuses the name field for an existing account, or the user
 * or password field for a new one. Showing it focuses the server field with the cursor at the end.
 * isFormVisible is flipped after each click.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cn21.android.utils.MailboxConfig;
import com.cn21.android.utils.MailboxConfigs;

class ToggleInputClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	ToggleInputClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isFormVisible true means the advanced section is currently shown and is about to be
        // hidden.
        if(activity.isFormVisible)
        {
            activity.advancedHolder.setVisibility(View.GONE);
            activity.advancedHolder.clearFocus();

            if (activity.accountUuid != null)
            {
                activity.nameEdit.requestFocus();
                mgr.showSoftInput(activity.nameEdit, 0);
            }
            else
            {
                // The typed user name is trimmed and lowercased before it is compared with the
                // configured email for mailboxId, so ' Abc' equals a configured 'abc' and focus
                // goes to the user field.
                String account = activity.userEdit.getText().toString().trim().toLowerCase();
                MailboxConfig accountItem = MailboxConfigs.load(activity.getApplicationContext()).get(activity.mailboxId);
                String accountName = accountItem.email;
                // Once the user name was changed, focus the field the user last worked in
                if(account != null && !account.equals("") && !account.equals(accountName))
                {
                    // With no recorded focusedField, or with a value other than the two names
                    // checked, no field gets focus.
                    if(!TextUtils.isEmpty(activity.focusedField)) {
                        if(activity.focusedField.equals("mail_setuser")) {
                            activity.userEdit.requestFocus();
                            mgr.showSoftInput(activity.userEdit, 0);
                        } else if (activity.focusedField.equals("mail_setpwd")){
                            activity.passwordEdit.requestFocus();
                            mgr.showSoftInput(activity.passwordEdit, 0);
                        }
                    }
                }
                else
                {
                    // An empty or unchanged user name sends focus back to the user field.
                    activity.userEdit.requestFocus();
                    mgr.showSoftInput(activity.userEdit, 0);
                }
            }
        }
        else
        {
            activity.advancedHolder.setVisibility(View.VISIBLE);
            activity.serverEdit.requestFocus();
            activity.serverEdit.setSelection(activity.serverEdit.getText().toString().length());
            mgr.showSoftInput(activity.serverEdit, 0);
        }
        activity.isFormVisible = !activity.isFormVisible;
	}

}
