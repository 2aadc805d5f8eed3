package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.download.DownloadTask;
import com.cn21.android.util.AsyncFramework;
import com.cn21.android.util.CancellableTask;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.folder.FolderStack;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cn21.ecloud.session.EcloudSession;
import com.cn21.ecloud.transfer.TransferListener;
import com.cn21.ecloud.transfer.TransferManager;
import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StorageUtils;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.CloudTransManageActivity;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.service.MailService2;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.internet.MimeUtility;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 天翼云mail附件管理fragment
 */
public class ECloudAttachmentManageFragment extends NavigationFunctionBaseFragment {
    /**
     * Mail subject, date and part id, filled from the arguments only when the fragment is created
     * with state 6 by newInstanceWithSubject; in every other state they keep their Java defaults.
     */
    String subject;
    long internalDate;
    int partId;

    /** fragment request码 */
    int requestCode = -1;
    /** 当前活动activity */
    Activity activity;
    /** 天翼云账户昵称 */
    String nickname;
    /** 天翼云账户密码 */
    String password;
    /** 邮件账户uuid */
    String uuid;
    /** mail账户 */
    Account account;
    /** 传输管理器对象 */
    TransferManager transferManager;
    /** 当前任务对象 */
    CancellableTask currentTask;

    /** fragment 操作模式 */
    ECloudFragmentModels mode = ECloudFragmentModels.BROWSER;
    /** 当前文件夹id */
    protected long folderId = -11L;
    /** 文件夹显示的路径 */
    protected String folderPath = "";
    /**
     * fragment状态：1 批量操作，2 上传，3 普通，4 更多操作，5 选择附件，6 选择保存目录
     */
    int state = 3;
    /** 选中条目数量 */
    int selectedCount = 0;
    /** 最后一个选中条目的id */
    long currentFolderId;
    /** 选中的文件夹数量 */
    int selectedFolderCount = 0;
    /** 最后一个选中条目的名字 */
    String currentFolderName;
    /** 是否选中同步盘 */
    boolean hasSyncFolder = false;
    /**
     * Set by recountSelection to whether the last selected counted item, in list order, is a
     * folder.
     */
    boolean dirty;
    /** 路径堆栈 */
    FolderStack pathStack = new FolderStack();
    /** 使用缓存 */
    private boolean useCache = true;
    /** 下载路径 */
    String downloadDir = null;
    /** 分享文件列表 */
    ArrayList<HashMap<String, String>> shareFiles = null;
    /** 文件条目列表 */
    List<TransferItem> items = new ArrayList<TransferItem>();
    /** 文件列表适配器 */
    FileListAdapter adapter;
    /** 加载对话框 */
    LoadingDialog loadingDialog;
    /** 输入对话框 */
    Dialog dialog;
    /** 删除确认对话框 */
    Dialog deleteDialog;
    /** fragment中的list view */
    private ListView listView;
    /** 网络连接错误提示view */
    View errorView;
    /** 错误文字显示区 */
    TextView errorDetailText;
    /** 错误提示区 */
    TextView errorRetryText;
    /** 文件列表上显示的文字 */
    TextView stateText;
    /** 编辑按钮 */
    private View editButton;
    /** 传输按钮 */
    private View transManagerButton;
    /** 普通模式 上传和新建文件夹操作区 */
    private View uploadOrDownloadBottom;
    /** 批量模式 的全选 下载 转发 更多区域 */
    private View batchBottom;
    /** 选择附件模式的底部操作区 */
    private View writeBottom;
    /** 选择附件模式 的选择按钮 */
    TextView writeSelectText;
    /** 选择附件模式 的全选区域 */
    View writeSelectAll;
    /** 选择附件模式 的确定按钮 和取消按钮 */
    TextView writeOk, writeCancel;
    /** 上传操作区（文件、相册、拍照） */
    View uploadBottom;
    /** 上传操作区 的 文件 */
    View uploadFiles;
    /** 上传操作区 的 相册 */
    View uploadPhotos;
    /** 上传操作区 的 拍照 */
    View uploadCamera;
    /** 批量操作 的 更多 操作区 */
    View moreBottom;
    /** 重命名 */
    View moreRename;
    /** 删除 */
    View moreDelete;
    /** 保存操作区 */
    private View saveBottom;
    /** 确定按钮 */
    View saveOk;
    /** 取消按钮 */
    View saveCancel;
    /**
     * Upload, new-folder and batch select-all labels; they are looked up only in normal mode and
     * stay null in states 5 and 6.
     */
    TextView uploadText;
    TextView newFolderText;
    TextView batchSelectText;
    /** 批量下载按钮 */
    View batchDownload;
    /** 转发按钮 在普通模式 */
    View batchWrite;
    /** 更多按钮 在普通模式 */
    View batchMore;
    /** 全选按钮 在普通模式 */
    View batchSelectAll;
    /** 文件加载任务 */
    private PrepareDownloadTask folderTask;
    /** 上传任务 */
    private UploadFilesTask uploadTask;
    /** 照片对象 */
    Uri photoUri;
    /** 传输监听 */
    private TransferListener transferListener = new TransferCallbackListener(this);

    /**
     * 操作模式
     */
    public static enum ECloudFragmentModels {
        /**
         * BROWSER hides the row checkboxes and sets the list to no choice mode; SELECTER shows the
         * checkboxes and allows multiple choice (see setMode and getListItemView).
         */
        BROWSER, SELECTER
    }

    /**
     * 获取文件icon
     *
     * @param filename 文件名称
     * @return 对应的icon
     */
    public static int getFileIcon(String filename) {
        // Picks the list icon from the text after the last dot, lower-cased. For example,
        // "Report.DOCX" gives "docx" and the word icon, "a.tar.gz" gives "gz" and the generic
        // icon, and "README" or "photo." give an empty extension and also the generic icon. A null
        // or empty name gets the attachment placeholder.
        int icon;
        if (filename == null || "".equals(filename)) {
            icon = DrawableRes.attached_image_placeholder;
        } else {
            // Stays empty when the name has no dot, so it falls through to the final else branch.
            String extString = "";
            if (null != filename && filename.lastIndexOf('.') != -1) {
                extString = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
            }
            if (extString.equalsIgnoreCase("doc") || extString.equalsIgnoreCase("docx")) {
                icon = DrawableRes.cloud_word_pic;
            } else if (extString.equalsIgnoreCase("ppt") || extString.equalsIgnoreCase("pptx")) {
                icon = DrawableRes.cloud_ppt_pic;
            } else if (extString.equalsIgnoreCase("xls") || extString.equalsIgnoreCase("xlsx")) {
                icon = DrawableRes.cloud_excel_pic;
            } else if (extString.equalsIgnoreCase("apk")) {
                icon = DrawableRes.cloud_else_pic;
            } else if (extString.equalsIgnoreCase("pdf")) {
                icon = DrawableRes.cloud_pdf_pic;
            } else if (extString.equalsIgnoreCase("rar")) {
                icon = DrawableRes.cloud_rar_pic;
            } else if (extString.equalsIgnoreCase("zip")) {
                icon = DrawableRes.cloud_zip_pic;
            } else if (extString.equalsIgnoreCase("html") || extString.equalsIgnoreCase("htm")
                    || extString.equalsIgnoreCase("shtml")) {
                icon = DrawableRes.cloud_html_pic;
            } else if (extString.equalsIgnoreCase("txt")) {
                icon = DrawableRes.cloud_txt_pic;
            } else if (extString.equalsIgnoreCase("mp4") || extString.equalsIgnoreCase("mkv")
                    || extString.equalsIgnoreCase("rmvb") || extString.equalsIgnoreCase("rm")
                    || extString.equalsIgnoreCase("avi") || extString.equalsIgnoreCase("3gp")
                    || extString.equalsIgnoreCase("wmv")) {
                icon = DrawableRes.cloud_video_pic;
            } else if (extString.equalsIgnoreCase("mp3") || extString.equalsIgnoreCase("wav")
                    || extString.equalsIgnoreCase("wma") || extString.equalsIgnoreCase("acc")
                    || extString.equalsIgnoreCase("amr")) {
                icon = DrawableRes.cloud_music_pic;
            } else if (extString.equalsIgnoreCase("bmp") || extString.equalsIgnoreCase("jpg")
                    || extString.equalsIgnoreCase("jpeg") || extString.equalsIgnoreCase("png")
                    || extString.equalsIgnoreCase("gif")) {
                icon = DrawableRes.cloud_pic_pic;
            } else {
                icon = DrawableRes.cloud_else_pic;
            }

        }
        return icon;

    }

