/*
 * Lists the attachments of an account's messages and lets the user download, cancel, preview or
 * open each one. setAccount must run before the view is created, because createBarView reads the
 * account. onResume registers the message listener, runs AttachmentLoadTask on the IO executor and
 * starts a FetchProgressThread; onPause stops the thread and removes the listener. A tap goes
 * through onAttachmentClick, which finds the part with findAttachmentPart and then either starts a
 * download through the MessageController, opens the preview screen, or copies the stored file into
 * the cache directory and opens it. onDestroy wipes that cache directory.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cn21.android.k9ext.CloudService;
import com.cn21.android.k9ext.sync.SyncState;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.ImageLoader;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.NavigationFunctionBaseFragment;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.K9;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.fsck.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.fsck.k9.provider.AttachmentProvider;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.commons.io.IOUtils;

public class AttachmentManagementActivity extends NavigationFunctionBaseFragment {

    public static String ACCOUNT_UID_KEY = "accountUid";
    public static String FOLDER_NAME_KEY = "folderName";

    /**
     * Static, so numbering continues across every collectAttachments call and every instance of
     * this screen. Its current value goes into each listed AttachmentInfo, and it advances once
     * for each non-skipped attachment, outbox ones included.
     */
    static int attachmentCounter = 1;

    int pendingCount = 0;

    Account account;
    MessageController localStore;
    AttachmentListAdapter adapter;
    ImageLoader downloadQueue;

    /**
     * 当前文件夹，未指定时使用账户的默认文件夹
     */
    String currentFolder;

    Activity activity;
    ListView attachmentList;
    LoadingDialog progressDialog = null;

    /**
     * Downloads started from this screen, keyed by local path; access is synchronized on the map
     * itself in onAttachmentClick and cancelDownload.
     */
    HashMap<String, AttachmentInfo> pendingDownloads = new HashMap<String, AttachmentInfo>();
    /**
     * Added to the controller in onResume and removed in onPause, so it is attached only while the
     * screen is resumed.
     */
    private AttachmentLoadListener messageListener = new AttachmentLoadListener(this);

    /**
     * 线程用于加载下载进度
     */
    FetchProgressThread syncThread;

    /**
     * Passed to MessageView as the message list by openMessage; starts as null.
     */
    ArrayList<MessageReference> messageReferences = null;

    RefreshHandler loadTask = new RefreshHandler(this);
    boolean loading = false;
    public boolean hideViewButton = false;

    /**
     * Joins two keys with an underscore, e.g. "a" and "b" give "a_b".
     */
    final String combineKeys(String first, String second) {
        return first + "_" + second;
    }

    void openMessage(MessageReference reference) {
        MessageView.actionView(activity, reference, messageReferences, new Intent());
    }

    @Override
    public View createBarView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // The activity and controller are captured here because the later click, open and
        // lifecycle methods use them.
        activity = getActivity();
        localStore = MessageController.getInstance(activity.getApplication());
        View rootView = inflater.inflate(
                LayoutIds.attachment_management_list, container, false);
        attachmentList = (ListView) rootView
                .findViewById(ViewIds.attachment_management_list);
        attachmentList.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        attachmentList.setLongClickable(true);
        attachmentList.setFastScrollEnabled(true);
        attachmentList.setScrollingCacheEnabled(true);
        adapter = new AttachmentListAdapter(this, activity);
        attachmentList.setAdapter(adapter);
        attachmentList.setOnItemClickListener(new AttachmentItemClickListener(
                AttachmentManagementActivity.this));
        initActionBar(rootView);
        actionBar.setBackButtonVisible(false);
        actionBar.setNavText("附件管理");
        downloadQueue = new ImageLoader();
        // account is dereferenced here, so setAccount must have been called first or this throws
        // NullPointerException. The loader uses the app's worker executor and a cache size of 20.
        downloadQueue.init(account.getUuid(), ((MailCorpApp) K9.app).getWorkerExecutor());
        downloadQueue.setMaxCacheSize(20);
        return rootView;
    }

    // 在邮件结构中递归查找指定ID的本地附件
    public MessageExtra findAttachmentPart(MessageExtra part, long attachmentId, Account account) {

        // Depth-first: each Multipart's children are searched in order and the first match is
        // returned. A leaf matches only if it is a LocalAttachmentBodyPart with the same
        // attachment id; otherwise null comes back up the recursion.
        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0; i < mp.getCount(); i++) {
                MessageExtra ret = findAttachmentPart(mp.getBodyPart(i), attachmentId, account);
                if (ret != null) {
                    return ret;
                }
            }
            return null;
        } else {
            if (part instanceof LocalAttachmentBodyPart) {
                LocalAttachmentBodyPart attachmentPart = (LocalAttachmentBodyPart) part;
                if (attachmentId == attachmentPart.getAttachmentId()) {
                    return part;
                }
            }
            return null;
        }
    }

    /**
     * Runs AttachmentLoadTask on the app's IO executor so loading stays off the UI thread.
     */
    private void loadAttachments() {
        AttachmentLoadTask attachmentLoadTask = new AttachmentLoadTask(this, getCloudClient());
        attachmentLoadTask.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
    }

    /**
     * Posts RefreshListRunnable to the UI thread, so worker-thread callers can use it.
     */
    public void refreshList() {
        activity.runOnUiThread(new RefreshListRunnable(this));
    }

    public void openAttachment(Context context, LocalAttachmentBodyPart part,
            String fileName, String encodedContentType) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        String contentType = encodedContentType;
        // The provider URI for the attachment id is tried first. If checkAttachment throws, the
        // body's own content URI is used instead. If that also fails, a "file damaged, download
        // again" toast is shown and nothing opens.
        Uri uri = AttachmentProvider.getAttachmentUri(account, part.getAttachmentId());
        try {
            AttachmentProvider ap = new AttachmentProvider();
            ap.checkAttachment(uri, null);
        } catch (Exception checkError) {
            try {
                uri = ((LocalAttachmentBody) part.getBody()).getContentUri();
            } catch (Exception uriError) {
                Toast.makeText(activity, "文件已损坏，请重新下载", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Copies the attachment into the cache directory under fileName so the viewer gets a file
        // URI. The copy is skipped when the target resolves outside that directory: a fileName of
        // "../x.pdf" canonicalizes to a path outside it, isInsideDirectory returns false, and the
        // intent keeps the earlier URI.
        String path = K9.getAttachmentCachePath();
        InputStream is = null;
        OutputStream os = null;
        File file = null;
        File cacheDir = new File(PhoneUtils.getDirectory(path));
        file = new File(cacheDir, fileName);
        if (isInsideDirectory(cacheDir, file)) {
            // An older copy with the same name is removed before writing.
            if (file.exists()) {
                file.delete();
            }
            try {
                os = new FileOutputStream(file);
                is = context.getContentResolver().openInputStream(uri);
                IOUtils.copy(is, os);
                os.flush();
                os.close();
                is.close();
                // Reached only after a complete copy; on FileNotFoundException or IOException the
                // intent keeps the provider or content URI.
                uri = Uri.fromFile(file);
            } catch (FileNotFoundException fnfe) {
            } catch (IOException ioe) {
            } finally {
                // On success the streams are already closed. When an exception skipped the
                // explicit close, these calls close them without throwing.
                IOUtils.closeQuietly(os);
                IOUtils.closeQuietly(is);
            }
        }
        intent.setDataAndType(uri, contentType);
        // Lets the receiving app read a content URI. If no app handles the type, startActivity
        // throws and a toast names the content type.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e("k9", "Could not display attachment of type " + contentType, e);
            Toast toast = Toast.makeText(context,
                    context.getString(StringRes.message_view_no_viewer, contentType),
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The trailing separator keeps a sibling such as /cache2/f from counting as inside /cache. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null folderType falls back to the account's inbox folder. The uuid must resolve to an
     * account, because the result is dereferenced on that path.
     */
    public void setAccount(Context context, String accountUuid, String folderType) {
        account = AccountManager.getInstance(context).getAccount(accountUuid);
        if (folderType != null) {
            currentFolder = folderType;
        } else {
            currentFolder = account.getInboxFolderName();
        }
    }

    public void cancelDownload(final AttachmentInfo attachmentInfo) {
        final Message message;
        final MessageExtra attachment;
        try {
            message = CloudService.getInstance().getMessage(account,
                    attachmentInfo.accountName, attachmentInfo.uid);
            attachment = findAttachmentPart(message, attachmentInfo.attachmentId, account);
        } catch (CancellationException e) {
            return;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            return;
        }

        String localPath;
        synchronized (attachmentInfo) {
            localPath = attachmentInfo.localPath;

            // Only a non-idle state is cancelled. When the controller reports success, status
            // becomes 3 and listeners are notified, all under the item lock.
            if (attachmentInfo.syncState != null
                    && !attachmentInfo.syncState.isIdle()) {
                if (localStore.cancelAttachmentDownload(account, message, attachment)) {
                    attachmentInfo.syncState
                            .status = 3;
                    attachmentInfo.syncState.notifyChanged();
                }
            }
        }

        // The entry is removed even when nothing was cancelled, using the path read under the item
        // lock.
        synchronized (pendingDownloads) {
            pendingDownloads.remove(localPath);
        }

        refreshList();
    }

    /**
     * If the attachment has no local body, there are three outcomes. Offline shows a toast,
     * preview mode opens the preview screen or explains why it can't, and otherwise a download is
     * started and recorded. With a local body, the attachment is opened directly.
     */
    public void onAttachmentClick(final AttachmentInfo attachmentInfo, final AttachmentViewHolder holder,
            boolean isPreview) {
        // Taps are ignored while the state icon is hidden. updateItemState hides it in states 1
        // and 2, and in state 3 when hideViewButton is set.
        if (holder.stateIcon.getVisibility() == View.GONE
                || holder.stateIcon.getVisibility() == View.INVISIBLE) {
            return;
        }
        MobclickAgent.onEvent(activity, "SaveCloud");
        final Message message;
        final MessageExtra attachment;
        try {
            message = CloudService.getInstance().getMessage(account,
                    attachmentInfo.accountName, attachmentInfo.uid);
            attachment = findAttachmentPart(message, attachmentInfo.attachmentId, account);
        } catch (CancellationException e) {
            return;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            return;
        }
        if (!attachmentInfo.hasBody) {
            if (AccountUtils.getActiveNetwork(activity) == null) {
                Toast.makeText(activity.getApplicationContext(),
                        getString(StringRes.app_network_unconnect), Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (isPreview) {
                        // Online preview is offered only for accounts whose email contains this
                        // domain and only for names PhoneUtils accepts. Other accounts are told to
                        // download first.
                        if (account.getEmail().contains("@189.cn")) {
                                if (PhoneUtils.isPreviewSupported(attachmentInfo.folderName)) {
                                    AttachmentPreviewActivity.startPreview(activity,
                                            account.getUuid(), attachmentInfo.status,
                                            attachmentInfo.sizeBytes, attachmentInfo.subject);
                                } else {
                                    PhoneUtils.showToast(activity, "此文件格式不支持在线预览，请先下载后查看！");
                                }
                        } else {
                            PhoneUtils.showToast(activity, "请先下载后再查看！");
                        }
                } else if (attachment != null) {
                    String localPath;
                    synchronized (attachmentInfo) {
                        localPath = attachmentInfo.localPath;

                        // Creates a SyncState on first use so the isIdle check has an object to
                        // test.
                        if (attachmentInfo.syncState == null) {
                            attachmentInfo.syncState = new SyncState();
                        }

                        // The idle check and the start happen under the item lock, as one step for
                        // any thread holding that lock. When the controller accepts the request,
                        // the SyncState it returns, if any, replaces the placeholder.
                        if (attachmentInfo.syncState.isIdle()) {
                            if (localStore.loadAttachment(account, message, attachment)) {
                                SyncState syncState = localStore
                                        .getAttachmentSyncState(account, currentFolder, attachmentInfo.uid, attachmentInfo.remoteName);
                                if (syncState != null) {
                                    attachmentInfo.syncState = syncState;
                                    syncState.notifyChanged();
                                }
                            }
                        }
                    }

                    synchronized (pendingDownloads) {
                        // Put even when a download was already running; the map keeps one entry
                        // per local path.
                        pendingDownloads.put(localPath, attachmentInfo);
                    }

                    holder.downloadProgressBarView.reset();

                    refreshList();
                }
            }
        } else {
            // With a local body, attachmentInfo.folderName is passed as the cache file name.
            LocalAttachmentBodyPart localAttachment = (LocalAttachmentBodyPart) attachment;
            openAttachment(activity, localAttachment, attachmentInfo.folderName,
                    attachmentInfo.contentType);
        }
    }

    /**
     * State 0 shows the open icon and the download-complete type icon. State 1 shows the progress
     * bar at progress. State 2 shows a reset bar with the waiting icon. State 3 shows the download
     * icon. Any other value leaves the views unchanged.
     */
    public void updateItemState(AttachmentViewHolder holder, int state, int progress) {
        switch (state) {
            case 0:
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon
                        .setImageResource(DrawableRes.attachment_list_item_open);
                holder.loadTextStateIcon.setVisibility(View.GONE);
                holder.downloadProgressBarView.setVisibility(View.GONE);
                holder.downloadTypeIcon.setVisibility(View.VISIBLE);
                holder.downloadTypeIcon
                        .setImageResource(DrawableRes.attachment_download_complete);
                break;
            case 1:
                holder.stateIcon.setVisibility(View.GONE);
                holder.loadTextStateIcon.setVisibility(View.VISIBLE);
                holder.downloadProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadProgressBarView.setProgress(progress);
                holder.downloadTypeIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.stateIcon.setVisibility(View.GONE);
                holder.downloadProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadProgressBarView.setProgress(0);
                holder.downloadProgressBarView.reset();
                holder.downloadTypeIcon.setVisibility(View.VISIBLE);
                holder.downloadTypeIcon
                        .setImageResource(DrawableRes.attachment_download_waiting);
                holder.loadTextStateIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                // INVISIBLE keeps the icon's space but hides it, which also makes
                // onAttachmentClick ignore taps.
                holder.stateIcon.setVisibility(hideViewButton?View.INVISIBLE:View.VISIBLE);
                holder.stateIcon
                        .setImageResource(DrawableRes.attachment_list_item_download);
                holder.loadTextStateIcon.setVisibility(View.GONE);
                holder.downloadProgressBarView.setVisibility(View.GONE);
                holder.downloadTypeIcon.setVisibility(View.GONE);
                break;
        }
    }

    // 递归收集邮件中的附件，内嵌图片除外
    public synchronized void collectAttachments(MessageExtra part, int depth, Message message,
                               Account account, List<AttachmentInfo> infos) throws com.fsck.k9.mail.MessagingException {

        // Multiparts are walked depth-first, adding one to depth per level.
        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0; i < mp.getCount(); i++) {
                collectAttachments(mp.getBodyPart(i), depth + 1, message, account, infos);
            }
            return;
        }
        if (part instanceof LocalAttachmentBodyPart) {
            String contentDisposition = MimeUtility.unfoldAndDecode(part
                    .getDisposition());
            // A part is skipped only when its disposition type is exactly "inline" in any case
            // (matches needs the whole string) and it has a Content-ID. "INLINE" plus a Content-ID
            // is skipped; "inline" without one is listed.
            if (contentDisposition != null
                    && MimeUtility.getHeaderParameter(contentDisposition, null)
                    .matches("^(?i:inline)")
                    && part.getHeader("Content-ID") != null) {
                return;
            } else {
                LocalAttachmentBodyPart attachmentPart = (LocalAttachmentBodyPart) part;
                String contentType = MimeUtility.unfoldAndDecode(attachmentPart
                        .getContentType());
                String name = MimeUtility.getHeaderParameter(contentType, "name");
                String encodedContentType = MimeUtility.getMimeTypeForViewing(
                        attachmentPart.getMimeType(), name);
                // A missing or non-numeric size parameter makes parseInt throw
                // NumberFormatException, which leaves this method.
                int size = Integer.parseInt(MimeUtility.getHeaderParameter(
                        contentDisposition, "size"));
                String folderName = message.getFolder().getName();
                Date sendDate = message.getInternalDate();
                long createTime = message.getInternalDate().getTime();
                // Outbox attachments are not listed, but the counter still advances. Starting at
                // 1, an outbox attachment followed by an inbox one gives the inbox item the value
                // 2.
                if (!folderName.equals(account.getOutboxFolderName())) {
					AttachmentInfo info = new AttachmentInfo(this);
					info.populate(folderName, message, sendDate, createTime, attachmentPart, name,
							encodedContentType, size, attachmentCounter);
					infos.add(info);
				}
                attachmentCounter++;
            }
        }
    }

    /**
     * A hidden existing dialog is shown again. Otherwise a new dialog with this text replaces the
     * showing one.
     */
    public void showProgress(String text) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            hideProgress();
            progressDialog = DialogHelper.showLoadingDialog(activity, text);
        }
    }

    /**
     * Dismisses but keeps the reference, so the next showProgress re-shows this same dialog with
     * its old text.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sorts while holding the lock on the adapter's list, then tells the adapter to redraw.
     */
    public void sortAttachments() {
		AttachmentDateComparator attachmentDateComparator = new AttachmentDateComparator();
		synchronized (adapter.attachments) {
			Collections.sort(adapter.attachments,
					attachmentDateComparator);
		}
		adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the whole attachment cache directory, where openAttachment places its copies.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        String path = K9.getAttachmentCachePath();
        File file = new File(PhoneUtils.getDirectory(path));
        PhoneUtils.deleteDirectory(file);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The thread is interrupted and dropped so onResume builds a new one; a Java Thread can be
        // started only once.
        if (syncThread != null) {
            syncThread.interrupt();
            syncThread = null;
        }
        localStore.removeListener(this.messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity.isFinishing()) {
            return;
        }

        localStore.addListener(messageListener);

        // Without an account nothing is loaded, but the progress thread still starts.
        if (account != null) {
            loadAttachments();
        }

        if (syncThread == null) {
            syncThread = new FetchProgressThread(this);
        }
        syncThread.start();
    }
}
