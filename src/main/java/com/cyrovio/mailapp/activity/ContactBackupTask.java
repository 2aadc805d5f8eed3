/*
 * Backs up the phone's contacts in the background. All contact data rows are read in one query
 * ordered by raw contact id, and each run of consecutive rows is folded into one ContactInfo.
 * Contacts are uploaded through ContactSyncManager in batches of ten, then in a final partial
 * batch. The task registers itself with the CloudClient in its constructor and unregisters in
 * onPostExecute or cancel. Failures are kept in error, which onPostExecute reads on the UI thread
 * to choose the message shown; the "noContact" message marks the case where no contact was
 * accepted.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.mailcontact.ContactInfo;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.cyrovio.mailapp.mailcontact.sync.ContactSyncManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 备份联系人
 *
 */
class ContactBackupTask extends AsyncLoadTask<Void, Void, Void> {
    final LocalContactImportActivity activity;
    private CloudClient taskManager;
    private boolean replaceExisting;

    /**
     * Null means success; the message "noContact" marks an address book that gave no contact to
     * back up.
     */
    private Exception error;

    public ContactBackupTask(LocalContactImportActivity contactBackup, CloudClient client, boolean forceBackup) {
        super(client);
        activity = contactBackup;
        taskManager = client;
        // The task is registered as soon as it is built and removed again in onPostExecute or
        // cancel.
        taskManager.addTask(this);
        replaceExisting = forceBackup;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Cursor cursor = null;
        try {
            ContactSyncManager manager = ContactSyncManager.getInstance(activity.account);
            List<ContactInfo> contactList = new ArrayList<ContactInfo>();
            // This object is replaced only after fillContact accepts it; a rejected contact is
            // passed again to fillContact with the next contact's fields.
            ContactInfo contact = new ContactInfo(-1L);
            // The sort by RAW_CONTACT_ID keeps each contact's rows next to each other, which the
            // grouping in the loop depends on.
            cursor = activity.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.RAW_CONTACT_ID,
                            ContactsContract.Data._ID,
                            ContactsContract.CommonDataKinds.Phone.IS_PRIMARY,
                            ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.StructuredName.DATA1,
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Email.DATA,
                            ContactsContract.CommonDataKinds.Organization.DATA},
                    null, null, ContactsContract.Data.RAW_CONTACT_ID);

            int totalCount = 0;
            // Stays null until the first row has been read, so the first row always counts as the
            // start of a new contact.
            String currentRawContactId = null;
            String rawContactId = null;
            String mainPhoneNumber = null;
            String otherPhoneNumber = null;
            String email = null;
            String organization = null;
            String note = null;
            String name = null;
            String mimeType = null;

            while (cursor.moveToNext()) {
                int type = 0;
                rawContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                // A new raw contact id means the previous contact is complete, so it is stored and
                // the per-contact fields are reset. On the first row fillContact sees only nulls.
                if (currentRawContactId == null || !currentRawContactId.equals(rawContactId)) {
                    // On the first row every field is null, so this call sees an empty contact.
                    if (activity.fillContact(contact, name, email, mainPhoneNumber, otherPhoneNumber, organization, note)) {
                        contactList.add(contact);
                        totalCount++;
                        contact = new ContactInfo(-1L);
                    }

                    mainPhoneNumber = null;
                    otherPhoneNumber = null;
                    email = null;
                    organization = null;
                    note = null;
                    name = null;
                }

                // 每10个联系人上传一次
                if (contactList.size() == 10) {
                    manager.uploadContacts(contactList, replaceExisting);
                    contactList.clear();
                }

                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY));
                mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE));
                if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    // HOME fills the main number only while it is empty, MOBILE always overwrites
                    // it, WORK overwrites the other number, and any other type is ignored; rows
                    // home then mobile leave the mobile number as the main one.
                    switch (type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                            if (mainPhoneNumber == null) {
                                mainPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                            otherPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            mainPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            break;
                    }
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                    email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                    organization = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
                    note = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                }
                // Recorded after the row is read, so the next row's comparison finds where this
                // contact ends.
                currentRawContactId = rawContactId;
            }

            // The loop only stores a contact when the next one starts, so the last contact is
            // still pending here.
            if (activity.fillContact(contact, name, email, mainPhoneNumber, otherPhoneNumber, organization, note)) {
                contactList.add(contact);
                totalCount++;
            }

            // totalCount counts every accepted contact across all batches; zero means none at all,
            // while an empty list here only means the last batch was already sent.
            if (totalCount != 0) {
                if (contactList.size() > 0) {
                    manager.uploadContacts(contactList, replaceExisting);
                }
            } else {
                //没有通讯录，显示信息”没有可备份的联系人”
                error = new Exception("noContact");
                return null;
            }
        } catch (CancellationException e) {
            e.printStackTrace();
            error = e;
        } catch (ContactResponseException e) {
            e.printStackTrace();
            error = e;
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
        } finally {
            // Runs on every exit, including the early return for an empty address book.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showBackingUp();
    }

    /**
     * 显示备份的结果
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        taskManager.removeTask(this);
        if (error != null) {
            String errorInfo = error.getMessage();
            // The message is checked for null first, since a caught exception may carry none.
            if (errorInfo != null && errorInfo.equals("noContact"))
                activity.showResult(false, "备份联系人失败，没有可备份的联系人！");
            else
                activity.showResult(false, "手机通讯录备份失败\u0021\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
        } else {
            // RESULT_OK and the last import time are set only after a backup that ended without
            // error.
            activity.setResult(Activity.RESULT_OK);
            activity.showResult(true, "手机通讯录备份成功\u0021");
            activity.updateLastImportTime();
        }
    }

    @Override
    public void cancel() {
        // The task is unregistered from the client before the base class cancels it.
        if (client != null)
            client.removeTask(this);
        super.cancel();
    }
}