    /**
     * 获取pathStack副本
     *
     * @param stack stack对象
     * @return 副本
     */
    private FolderStack copyFolderStack(FolderStack stack) {
        // Pushes each id with its name, in the order getIds returns them, into a new stack.
        // Callers can then push or pop on the copy while pathStack itself stays unchanged until a
        // load succeeds.
        List<Long> ids = stack.getIds();
        FolderStack copy = new FolderStack();
        for (Long id : ids) {
            copy.push(id, stack.getName(id));
        }
        return copy;
    }

    /**
     * 启动普通模式Fragment
     *
     * @param uuid     邮件账户UUID
     * @param nickname 天翼云账户昵称
     * @param password 天翼云账户密码
     * @param state    附件模式
     * @return 返回ECloudAttachmentManageFragment对象
     */
    public static ECloudAttachmentManageFragment newInstance(String uuid, String nickname, String password, int state) {
        // Packs the account credentials, mail account uuid and starting state into the arguments;
        // onCreate reads them back under the same keys.
        ECloudAttachmentManageFragment fragment = new ECloudAttachmentManageFragment();
        Bundle args = new Bundle();
        args.putString("NICKNAME", nickname);
        args.putString("PASSWORD", password);
        args.putInt("STATE", state);
        args.putString("UUID", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 启动保存目录选择模式Fragment
     *
     * @param uuid         uuid
     * @param nickname     天翼云昵称
     * @param password     天翼云密码
     * @param subject      主题
     * @param internalDate 时间
     * @param partId       partID
     * @return 返回ECloudAttachmentManageFragment对象
     */
    public static ECloudAttachmentManageFragment newInstanceWithSubject(String uuid, String nickname,
                                                                        String password, String subject,
                                                                        long internalDate, int partId) {
        // Same as newInstance, but forces state 6 and also stores the mail subject, date and part
        // id. The subject key is spelled "SUJBECT" here and in onCreate, and the two must stay
        // identical.
        ECloudAttachmentManageFragment fragment = new ECloudAttachmentManageFragment();
        Bundle args = new Bundle();
        args.putString("NICKNAME", nickname);
        args.putString("PASSWORD", password);
        args.putString("SUJBECT", subject);
        args.putInt("STATE", 6);
        args.putString("UUID", uuid);
        args.putLong("INTERNALDATE", internalDate);
        args.putInt("PARTID", partId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 文件大小格式化
     *
     * @param size : 文件大小
     * @return : 格式化后文件大小
     */
    public static final String formatSize(long size) {
        // Uses one unit step with integer division, so fractions are dropped. For example, 1023
        // gives "1023B", 1536 gives "1K", and 5242880 gives "5120K", because there is no step
        // above kilobytes.
        String format = "B";
        long res = size;
        if (res >= 1024) {
            res = res / 1024;
            format = "K";
        }
        return Long.toString(res) + format;
    }

    /**
     * 根据uri获取路径
     *
     * @param uri uri对象
     * @return 返回路径
     */
    String getPathFromUri(Uri uri) {
        // Supports only two URI schemes and returns null for any other. For "content" it reads the
        // "_data" column of the first row of a content-resolver query. For "file" it converts the
        // URI string to an absolute file path.
        String filePath = null;
        if (uri != null) {
            String schema = uri.getScheme().toString();
            if (schema.compareTo("content") == 0) {
                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                // The finally block closes the cursor even when the "_data" column is absent and
                // getColumnIndexOrThrow throws.
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (schema.compareTo("file") == 0) {
                filePath = new File(URI.create(uri.toString())).getAbsolutePath();
            }
        }
        return filePath;
    }

    /**
     * 判断文件是否位于下载目录内
     *
     * @param f 文件对象
     * @return 位于下载目录内返回true
     */
    private boolean isInDownloadDir(File f) {
        // Compares canonical paths, so ".." segments and symbolic links are resolved first. A
        // separator is appended to the base so that a sibling directory whose name merely starts
        // with the same text is not accepted. If canonicalisation fails, the file counts as
        // outside.
        try {
            String base = new File(downloadDir).getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * 设置网络错误提示view的显示隐藏
     *
     * @param visibility 显示或者隐藏
     */
    void setErrorViewVisibility(int visibility) {
        // Writes the visibility only when it changes. In normal mode, showing the error view
        // disables the edit and transfer buttons, and hiding it with GONE enables them again.
        // INVISIBLE leaves the buttons as they are.
        if (this.errorView.getVisibility() != visibility) {
            this.errorView.setVisibility(visibility);
        }

        if (isNormalMode()) {
            if (visibility == View.GONE) {
                // 此时显示文件浏览列表
                if (editButton != null) {
                    editButton.setEnabled(true);
                }
                if (transManagerButton != null) {
                    transManagerButton.setEnabled(true);
                }
            } else if (visibility == View.VISIBLE) {
                // 此时显示网络错误
                if (editButton != null) {
                    editButton.setEnabled(false);
                }
                if (transManagerButton != null) {
                    transManagerButton.setEnabled(false);
                }
            }
        }

    }

    /**
     * 初始化view
     *
     * @param view fragment 布局view
     */
    private void initViews(View view) {
        // One ToolbarClickListener handles the clicks of every bottom-bar control. Each group of
        // controls is looked up and wired only in the mode that uses it, so fields for the other
        // modes stay null and must not be touched outside that mode.
        ToolbarClickListener toolBarListener = new ToolbarClickListener(this);
        // ActionBar
        this.initActionBar(view);

        // 传输列表和编辑按钮
        if (isNormalMode()) {
            // The transfer-list and edit buttons exist only in normal mode. They are found again
            // by their view objects used as tags, so that setErrorViewVisibility can enable or
            // disable them.
            UploadListView tranListView = new UploadListView(this, this.activity, DrawableRes.cloud_trans_manager);
            ModeToggleView editView = new ModeToggleView(this, this.activity,
                    DrawableRes.navigation_bar_edit_btn);

            this.actionBar.addRightButton(tranListView);
            this.actionBar.addRightButton(editView);

            // 替换button
            this.editButton = view.findViewWithTag(editView);
            this.transManagerButton = view.findViewWithTag(tranListView);

        }

        // Sets the title and back button for the current state; the argument is ignored.
        this.updateNavigation(true);

        this.uploadOrDownloadBottom = view.findViewById(ViewIds.cloud_uploadordown_bottom);
        // 普通浏览模式显示上传和新建文件夹
        if (isNormalMode()) {
            this.uploadText = (TextView) view.findViewById(ViewIds.cloud_fileupload_tv);
            this.newFolderText = (TextView) view.findViewById(ViewIds.cloud_newfolder_tv);
            this.uploadText.setOnClickListener(toolBarListener);
            this.newFolderText.setOnClickListener(toolBarListener);
        }

        // 写邮件选择附件的底部操作区
        this.writeBottom = view.findViewById(ViewIds.cloud_write_bottom);
        if (isSelectMode()) {
            this.writeSelectAll = view.findViewById(ViewIds.write_selectall);
            this.writeSelectText = (TextView) view.findViewById(ViewIds.cloud_write_select_tv);
            writeSelectAll.setOnClickListener(toolBarListener);
            this.writeOk = (TextView) view.findViewById(ViewIds.write_ok);
            this.writeOk.setOnClickListener(toolBarListener);
            this.writeCancel = (TextView) view.findViewById(ViewIds.write_cancel);
            this.writeCancel.setOnClickListener(toolBarListener);

        }

        // 批量操作
        this.batchBottom = view.findViewById(ViewIds.cloud_batch_bottom);
        if (isNormalMode()) {
            this.batchSelectAll = view.findViewById(ViewIds.batch_selectall);
            this.batchSelectText = (TextView) view.findViewById(ViewIds.cloud_batch_select_tv);
            this.batchSelectAll.setOnClickListener(toolBarListener);
            this.batchDownload = view.findViewById(ViewIds.batch_download);
            this.batchDownload.setOnClickListener(toolBarListener);
            this.batchWrite = view.findViewById(ViewIds.batch_write);
            this.batchWrite.setOnClickListener(toolBarListener);
            this.batchMore = view.findViewById(ViewIds.batch_more);
            this.batchMore.setOnClickListener(toolBarListener);
        }

        // 上传底部按钮
        this.uploadBottom = view.findViewById(ViewIds.cloud_upload_bottom);
        if (isNormalMode()) {
            this.uploadFiles = view.findViewById(ViewIds.upload_files);
            this.uploadPhotos = view.findViewById(ViewIds.upload_photos);
            this.uploadCamera = view.findViewById(ViewIds.upload_camera);
            this.uploadFiles.setOnClickListener(toolBarListener);
            this.uploadPhotos.setOnClickListener(toolBarListener);
            this.uploadCamera.setOnClickListener(toolBarListener);
            this.uploadBottom.setOnClickListener(toolBarListener);
        }

        // 批量操作 -> 更多按钮
        this.moreBottom = view.findViewById(ViewIds.cloud_more_bottom);
        if (isNormalMode()) {
            this.moreRename = view.findViewById(ViewIds.more_rename_tv);
            this.moreDelete = view.findViewById(ViewIds.more_del_tv);
            // 文件重命名
            this.moreRename.setOnClickListener(toolBarListener);
            // 删除
            this.moreDelete.setOnClickListener(toolBarListener);
        }
        // 更多操作区
        this.moreBottom.setOnClickListener(toolBarListener);

        // 保存目录选择栏底部
        this.saveBottom = view.findViewById(ViewIds.cloud_tosave_bottom);
        if (isSaveMode()) {
            this.saveOk = view.findViewById(ViewIds.save_ok);
            this.saveCancel = view.findViewById(ViewIds.save_cancel);
            this.saveCancel.setOnClickListener(toolBarListener);
            this.saveOk.setOnClickListener(toolBarListener);
        }

    }

    /**
     * 隐藏/显示底部操作区
     *
     * @param bottomView
     * @param flag       true: 显示 false: 隐藏
     */
    void showMenuDialog(final View bottomView, final boolean flag) {

        // Showing sets state 4, which onBackPressed then uses to close the panel. Hiding changes
        // neither the visibility nor the state here; the ViewFadeAnimationListener, built with the
        // same flag and view, receives the animation's events.
        if (flag) {
            bottomView.setVisibility(View.VISIBLE);
            state = 4;
        }

        // Scales from or to zero over 150 ms. The pivot is at the view's right edge and 90% of its
        // height, so the panel grows out of, or shrinks into, its lower-right area.
        Animation scaleAnim = flag ? new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.9f) : new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.9f);

        ViewFadeAnimationListener listener = new ViewFadeAnimationListener(this, flag, bottomView);

        scaleAnim.setDuration(150L);
        scaleAnim.setAnimationListener(listener);

        bottomView.startAnimation(scaleAnim);
    }

    /**
     * 取消任务
     *
     * @param task
     */
    private void cancelTask(AsyncFramework<Void, Void, Void> task) {
        // A null task, meaning none was started yet, is ignored.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 设置当前任务，取消并移除之前的任务
     *
     * @param task
     */
    void setCurrentTask(CancellableTask task) {
        // Cancels the previous login or listing task and removes it from the cloud client before
        // replacing it, so a late result from an older request is not tracked as current.
        if (currentTask != null) {
            currentTask.cancel();
            getCloudClient().removeTask(currentTask);
        }
        currentTask = task;
    }

    /**
     * 处理文件夹加载错误
     *
     * @param stack
     * @param exception
     */
    void handleFolderError(final FolderStack stack, Exception exception) {
        // Takes one of three outcomes, each with a retry that reloads the given stack. With no
        // network, it shows the error view asking the user to connect. With a network and a list
        // already on screen, it asks through a confirm dialog and keeps the old list visible. With
        // a network and an empty list, it shows the error view as a generic connection failure.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!PhoneUtils.isNetworkConnected(activity)) {
            this.setErrorViewVisibility(View.VISIBLE);
            this.errorRetryText.setText("请连接网络后点击屏幕重试");
            this.errorDetailText.setText("网络未连接");
            this.errorView.setOnClickListener(new RetryReconnectClickListener(this, stack));
        } else if (items != null && !items.isEmpty()) {
            DialogHelper.showConfirm(activity, "连接异常",
                    "网络服务异常，是否重试？", "确定", "取消",
                    new ReconnectConfirmListener(this, stack));
        } else {
            setErrorViewVisibility(View.VISIBLE);
            this.errorRetryText.setText("请点击屏幕重试");
            this.errorDetailText.setText("连接失败");
            this.errorView.setOnClickListener(new ReconnectClickListener(this, stack));
        }
    }

    /**
     * 出现错误提示，主要网络连接问题
     *
     * @param exception 异常
     */
    void handleError(Exception exception) {
        // Uses the same three outcomes as handleFolderError, but its retry listeners refresh
        // without a specific folder stack.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!PhoneUtils.isNetworkConnected(activity)) {
            this.setErrorViewVisibility(View.VISIBLE);
            this.errorRetryText.setText("请连接网络后点击屏幕重试");
            this.errorDetailText.setText("网络未连接");
            this.errorView.setOnClickListener(new RefreshClickListener2(this));
        } else if (items != null && !items.isEmpty()) {
            DialogHelper.showConfirm(activity, "连接异常", "网络服务异常，是否重试？", "确定", "取消",
                    new RefreshConfirmListener(this));
        } else {
            this.setErrorViewVisibility(View.VISIBLE);
            this.errorRetryText.setText("请点击屏幕重试");
            this.errorDetailText.setText("连接失败");
            this.errorView.setOnClickListener(new RetryRefreshClickListener(this));
        }
    }

    /**
     * 创建文件夹确认对话框
     *
     * @param title 提示文字
     * @param tag   输入预设文字
     */
    void showCreateFolderDialog(String title, String tag) {
        // The listener is told whether the preset text was empty, so it can tell a new-folder
        // request from one with a preset value.
        boolean isEmpty = TextUtils.isEmpty(tag);

        dialog = DialogHelper.showDialog(activity, title, tag, -1, null,
                null, new CreateFolderDialogListener(this, isEmpty));
        dialog.show();
    }

    /**
     * 添加上传任务到上传列表
     *
     * @param uris 待上传文件列表
     */
    private void startUpload(ArrayList<Uri> uris) {
        // Cancels any earlier upload first. It uploads only when the stack has a current folder id
        // and the API session is logged in. It then opens the transfer manager screen with request
        // code 100, and onActivityResult reloads the listing when that screen returns RESULT_OK.
        cancelTask(uploadTask);
        // 检查当前目录和登录状态
        if (pathStack.getCurrentId() != null && EcloudSession.getInstance().getApi().isLoggedIn()) {
            uploadTask = new UploadFilesTask(this, pathStack.getCurrentId(), uris);
            getCloudClient().addTask(
                    uploadTask.execute(((MailCorpApp) activity.getApplication()).getWorkerExecutor()));
            // Recorded before the launch so that onSaveInstanceState can keep it if the activity
            // is recreated while the other screen is open.
            requestCode = 100;
            CloudTransManageActivity.startForResult(activity, nickname, 100);
        } else {
            PhoneUtils.showToast(activity, "尚未登录，请登录再进行上传操作", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 当前view
     */
    private void hideKeyboard(View view) {
        // Any failure, for example a view with no window token, is swallowed, so this call cannot
        // break the caller.
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 加载pathStack
     *
     * @param stack
     */
    void loadStack(FolderStack stack) {
        // Clears all selections first, so that counts and checkboxes do not carry over into the
        // folder being loaded.
        selectAll(false);

        EcloudApi api = EcloudSession.getInstance().getApi();
        // 设置任务并添加到网络管理器中
        LoadFileListTask loadFileListTask = new LoadFileListTask(this, api, stack);
        setCurrentTask(loadFileListTask);
        getCloudClient().addTask(
                loadFileListTask.execute(((MailCorpApp) activity.getApplication())
                        .getIoExecutor()));
    }

    /**
     * 从外部app获取图片
     *
     * @param type 文件类型
     */
    void startChooseAttachment(String type) {
        // Opens a system chooser for ACTION_GET_CONTENT with the given MIME type. The result
        // returns to onActivityResult under code 99.
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mediaIntent.setType(type);
        Intent chooser = Intent.createChooser(mediaIntent, "选择图片");
        requestCode = 99;
        startActivityForResult(chooser, 99);
    }

    /**
     * 登录天翼云账户
     *
     * @param username
     * @param passwd
     */
    final void loadAccountRoot(String username, String passwd) {
        // The login is the current task, so a later setCurrentTask, such as a folder load, cancels
        // it.
        LoginTask loginTask = new LoginTask(this);
        setCurrentTask(loginTask);
        getCloudClient().addTask(
                loginTask.execute(((MailCorpApp) activity.getApplication()).getIoExecutor(),
                        username, passwd));
    }

    /**
     * 按当前状态更新导航条
     *
     * @param flag 未使用
     */
    private void updateNavigation(boolean flag) {
        // State 5 makes back deselect or leave the picker, state 6 makes back finish, and every
        // other state shows the plain title with no back button.
        if (state == 5) {
            this.actionBar.setNavText("选择天翼云附件");
            this.actionBar.setBackButtonVisible(true);
            this.actionBar.getBackBtn().setOnClickListener(
                    new SelectBackClickListener(this));
        } else if (state == 6) {
            this.actionBar.setNavText("选择天翼云保存目录");
            this.actionBar.setBackButtonVisible(true);
            this.actionBar.getBackBtn().setOnClickListener(new FinishClickListener(this));
        } else {
            this.actionBar.setNavText("天翼云");
            this.actionBar.setBackButtonVisible(false);
        }
    }

    /**
     * 设置加载对话框
     *
     * @param values
     */
    void showProgress(String values) {
        // Dismisses and drops any dialog already showing, so at most one loading dialog is shown
        // at a time. Callers that need a different cancel behaviour replace the listener
        // afterwards, as onFolderLoaded does.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        this.loadingDialog = DialogHelper.showLoading(activity, values);
        this.loadingDialog.setOnCancelListener(new CancelListener(this));
    }

    /**
     * 设置按钮是否可用
     *
     * @param boo
     */
    void switchBatchArea(boolean boo) {
        // Only the rename entry is switched; delete is not affected.
        this.moreRename.setEnabled(boo);
    }

    /**
     * 弹框提示
     *
     * @param values
     */
    void showToast(String values) {
        // Always closes the loading dialog, even when the message is empty and no toast is shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!TextUtils.isEmpty(values)) {
            PhoneUtils.showToast(activity, values, Toast.LENGTH_SHORT);
        }
    }

    /**
     * <加载文件夹及文件内容>
     *
     * @param useCache : 是否使用缓存
     */
    void showCreateCloudFolder(boolean useCache) {
        // Cancels the previous PrepareDownloadTask before starting a new one on the worker
        // executor, so only one such task is tracked in folderTask.
        this.cancelTask(this.folderTask);
        this.folderTask = new PrepareDownloadTask(this, useCache);
        getCloudClient().addTask(
                this.folderTask.execute(((MailCorpApp) activity.getApplication())
                        .getWorkerExecutor()));
    }

    final boolean isNormalMode() {
        // True for every state except 5 and 6, so states 0 to 4 all count as normal.
        return state != 5 & state != 6;
    }

    final boolean isSelectMode() {
        return state == 5;
    }

    final boolean isSaveMode() {
        return state == 6;
    }

    /**
     * <隐藏批量操作条>
     */
    final void hideBatchBar() {
        // clear selection
        selectAll(false);

        // Animates the bars only when the batch bar is visible. It always returns to state 3 and
        // always clears the selection.
        if (this.batchBottom.getVisibility() != View.GONE) {
            this.batchBottom.startAnimation(AnimationUtils
                    .loadAnimation(this.getActivity(), AnimationIds.attachment_footer_disappear));
            this.batchBottom.setVisibility(View.GONE);

            this.uploadOrDownloadBottom.setVisibility(View.VISIBLE);
            this.uploadOrDownloadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    AnimationIds.attachment_footer_appear));
        }
        state = 3;
    }

    /**
     * <显示批量操作条>
     */
    final void showBatchBar() {
        // Hides the upload-or-new-folder bar from state 3, or the upload bar from state 2. From
        // any other state, including 4, neither bar is hidden. The state becomes 1 in every case.
        if (this.batchBottom.getVisibility() != View.VISIBLE) {
            if (state == 3) {
                this.uploadOrDownloadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                        AnimationIds.attachment_footer_disappear));
                this.uploadOrDownloadBottom.setVisibility(View.GONE);
            } else if (state == 2) {
                this.uploadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                        AnimationIds.attachment_footer_disappear));
                this.uploadBottom.setVisibility(View.GONE);

            }

            this.batchBottom.setVisibility(View.VISIBLE);
            this.batchBottom.startAnimation(AnimationUtils
                    .loadAnimation(this.getActivity(), AnimationIds.attachment_footer_appear));
        }
        state = 1;
    }

    /**
     * <隐藏上传操作条>
     */
    final void hideUploadBar() {
        // Swaps the upload bar back to the normal bottom bar if it is showing, and returns to
        // state 3 in every case.
        if (this.uploadBottom.getVisibility() != View.GONE) {
            this.uploadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    AnimationIds.attachment_footer_disappear));
            this.uploadBottom.setVisibility(View.GONE);

            this.uploadOrDownloadBottom.setVisibility(View.VISIBLE);
            this.uploadOrDownloadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    AnimationIds.attachment_footer_appear));
        }
        state = 3;
    }

    /**
     * <显示上传操作条>
     */
    final void showUploadBar() {
        // The state is set before the visibility check, so calling this twice leaves state 2
        // without repeating the animation.
        state = 2;
        if (this.uploadBottom.getVisibility() != View.VISIBLE) {
            this.uploadOrDownloadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    AnimationIds.attachment_footer_disappear));
            this.uploadOrDownloadBottom.setVisibility(View.GONE);

            this.uploadBottom.setVisibility(View.VISIBLE);
            this.uploadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    AnimationIds.attachment_footer_appear));
        }
    }

    /**
     * <跳转到信编辑界面>
     */
    final void onShareLinksReady() {
        // Passes the mail account and the prepared shareFiles list to the compose screen. The list
        // must be filled before this is called.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MessageCompose.startCompose(activity, account, shareFiles);
    }

    /**
     * <回传数据>
     */
    final void onShareLinksReadyForOpen() {
        // Instead of composing, it returns shareFiles to the calling activity as the "share_files"
        // extra with RESULT_OK and finishes that activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Intent shareIntent = new Intent();
        shareIntent.putExtra("share_files", shareFiles);
        activity.setResult(Activity.RESULT_OK, shareIntent);
        activity.finish();
    }

    /**
     * <重新计算选中总数>
     */
    final void recountSelection() {
        // Rebuilds all selection counters from scratch, walking items in list order. Folders with
        // id 0 or below are skipped, so they are never counted. The last selected item sets
        // currentFolderId, currentFolderName and dirty. For example, with folder A (id 5) and then
        // file B (id 9) selected, selectedCount is 2, selectedFolderCount is 1, currentFolderId is
        // 9 and dirty is false.
        hasSyncFolder = false;
        selectedCount = 0;
        selectedFolderCount = 0;
        if (null != items && !items.isEmpty()) {

            for (TransferItem item : items) {
                if (item.folder && ((Folder) item.data)._id <= 0) {
                    continue;
                }
                if (item.selected) {
                    selectedCount++;
                    dirty = item.folder; // rename takes the folder or file call by it
                    if (item.folder) {
                        selectedFolderCount++;
                        if ((((Folder) item.data)._id <= 0)) {
                            hasSyncFolder = true;
                        }
                        currentFolderId = ((Folder) item.data)._id;
                        currentFolderName = ((Folder) item.data)._name;
                    } else {
                        currentFolderId = ((com.cn21.ecloud.analysis.bean.File) item.data)._id;
                        currentFolderName = ((com.cn21.ecloud.analysis.bean.File) item.data)._name;
                    }
                }
            }

        }

    }

    /**
     * <登录完成后加载文件列表>
     */
    final void onFolderLoaded() {
        // pathStack is seeded with folderId and folderPath only when it is empty. Its size is read
        // before that push, so the later checks still see the earlier value.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        int size = pathStack.size();
        if (size <= 0) {
            pathStack.push(folderId, folderPath);
        }

        // useCache is private and never reassigned in this class, so it stays true. The listing is
        // then reloaded only when the stack was empty, such as right after loadFolder cleared it.
        if (useCache) {
            if (size <= 0) {
                stateText.setText("已连接云端（" + nickname + "）");
                loadStack(pathStack);
                showProgress("正在获取文件列表...");
            }
        } else {
            stateText.setText("已连接云端（" + nickname + "）");
            loadStack(pathStack);
            showProgress("正在获取文件列表...");
        }
        // Replaces the loading dialog's cancel listener set by showProgress. When no load was
        // started, this acts on an earlier dialog that is still referenced.
        if (loadingDialog != null) loadingDialog.setOnCancelListener(new CancelReconnectListener(this));
    }

    /**
     * Exposes the last request code passed to startActivityForResult: 99 for choosing content, 100
     * for the transfer screen, and -1 before either.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public View getListItemView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // Reuses recycled rows through the FileViewHolder stored as the view tag, so the views are
        // looked up only when a row is first inflated.
        if (convertView == null) {
            holder = createViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    LayoutIds.ecloud_fragment_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.cb_fileSelect);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.iv_fileType);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.tv_fileName);
            holder.sizeView = (TextView) convertView.findViewById(ViewIds.tv_fileSize);
            holder.dateView = (TextView) convertView.findViewById(ViewIds.tv_fileCreateTime);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        TransferItem item = adapter.getEntry(position);
        if (item != null) {

            // When the item has a transfer task, the task status is mapped onto item.state: 0, 1
            // and 2 give 1; 3 and 5 give -1; 4 gives 2. Any other status leaves item.state
            // unchanged.
            DownloadTask task = transferManager.getTask(item.taskId);
            // 有任务时按任务状态更新条目状态
            if (item.taskId != 0 && task != null) {
                switch (task.status) {
                    case 0:
                        item.state = 1;
                        break;
                    case 1:
                        item.state = 1;
                        break;
                    case 2:
                        item.state = 1;
                        break;
                    case 3:
                        item.state = -1;
                        break;
                    case 4:
                        item.state = 2;
                        break;
                    case 5:
                        item.state = -1;
                        break;
                    default:
                        break;
                }
            }

            if (holder.checkBox != null) {
                // The old listener is removed before setChecked, so the state of a recycled row
                // does not fire a change event against the new item. The new listener is attached
                // only after the box shows the current selection.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
                if (item.selected) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnCheckedChangeListener(new SelectionCheckedChangeListener(this, item));

                switch (mode) {
                    case BROWSER:
                        holder.checkBox.setVisibility(View.GONE);
                        // In browse mode the checkbox is hidden and its listener is removed again,
                        // so no hidden box can change a selection.
                        holder.checkBox.setOnCheckedChangeListener(null);
                        break;
                    case SELECTER:
                        holder.checkBox.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Folders with id 0 or below never get a checkbox, which matches recountSelection
                // skipping them.
                if (item.folder && ((Folder) item.data)._id <= 0) {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            if (holder.nameView != null && holder.sizeView != null && holder.icon != null) {
                if (item.folder) {
                    Folder f = (Folder) item.data;
                    String filename = f._name;
                    if (!TextUtils.isEmpty(filename)) {
                        holder.nameView.setText(filename);
                    } else {
                        holder.nameView.setText("");
                    }
                    holder.sizeView.setVisibility(View.GONE);
                    holder.dateView.setVisibility(View.GONE);
                    holder.icon.setImageResource(DrawableRes.cloud_folder_pic);
                    // Only a folder with id 0 whose name is exactly "同步盘" gets the special icon;
                    // any other folder keeps the plain folder icon.
                    if (f._id == 0 && f._name.equals("同步盘")) {
                        holder.icon.setImageResource(DrawableRes.cloud_synfolder_pic);
                    }
                    // 设置点击监听事件
                    convertView.setOnClickListener(new FileItemClickListener(this, item));
                    // When picking attachments, folders are opened rather than selected, so their
                    // checkbox is hidden.
                    if (state == 5) {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                } else {
                    com.cn21.ecloud.analysis.bean.File file = (com.cn21.ecloud.analysis.bean.File) item.data;
                    holder.icon.setImageResource(getFileIcon(file._name));
                    String filename = file._name;
                    if (!TextUtils.isEmpty(filename)) {
                        holder.nameView.setText(filename);
                    } else {
                        holder.nameView.setText("");
                    }
                    // Uses the single-step B or K format from formatSize.
                    holder.sizeView.setText(formatSize(file._size));
                    holder.sizeView.setVisibility(View.VISIBLE);
                    holder.dateView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(file._createDate)) {
                        holder.dateView.setText(file._createDate);
                    } else {
                        holder.dateView.setText("");
                    }
                    // 设置点击监听事件
                    convertView.setOnClickListener(new FileItemTapListener(this, item));
                }
                // Save-folder selection never shows checkboxes, for files or folders.
                if (state == 6) {
                    // 不显示多选选择
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 加载界面视图
     *
     * @param inflater           布局填充对象
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View createBarView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // The mail account is resolved from the uuid stored in onCreate, so onCreate must run
        // first.
        activity = getActivity();
        account = Preferences.getPreferences(activity).getAccount(uuid);

        // Downloads go under the cloud storage directory, in a per-nickname "download" folder
        // ending with a separator. onItemClick appends the file name directly to this path.
        downloadDir = StorageUtils.getEcloudDir() + File.separator + nickname + File.separator
                + "download" + File.separator;

        View v = inflater.inflate(LayoutIds.ecloud_fragment_layout, container, false);
        this.listView = (ListView) v.findViewById(ViewIds.lv_files);
        // Runs before stateText and errorView are looked up, so initViews must not use those
        // fields.
        initViews(v);
        // 显示当前路径
        this.stateText = (TextView) v.findViewById(ViewIds.tv_etransState);
        this.stateText.setOnClickListener(new ECloudModeClickListener(this));

        // 错误信息提示框
        this.errorView = v.findViewById(ViewIds.network_error_view);
        this.errorDetailText = (TextView) v.findViewById(ViewIds.error_detail_tv);
        this.errorRetryText = (TextView) v.findViewById(ViewIds.error_retry_tv);
        // Default retry for the error view; handleError and handleFolderError replace this
        // listener when they show an error.
        this.errorView.setOnClickListener(new RetryRefreshClickListener(this));

        adapter = new FileListAdapter(this);
        listView.setAdapter(adapter);

        return v;
    }

    /**
     * 加载指定的文件目录
     *
     * @param folderId
     * @param path
     */
    public void loadFolder(long folderId, String path) {
        // Remembers the folder to start from, clears the stack and the visible list, and then
        // decides how to continue. If the shared API session is already logged in under this
        // nickname, it continues straight to onFolderLoaded; otherwise it starts a login. For
        // example, loadFolder(-11, "") on a fresh fragment clears pathStack, and onFolderLoaded
        // then pushes (-11, "") and requests that listing.
        this.folderId = folderId;
        this.folderPath = path;
        if (useCache) {
            pathStack.clear();
        }
        if (this.items != null) {
            this.items.clear();
        }
        adapter.notifyDataSetInvalidated();
        EcloudApi api = EcloudSession.getInstance().getApi();

        if (api != null && api.isLoggedIn() && api.getAccountName().equals(nickname)) {
            onFolderLoaded();
        } else {
            stateText.setText("正在连接云端");
            loadAccountRoot(nickname, password);
        }
    }

    /**
     * 初始化文件条目列表
     *
     * @param _fileList_
     */
    public void setFileList(FileList _fileList_) {
        // Replaces the item list with a new one sized from the listing's count. Folders come
        // first, then files, and every item starts unselected.
        this.items = new ArrayList<TransferItem>(_fileList_._count);
        for (Folder _folder : _fileList_._folderList) {
            TransferItem item = this.createFileItem();
            item.selected = false;
            item.data = _folder;
            item.folder = true;
            this.items.add(item);
        }

        for (com.cn21.ecloud.analysis.bean.File _file : _fileList_._fileList) {
            TransferItem item = this.createFileItem();
            item.selected = false;
            item.data = _file;
            item.folder = false;
            this.items.add(item);
        }
    }

    /**
     * <显示文件夹>
     *
     * @param stack     : 文件夹的路径
     * @param _fileList_ : 文件列表对象
     */
    protected void showFileList(FolderStack stack, FileList _fileList_) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // A successful load is the only place that pathStack is replaced, which is why callers
        // navigate on copies.
        this.pathStack = stack;
        this.setFileList(_fileList_);

        adapter.notifyDataSetChanged();
        // getPath(false) gives the text shown after the "目录：" prefix.
        stateText.setText("目录：" + this.pathStack.getPath(false));

        // A new listing has no selection, so the select-all label of the active mode is reset.
        if (this.isNormalMode()) {
            batchSelectText.setText("全选");
        } else if (this.isSelectMode()) {
            writeSelectText.setText("全选");
        }

        this.updateNavigation(pathStack.getCurrentId().longValue() == -11L);
        // Id -11 is the folder id the fragment starts at; there, the back arrow beside the path is
        // removed, and in any other folder it is shown.
        if (pathStack.getCurrentId().longValue() == -11L) {
            stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            stateText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.return_back, 0, 0, 0);
        }
    }

    /**
     * 设置模式
     *
     * @param _mode
     */
    public void setMode(ECloudFragmentModels _mode) {
        // Has no effect before createBarView has created the list, so calls made too early are
        // silently dropped.
        if (_mode == null || listView == null) {
            return;
        }

        this.mode = _mode;
        switch (mode) {
            case BROWSER:
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                break;
            case SELECTER:
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                break;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * fileitem点击事件响应 : 1.如果是文件夹则跳转到对应文件夹 2.如果是文件则显示可能的处理方式行为
     *
     * @param item 文件传输条目
     */
    protected void onItemClick(TransferItem item) {
        // 浏览模式
        if (mode == ECloudFragmentModels.BROWSER && item != null) {
            // Opening a folder loads a copy of the stack with the folder pushed. If the load
            // fails, pathStack and the visible list stay as they were.
            if (item.folder) {
                Folder folder = (Folder) item.data;
                EcloudApi api = EcloudSession.getInstance().getApi();
                FolderStack stack = copyFolderStack(pathStack);
                stack.push(folder._id, folder._name);
                LoadFileListTask loadFileListTask = new LoadFileListTask(this, api, stack);
                setCurrentTask(loadFileListTask);
                getCloudClient().addTask(
                        loadFileListTask.execute(((MailCorpApp) activity.getApplication())
                                .getIoExecutor()));
                showProgress("正在进入目录...");
            } else {
                // 选择保存目录时不打开文件
                if (state != 6) {
                    com.cn21.ecloud.analysis.bean.File file = (com.cn21.ecloud.analysis.bean.File) item.data;
                    // 检查是否下载过同名文件，如果已下载就直接使用其他app打开
                    java.io.File f = new java.io.File(downloadDir + file._name);
                    // A file whose name resolves outside the download directory is neither opened
                    // nor downloaded, and the click does nothing.
                    if (!isInDownloadDir(f)) {
                        return;
                    }
                    if (f.exists()) {
                        Uri fileUri = Uri.fromFile(f);
                        Intent docIntent = new Intent();
                        docIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        docIntent.setAction(android.content.Intent.ACTION_VIEW);
                        String ext = MimeUtility.getMimeTypeByExtension(file._name);
                        docIntent.setDataAndType(fileUri, ext);
                        if (!ext.equals("*/*")) {
                            try {
                                startActivity(docIntent);
                            } catch (Exception e) {
                                PhoneUtils
                                        .showToast(activity, "文件打开失败，手机无应用支持打开此类型文件。",
                                                Toast.LENGTH_SHORT);
                            }
                        } else {
                            PhoneUtils.showToast(activity, "文件打开失败，手机无应用支持打开此类型文件。",
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        boolean canDown = true;
                        // 如果之前下载过，但是下载中断
                        if (item.taskId > 0 || item.state == 2) {
                            DownloadTask task = this.transferManager.getTask(item.taskId);
                            if (task != null && task.status == 4) {
                                this.transferManager.removeTask(item.taskId);
                            }
                        }
                        // Without a network connection, nothing is started and no message is
                        // shown.
                        if (PhoneUtils.isNetworkConnected(activity)) {
                            // 已有正在进行的同类下载任务时不再下载
                            List<DownloadTask> tasklist = this.transferManager.getTasks();
                            // A new download is refused while any task of transfer type 0 has
                            // status 1 or 2. At most one such download therefore runs from this
                            // screen at a time.
                            if (tasklist != null && !tasklist.isEmpty()) {
                                for (DownloadTask task : tasklist) {
                                    if (task.info.getTransferType() == 0) {
                                        if (task.status == 1
                                                || task.status == 2) {
                                            canDown = false;
                                            break;
                                        }
                                    }
                                }
                            }

                            // The loading dialog's cancel listener is tied to this item. The
                            // download task is registered with the cloud client and run on the IO
                            // executor, writing to the target file f.
                            if (canDown) {
                                loadingDialog = DialogHelper.showLoading(activity,
                                        "文件下载中...");
                                loadingDialog.setOnCancelListener(new AttachmentCancelListener(this, item));
                                AttachmentDownloadTask task = new AttachmentDownloadTask(this,
                                        file, item, f);
                                getCloudClient().addTask(task);
                                ((MailCorpApp) activity.getApplicationContext()).getIoExecutor()
                                        .execute(task);
                            } else {
                                PhoneUtils.showToast(activity, "下载任务列表繁忙，请稍候再试..",
                                        Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
            }
        } else if (mode == ECloudFragmentModels.SELECTER) {
            // In multi-select outside state 5, tapping only toggles selection. In state 5, folders
            // are still opened and files are toggled as attachments.
            if (state != 5) {
                // 多选
                item.selected = !item.selected;
                adapter.notifyDataSetChanged();
            } else {
                // 选择附件
                if (item.folder) {
                    Folder folder = (Folder) item.data;
                    EcloudApi api = EcloudSession.getInstance().getApi();
                    FolderStack stack = copyFolderStack(pathStack);
                    stack.push(folder._id, folder._name);
                    LoadFileListTask loadFileListTask = new LoadFileListTask(this, api, stack);
                    setCurrentTask(loadFileListTask);
                    getCloudClient().addTask(
                            loadFileListTask.execute(((MailCorpApp) activity.getApplication())
                                    .getIoExecutor()));
                    showProgress("正在进入目录...");
                } else {
                    item.selected = !item.selected;
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 全选/全不选
     *
     * @param selected
     */
    public void selectAll(boolean selected) {
        // An empty or null list is left alone and the adapter is not notified.
        if (null != items && !items.isEmpty()) {
            for (TransferItem item : items) {
                item.selected = selected;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Factory hooks, so subclasses can supply their own item and holder types.
     */
    protected TransferItem createFileItem() {
        return new TransferItem();
    }

    protected FileViewHolder createViewHolder() {
        return new FileViewHolder();
    }

    /**
     * <处理返回动作>
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns true when the back press is not handled here and false when it was. A showing
        // loading dialog is cancelled and every cloud client task is stopped first. States 1, 2
        // and 4 close their bar or panel. Any other state tries to go up one folder.
        if (this.isDestroyed()) {
            return true;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            getCloudClient().cancelAll();
        }

        if (state == 5 || state == 6) {
            return navigateUp();
        }

        if (state == 1) {
            hideBatchBar();
            setMode(ECloudFragmentModels.BROWSER);
        } else if (state == 2) {
            this.hideUploadBar();
        } else if (state == 4) {
            this.showMenuDialog(this.moreBottom, false);
        } else {
            return navigateUp();
        }
        return false;
    }

    /**
     * <向上导航文件夹>
     *
     * @return
     */
    public boolean navigateUp() {
        // Goes up only when the stack has more than one entry and is not at the start folder -11.
        // It loads the parent from a copy and returns false. Otherwise it returns true, so the
        // caller can leave the screen.
        boolean up = true;
        if (pathStack.size() > 1 && pathStack.getCurrentId().longValue() != -11L) {
            FolderStack stack = copyFolderStack(pathStack);
            stack.pop();
            loadStack(stack);
            showProgress("正在返回上一级目录..");
            up = false;
        }

        return up;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Binds the service to the cloud nickname before asking it for the transfer manager, which
        // getListItemView and onItemClick need.
        MailService2 mMailService2 = MailService2.getInstance();
        mMailService2.bindAccount(nickname);
        this.transferManager = mMailService2.getTransferManager();

        if (savedInstanceState != null) {
            // The photo URI and request code are restored only together, and only when no photo
            // URI is set yet.
            if (photoUri == null && savedInstanceState.getString("ATTACHMENT_PHOTO_URI") != null) {
                photoUri = Uri.parse(savedInstanceState.getString("ATTACHMENT_PHOTO_URI"));
                requestCode = savedInstanceState.getInt("REQUEST_CODE", -1);
            }
        }

        // The folder is loaded only when both credentials are present.
        if (null != nickname && null != password) {
            this.loadFolder(folderId, folderPath);
        }
        // Shows the bottom bar and mode for the starting state. State 6 keeps the default BROWSER
        // mode, and states other than 3, 5 and 6 get no bar change here.
        if (this.state == 3) {
            uploadOrDownloadBottom.setVisibility(View.VISIBLE);
            this.setMode(ECloudFragmentModels.BROWSER);
        } else if (state == 5) {
            writeBottom.setVisibility(View.VISIBLE);
            uploadOrDownloadBottom.setVisibility(View.GONE);

            this.setMode(ECloudFragmentModels.SELECTER);
        } else if (state == 6) {
            uploadOrDownloadBottom.setVisibility(View.GONE);
            saveBottom.setVisibility(View.VISIBLE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * <处理选择文件和上传的返回结果>
     *
     * @param requestCode
     * @param resultCode
     * @param imageReturnedIntent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A pending photo URI takes priority and is put into the result intent, creating
                // one if the result had none. A multi-file "FILE_DATA_LIST" extra is used before
                // the single data URI, and an empty list produces a toast instead of an upload.
                case 99:
                    if (this.photoUri != null) {
                        if (imageReturnedIntent == null) {
                            imageReturnedIntent = new Intent();
                        }
                        imageReturnedIntent.setData(this.photoUri);
                    }
                    if (imageReturnedIntent != null) {
                        if (imageReturnedIntent
                                .getSerializableExtra("FILE_DATA_LIST") != null) {
                            ArrayList<Uri> uris = (ArrayList<Uri>) imageReturnedIntent
                                    .getSerializableExtra("FILE_DATA_LIST");
                            if (!uris.isEmpty()) {
                                this.startUpload(uris);
                            } else {
                                PhoneUtils.showToast(activity, "程序无法取得返回地址，请选择文件上传",
                                        Toast.LENGTH_LONG);
                            }
                        } else if (imageReturnedIntent.getData() != null) {
                            ArrayList<Uri> uris = new ArrayList<Uri>();
                            uris.add(imageReturnedIntent.getData());
                            // The path is resolved only for the debug log; the upload itself uses
                            // the URI.
                            String filePath = getPathFromUri(imageReturnedIntent.getData());
                            if (filePath != null) Log.d("devlog_mailetrans", filePath + "---"
                                    + filePath.substring(filePath.lastIndexOf("/") + 1));
                            this.startUpload(uris);
                        }
                    } else {
                        PhoneUtils.showToast(activity, "程序无法取得返回地址，请选择文件上传",
                                Toast.LENGTH_LONG);
                    }
                    break;
                case 100:
                    // Returning from the transfer screen reloads the current pathStack itself
                    // rather than a copy.
                    EcloudApi api = EcloudSession.getInstance().getApi();
                    LoadFileListTask loadFileListTask = new LoadFileListTask(this, api, pathStack);
                    showProgress("文件上传成功，刷新中...");
                    setCurrentTask(loadFileListTask);
                    getCloudClient().addTask(
                            loadFileListTask.execute(((MailCorpApp) activity.getApplication())
                                    .getIoExecutor()));
                    break;
                default:
                    break;
            }
        }
        // The photo URI is dropped after any result, successful or not, so it cannot be reused by
        // a later request.
        if (this.photoUri != null) {
            this.photoUri = null;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * 创建Fragment的时候初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();

        // States come only from the arguments. With arguments but no "STATE" key, getInt gives 0,
        // which counts as normal mode. Without arguments the fragment uses state 3, and the
        // credentials are read from the saved state instead.
        state = bundle != null ? bundle.getInt("STATE") : 3;
        if (bundle != null) {
            this.nickname = bundle.getString("NICKNAME");
            this.password = bundle.getString("PASSWORD");
            this.uuid = bundle.getString("UUID");
            if (state == 6) {
                this.subject = bundle.getString("SUJBECT");
                this.internalDate = bundle.getLong("INTERNALDATE");
                this.partId = bundle.getInt("PARTID");
            }
        } else if (savedInstanceState != null) {
            this.nickname = savedInstanceState.getString("NICKNAME");
            this.password = savedInstanceState.getString("PASSWORD");
            this.uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public void onDestroyView() {

        // Closes both dialogs and cancels the current load or login so that they do not outlive
        // the view. Items are cleared so a later view starts empty.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }

        if (items != null) {
            this.items.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The manager may not be set yet if onActivityCreated has not run, so it is fetched here
        // the same way. The listener registered in onResume is then removed.
        if (this.transferManager == null) {
            MailService2 mMailService2 = MailService2.getInstance();
            mMailService2.bindAccount(nickname);
            this.transferManager = mMailService2.getTransferManager();
        }
        this.transferManager.unregister(this.transferListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registration here pairs with removal in onPause, so transfer callbacks arrive only while
        // the fragment is resumed.
        if (this.transferManager == null) {
            MailService2 mMailService2 = MailService2.getInstance();
            mMailService2.bindAccount(nickname);
            this.transferManager = mMailService2.getTransferManager();
        }
        this.transferManager.register(this.transferListener);
        super.onResume();
    }

    /**
     * <保存照片uri和请求码>
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pending photo URI and request code so that onActivityCreated can restore them
        // after recreation and onActivityResult can still use the photo.
        if (this.photoUri != null) {
            outState.putString("ATTACHMENT_PHOTO_URI", this.photoUri.toString());
        }
        outState.putInt("REQUEST_CODE", this.requestCode);
        super.onSaveInstanceState(outState);
    }
}
