/*
 * Shows an online preview of a remote attachment in a WebView. startPreview packs the account
 * uuid, part id, date and subject into the intent. onCreate reads them back, falling back to the
 * default account when no uuid is given, then sets up the action bar and WebView and runs
 * PreviewUrlTask on the app's IO executor. showProgress and initFormats show and dismiss the
 * loading dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.K9;

public class AttachmentPreviewActivity extends K9Activity {

     WebView webView;
     NavigationActionBar actionBar;
     Account account;
     Dialog progressDialog;
     int partId;
     long internalDate;
     String subject;
     String mimeType;

    public static void startPreview(Context context, String accountUuid,
                                    int partId, long internalDate, String subject) {

        Intent i = new Intent(context, AttachmentPreviewActivity.class);
        i.putExtra("account", accountUuid);
        i.putExtra("attachment_partid", partId);
        i.putExtra("attachment_internaldate", internalDate);
        i.putExtra("attachment_subject", subject);
        context.startActivity(i);
    }

    private void configureWebView() {
        webView = (WebView) this.findViewById(ViewIds.attachment_preview);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);

        WebSettings webSettings = webView.getSettings();

        // LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);

        // JavaScript and wide-viewport overview mode let the page scale itself to the screen, with
        // built-in zoom on top.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Build.VERSION.SDK is the API level as a string. Above level 7, and with the
        // single-column setting, text is laid out in one column; otherwise narrow columns are
        // used.
        int current_api_level = Integer.parseInt(Build.VERSION.SDK);
        if (current_api_level > 7 && MailCorpApp.isSingleColumnLayout()) {
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
    }

    public void showProgress(String text) {
        progressDialog = DialogHelper.showLoadingDialog(this, text);
    }

    /**
     * Dismisses the loading dialog only if one exists and is showing.
     */
    public void initFormats() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.attachment_preview_layout);
        Intent intent = this.getIntent();
        // Missing extras give 0 for the date and part id and null for the subject.
        internalDate = intent.getLongExtra("attachment_internaldate", 0);
        subject = intent.getStringExtra("attachment_subject");
        partId = intent.getIntExtra("attachment_partid", 0);
        String accountUuid = intent.getStringExtra("account");
        if (accountUuid != null) {
            account = AccountManager.getInstance(this).getAccount(
                    accountUuid);
        } else {
            account = AccountManager.getInstance(this)
                    .getDefaultAccount();
        }
        actionBar = (NavigationActionBar) findViewById(ViewIds.navigation_bar);
        actionBar.setBackButtonVisible(true);
        actionBar.setNavText("附件预览");
        actionBar.getBackBtn().setOnClickListener(new FinishClickListener(this));
        configureWebView();
        PreviewUrlTask previewUrlTask = new PreviewUrlTask(this, this.getUtilHelper());
        // Started last, after the WebView and action bar are set up.
        previewUrlTask.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), null);
    }
}
