/*
 * Routes clicks on the contact edit screen by view id: back, cancel, save and the group label.
 * Save checks fields in a fixed order and stops at the first failure, putting an error on that
 * field and moving focus to it. The order is name present, email present, email format, then
 * mobile and phone only when they are filled in. When every check passes, the trimmed form values
 * are written into activity.contact, and a SaveContactTask is started on the app's IO executor and
 * registered with the activity's helper; it adds or updates according to isNewContact.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.text.TextUtils;
import android.view.View;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.fsck.k9.EmailAddressValidator;

import java.util.ArrayList;

/**
 * 
 * @Title: EditContactClickListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:保存按钮点击事件，执行编辑操作
 */

class EditContactClickListener implements View.OnClickListener {
	final MailContactEditActivity activity;

	EditContactClickListener(MailContactEditActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ids that match no branch are ignored.
		if (v.getId() == ViewIds.nav_back) {
			// 返回按钮
			activity.onBackPressed();

		} else if (v.getId() == ViewIds.contact_bottom_btn_first) {
			// 取消按钮
			activity.finish();

		} else if (v.getId() == ViewIds.contact_bottom_btn_second) {
			// 保存按钮
			EmailAddressValidator checkTextView = new EmailAddressValidator();
			// 姓名非空校验
			if (TextUtils.isEmpty(activity.nameEdit.getText().toString()
					.trim())) {
				activity.nameEdit.setError("姓名不能为空");
				activity.nameEdit.requestFocus();
			}
			// 邮箱非空校验
			else if (TextUtils.isEmpty(activity.mailEdit.getText()
					.toString().trim())) {
				activity.mailEdit.setError("邮箱不能为空");
				activity.mailEdit.requestFocus();
			} else if (!checkTextView.isValidAddressOnly(activity.mailEdit.getText()
					.toString().trim())) {
				activity.mailEdit.setError("地址不合法");
				activity.mailEdit.requestFocus();
				// The cursor moves to the end of the text so the user can edit the rejected value
				// in place.
				activity.mailEdit.setSelection(activity.mailEdit
						.getText().length());
			} else if (!TextUtils.isEmpty(activity.mobileEdit.getText())
					&& !PhoneUtils.isMobileNumber(activity.mobileEdit
							.getText().toString().trim())) {
				// Reached only when the mobile field is non-empty and PhoneUtils.isMobileNumber
				// rejects it; an empty mobile field skips this check.
				activity.mobileEdit.setError("手机号码不合法");
				activity.mobileEdit.requestFocus();
				activity.mobileEdit.setSelection(activity.mobileEdit
						.getText().length());
			}
			// 添加电话判断是否合法
			else if (!TextUtils.isEmpty(activity.phoneEdit.getText())
					&& !activity.phoneNumVerify(activity.phoneEdit
							.getText().toString().trim())) {
				// As with mobile, an empty phone field is accepted, and a non-empty one must pass
				// the activity's phoneNumVerify.
				activity.phoneEdit.setError("号码不合法");
				activity.phoneEdit.requestFocus();
				activity.phoneEdit.setSelection(activity.phoneEdit
						.getText().length());
			} else {

				// The contact is written only after every check passes, so a failed check leaves
				// activity.contact unchanged.
				activity.contact
						.setCompany(activity.companyEdit.getText()
								.toString().trim());
				// Each single-value field is stored as a one-element list, so an empty field still
				// gives a list that holds one empty string.
				ArrayList<String> phoneNumList = new ArrayList<String>();
				phoneNumList.add(activity.phoneEdit.getText()
						.toString().trim());
				activity.contact
						.setCompanyPhoneNumber(phoneNumList);

				activity.contact.setDescription(activity.descriptionEdit
						.getText().toString().trim());
				ArrayList<String> phoneNumList2 = new ArrayList<String>();
				phoneNumList2.add(activity.mobileEdit
						.getText().toString().trim());
				activity.contact
						.setGsmNumber(phoneNumList2);

				// Group ids come from the activity, as last set by LoadContactTask or the group
				// dialog's confirm listener.
				activity.contact.setLinkManGroupIdList(activity.groupIds);
				activity.contact.setLinkManName(activity.nameEdit.getText()
						.toString().trim());
				ArrayList<String> mailAddrList = new ArrayList<String>();
				mailAddrList.add(activity.mailEdit.getText()
						.toString().trim());
				activity.contact
						.setMailAddress(mailAddrList);

				// 保存联系人
				activity.getUtilHelper().addTask(
						new SaveContactTask(activity, activity.isNewContact).executeOnExecutor(
								((MailCorpApp) activity.context.getApplicationContext())
										.getIoExecutor(), new LinkManDetail[] { activity.contact }));
			}

		} else if (v.getId() == ViewIds.contact_group_tv) {
			// 分组点击事件
			activity.showGroupDialog();
		}
	}
}
