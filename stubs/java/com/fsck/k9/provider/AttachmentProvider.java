// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.store.LocalStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/** Serves stored attachments as content://<authority>/<account uuid>/<attachment id>. */
public class AttachmentProvider extends ContentProvider {
    /** content://<authority>, set by the application at start. */
    public static Uri CONTENT_URI;

    public static Uri getAttachmentUri(Account account, long id) {
        return CONTENT_URI.buildUpon().appendPath(account.getUuid()).appendPath(Long.toString(id)).build();
    }

    @Override
    public boolean onCreate() { return true; }

    private Context context() { return getContext() != null ? getContext() : K9.app; }

    private LocalStore store(Uri uri) throws MessagingException, FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        Account account = segments.size() < 2 ? null : Preferences.getPreferences(context()).getAccount(segments.get(0));
        if (account == null) throw new FileNotFoundException("No attachment " + uri);
        return LocalStore.getInstance(account, context());
    }

    private File file(Uri uri) throws FileNotFoundException {
        try {
            File f = store(uri).getAttachmentFile(Long.parseLong(uri.getLastPathSegment()));
            if (!f.exists()) throw new FileNotFoundException("Attachment not downloaded: " + uri);
            return f;
        } catch (MessagingException | NumberFormatException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    /** Throws when the attachment's content is not on the device. */
    public void checkAttachment(Uri uri, String mode) throws FileNotFoundException { file(uri); }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private LocalStore.LocalAttachmentBodyPart attachment(Uri uri) {
        try {
            return store(uri).getAttachment(Long.parseLong(uri.getLastPathSegment()));
        } catch (MessagingException | FileNotFoundException | NumberFormatException e) {
            return null;
        }
    }

    /** Name and size of the attachment (OpenableColumns). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LocalStore.LocalAttachmentBodyPart part = attachment(uri);
        if (part == null) return null;
        String[] columns = projection != null ? projection : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = OpenableColumns.DISPLAY_NAME.equals(columns[i]) ? MimeUtility.getFileName(part)
                    : OpenableColumns.SIZE.equals(columns[i]) ? Long.valueOf(MimeUtility.getHeaderParameter(part.getDisposition(), "size"))
                    : null;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        LocalStore.LocalAttachmentBodyPart part = attachment(uri);
        return part == null ? null : MimeUtility.getMimeTypeForViewing(part.getMimeType(), MimeUtility.getFileName(part));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
