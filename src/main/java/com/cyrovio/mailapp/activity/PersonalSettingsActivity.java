/*
 * Lets the user set the display name and avatar of one account, found by the UUID in the "account"
 * extra. onCreate shows the avatar from restored state. Otherwise it looks the avatar up in an
 * AvatarCache: a hit is shown at once, and a miss shows a default and starts an async load. It
 * also starts a nickname load task when no name was restored. Camera and gallery results go
 * through a crop step. The cropped bitmap is kept and marked for upload, so Save either uploads it
 * on the worker executor or goes straight to the account list. Bitmap, upload flag and name
 * survive recreation through the saved-state bundle.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.BitmapUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cn21.android.utils.PhotoUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.avatar.AvatarCache;
import com.cyrovio.mailapp.avatar.AvatarEntry;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class PersonalSettingsActivity extends K9Activity implements
        View.OnClickListener {
    Preferences accountManager;
    ImageView avatarView = null;
    EditText nameEdit = null;
    private View skipButton = null;
    private View saveButton = null;
    View progressView = null;
    Account account = null;
    File avatarFile = null;
    String senderName = null;
    Bitmap avatarBitmap = null;
    /**
     * Set only when a crop result arrives, and decides whether Save uploads the avatar or just
     * leaves for the account list.
     */
    private boolean saveBitmap = false;

    /**
     * Counts the async loads started in onCreate: one for the avatar when none was restored, one
     * for the nickname when none was restored.
     */
    int pendingTasks = 0;
    LoadCallback callback = null;
    NicknameLoadTask senderNameTask = null;
    AvatarCache avatarCache = null;
    LoadingDialog tracker = null;

    /**
     * When these values are in place before onCreate checks them, a non-null avatarBitmap skips
     * the cache lookup and a non-empty senderName skips the nickname task.
     */
    @Override
    protected void restoreAppState(Bundle savedInstanceState) {
        avatarBitmap = (Bitmap) savedInstanceState.getParcelable("avatar");
        saveBitmap = savedInstanceState.getBoolean("isSaveBmp");
        senderName = savedInstanceState.getString("senderName");
        super.restoreAppState(savedInstanceState);
    }

    /**
     * Request codes form a chain. 1 (camera) crops the photo file made in onCreate, 2 (gallery)
     * crops the picked URI, and 3 (crop) delivers the final bitmap. Results other than RESULT_OK
     * are only passed on to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 拍照
                    PhotoUtils.cropImage(this, Uri.fromFile(avatarFile));
                    break;
                // A gallery result without data is dropped and no crop is started.
                case 2:
                    // 从相册选取
                    if (null == data) {
                        break;
                    }
                    PhotoUtils
                            .cropImage(this, data.getData());
                    break;
                case 3:
                    // 切割
                    if (null != data) {
                        Bundle extras = data.getExtras();
                        if (null == extras) {
                            break;
                        }
                        saveBitmap = true;
                        // 压缩 图片
                        avatarBitmap = PhotoUtils.compressBitmap((Bitmap) extras.get("data"));
                        if (avatarBitmap != null) {
                            // Rounds with a corner radius of 10 purely for display. The same
                            // rounding is used when a restored bitmap is shown in onCreate.
                            Bitmap b = BitmapUtils.getRoundedCornerBitmap(avatarBitmap, 10.0F);
                            avatarView.setBackgroundDrawable(new BitmapDrawable(b));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    };

    /**
     * Back is ignored while progressView is visible. Otherwise it opens the account list and then
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (null != progressView
                && View.VISIBLE != progressView.getVisibility()) {
            Accounts.showAccounts(this);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The name is written to the account and persisted while holding the shared Preferences
        // lock, so other savers of the same Preferences object are serialised with this one.
        if (view == saveButton) {
            String newIdentity = nameEdit.getText().toString();
            account.setName(newIdentity);
            synchronized (accountManager) {
                if (account != null)
                    account.save(accountManager);
            }
            // With a cropped avatar pending, the upload task takes over what happens next. Without
            // one, the screen goes to the account list right away.
            if (saveBitmap) {
                // 上传头像
                new AvatarUploadTask(this,getUtilHelper()).executeOnExecutor(
                        ((MailCorpApp) K9.app).getWorkerExecutor(),
                        new Bitmap[]{avatarBitmap});
            } else {
                Accounts.showAccounts(this);
                this.finish();
            }
        } else if (view == skipButton) {
            Accounts.showAccounts(this);
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.personal_settings);
        accountManager = Preferences.getPreferences(this);
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("account");
        account = Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
        avatarView = (ImageView) this.findViewById(ViewIds.user_avatar_img);
        nameEdit = (EditText) this.findViewById(ViewIds.user_name_edit);
        skipButton = findViewById(ViewIds.skip_btn);
        saveButton = findViewById(ViewIds.save_btn);
        progressView = findViewById(ViewIds.progress_view);
        progressView.setVisibility(View.GONE);
        nameEdit.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        progressView.setOnClickListener(this);
        avatarView.setOnClickListener(new AvatarClickListener(this));
        // The camera result in onActivityResult (code 1) is read back from this file.
        avatarFile = PhotoUtils.createPhotoFile();
        callback = new PersonalSettingsLoadCallback(this);
        if (avatarBitmap != null) {
            Bitmap b = BitmapUtils.getRoundedCornerBitmap(avatarBitmap, 10.0F);
            avatarView.setBackgroundDrawable(new BitmapDrawable(b));
        } else {
            // Counts the avatar load. Only this branch starts one, because a restored bitmap needs
            // no loading.
            pendingTasks++;// 有异步任务加载
            URI uri = null;
            try {
                // A malformed store URI only prints the stack trace and leaves uri null, so the
                // user name stays empty.
                uri = new URI(account.getStoreUri());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            String userName = "";
            if(uri != null){
                String userInfo = uri.getUserInfo();
                // The user name is the third colon-separated part of the URI user info,
                // URL-decoded as UTF-8; for example "x:y:z%20w" gives "z w". If UTF-8 is reported
                // as unsupported, the raw part is used.
                String[] tmp = userInfo.split(":");
                try {
                    userName = URLDecoder.decode(tmp[2], "UTF-8");  
                } catch (UnsupportedEncodingException e1) {
                    userName = tmp[2];
                }
            }

            avatarCache = new AvatarCache();
            avatarCache.init(account.getEmail(), userName, ((MailCorpApp)K9.app).getWorkerExecutor());
            avatarCache.setLoadCallback(new AvatarLoadListener(this));
            // onBegin is signalled before the lookup below, so the callback sees the start even
            // when the avatar comes straight from the cache.
            if (null != callback) {
                callback.onBegin();
            }
            String changedPhone = AccountUtils.getChangedPhone(this, account.getEmail());
            String avatarEmail = TextUtils.isEmpty(changedPhone) ? account.getEmail(): changedPhone
                    + account.getEmail().substring(
                            account.getEmail().indexOf("@"));
            // A cache entry means a load already ran: its bitmap is shown, or the default when it
            // has none. With no entry, the default is shown while loadAvatar fetches it, and the
            // result goes to AvatarLoadListener.
            AvatarEntry avatar = avatarCache.getAvatar(avatarEmail);
            if (avatar != null) {// 后续异步请求
                Bitmap bitmap = avatar.bitmap;
                if (bitmap != null) {
                    avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    avatarView.setBackgroundResource(PhoneUtils.getDefaultAvatarResId(avatarEmail));
                }
            } else {
                avatarView.setBackgroundResource(PhoneUtils.getDefaultAvatarResId(avatarEmail));
                avatarCache.loadAvatar(avatarEmail);//第一次启动异步请求
            }
        }
        // An empty or missing restored name starts the nickname task on the background executor,
        // reporting through the same callback. A restored name is shown directly.
        if (TextUtils.isEmpty(senderName)) {
            pendingTasks++; // 有异步任务加载
            senderNameTask = new NicknameLoadTask(this,getUtilHelper(),callback);
            senderNameTask.executeOnExecutor(((MailCorpApp) K9.app).getBackgroundExecutor(), new Void[0]);
        } else {
            nameEdit.setText(senderName);
        }
    }

    /**
     * Cancels the nickname task and releases the avatar cache before super, and drops the fields
     * so nothing is held after destroy.
     */
    @Override
    protected void onDestroy() {
        if (senderNameTask != null) {
            senderNameTask.cancel();
            senderNameTask = null;
        }
        if (avatarCache != null) {
            avatarCache.release();
            avatarCache = null;
        }
        avatarBitmap = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A live bitmap is saved as is. Otherwise a copy of whatever avatarView currently draws,
        // which may be the default avatar, is taken from its drawing cache. createBitmap copies it
        // so the snapshot stays valid after the cache is disabled.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            outState.putParcelable("avatar", avatarBitmap);
        } else {
            avatarView.setDrawingCacheEnabled(true);
            outState.putParcelable("avatar", Bitmap.createBitmap(avatarView
                    .getDrawingCache()));
            avatarView.setDrawingCacheEnabled(false);
        }
        outState.putBoolean("isSaveBmp", saveBitmap);
        // Saves the text currently in the edit box rather than the loaded name, so unsaved edits
        // survive recreation and the nickname load is skipped.
        outState.putString("senderName", nameEdit.getText().toString());
        super.onSaveInstanceState(outState);
    }

}
