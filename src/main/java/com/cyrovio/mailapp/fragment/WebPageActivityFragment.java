/*
 * Fragment that shows a web page inside the app with an action bar, a progress bar and an error
 * page. onCreate reads the URL, account id and back-button flag from its arguments and builds a
 * sender label. createBarView inflates the layout, configures the WebView and its listeners, then
 * starts a LoadUrlTask on the worker executor. buildUrl adds the label, a timestamp and a digest
 * to the URL. updateErrorState switches between the error page and the normal title, and
 * handleBackPressed chooses between in-page history and leaving.
 */
package com.cyrovio.mailapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.fsck.k9.Account;
import com.fsck.k9.K9;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

public class WebPageActivityFragment extends
		NavigationFunctionBaseFragment {

	WebView webView;
	
	ProgressBar progressBar;
	String url;

	Activity activity = null;
	Account account = null;
	String email = null;
	boolean showBackBtn = false;
	String senderLabel = null;
	
	String pendingUrl = null;
	boolean enabled = true;
	private View errorPage = null;
	
	public static WebPageActivityFragment newInstance(Account account,
			String url,boolean showBackBtn) {
		WebPageActivityFragment fragment = new WebPageActivityFragment();
		Bundle args = new Bundle();
		// Stores the account's UUID so onCreate can look the account up; the other overload takes
		// an account id string directly.
		args.putString("account", account.getUuid());
		args.putString("url2beOpened", url);
		args.putBoolean("isShowBackBtn", showBackBtn);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static WebPageActivityFragment newInstance(String account,
			String url,boolean showBackBtn) {
		WebPageActivityFragment fragment = new WebPageActivityFragment();
		Bundle args = new Bundle();
		args.putString("account", account);
		args.putString("url2beOpened", url);
		args.putBoolean("isShowBackBtn", showBackBtn);
		fragment.setArguments(args);
		return fragment;
	}
	
	int timeoutMillis = 35000;
	boolean loadFailed = false;
	boolean navTextLocked = false;
	
	boolean errorShown = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        url = args.getString("url2beOpened");
        // If no account is found, account stays null, buildSenderLabel yields an empty label, and
        // buildUrl then leaves the URL unchanged.
        account = com.fsck.k9.Preferences.getPreferences(getActivity()).getAccount(args.getString("account"));
        // The email field holds the sender label, not the bare address.
        email = buildSenderLabel();
        showBackBtn = args.getBoolean("isShowBackBtn", false);
	}

	@Override
	protected View createBarView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		View v = inflater.inflate(LayoutIds.webview_page, container, false);
		errorPage= v.findViewById(ViewIds.error_page);
		initActionBar(v);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setNavText("内嵌浏览器");
		actionBar.setBackButtonVisible(showBackBtn);
		if(showBackBtn){
			actionBar.getBackBtn().setOnClickListener(new FinishClickListener2(this));
		}
		actionBar.addRightButton(new RefreshAction(this));
		progressBar = (ProgressBar) v.findViewById(ViewIds.progress);
		webView = (WebView) v.findViewById(ViewIds.webview);
		configureWebView();
		// loader must be assigned before startPageTask, which passes it to the new LoadUrlTask.
		loader = getCloudClient();
		startPageTask();
		
		
		return v;
	}

	Handler handler = new LoadTimeoutHandler(this);
    
	/**
	 * Only switches between GONE and VISIBLE; a bar left INVISIBLE is not changed by either call.
	 */
	void setProgressVisible(boolean visible) {
		if(visible) {
			if(progressBar.getVisibility() == View.GONE) 
				progressBar.setVisibility(View.VISIBLE);
		} else {
			if(progressBar.getVisibility() == View.VISIBLE) 
				progressBar.setVisibility(View.GONE);
		}
	}
    
	private LoadUrlTask loadTask = null;
	CloudClient loader = null;
	
	final void startPageTask() {
		// Cancels the previous load so that at most one LoadUrlTask is tracked; each call builds a
		// fresh task.
		if(loadTask != null)
			loadTask.cancel();
		
		loadTask = new LoadUrlTask(this, loader);
		loadTask.executeOnExecutor(((MailCorpApp)K9.app).getWorkerExecutor());
	}

	final void updateErrorState() {
		// loadFailed is consumed here. It is reset after every call and the timer is cancelled, so
		// a later call without a new failure restores the normal title and hides the error page.
		// navTextLocked keeps the title unchanged in both cases.
		if(loadFailed) {
			errorShown = true;
			if(!navTextLocked)
				actionBar.setNavText("找不到网页");
			errorPage.setVisibility(View.VISIBLE);
		} else {
			if(!navTextLocked) {
				if(FeatureFlags.is189Mail()) {
					actionBar.setNavText("189邮箱-邮乐园");
				} else {
					actionBar.setNavText("邮乐园");
				}
			}
			errorPage.setVisibility(View.GONE);
		}
		loadFailed = false;
		if(timer!=null)
			timer.cancel();
	}
	
	Timer timer;
	
	  public boolean handleBackPressed() {
		    errorShown = false;
		    String nowUrl = this.webView.getUrl();
		    String temp = "/apply.jsp";
		    // temps is the URL up to its last slash, e.g. base/a/index.jsp gives base/a, and is
		    // used to match the province.jsp and apply.jsp pages; without a slash it is the whole
		    // URL.
		    String temps = url.substring(0, url.lastIndexOf("/") == -1 ? url.length() : url.lastIndexOf("/"));

		    // Returns true without navigating when the current page is the start URL or one of
		    // those two pages and a sender label exists. Otherwise it goes back in WebView history
		    // and returns false, or returns true when there is no history.
		    if (!TextUtils.isEmpty(nowUrl)
		      && (!TextUtils.isEmpty(this.url) && nowUrl.contains(this.url) || nowUrl.contains(temps + "/province.jsp")
		    	  || nowUrl.contains(temps + temp)) && !TextUtils.isEmpty(this.email)) {
		      return true;
		    }
		    if (this.webView.canGoBack()) {
		      this.webView.goBack();
		      return false;
		    }
		    return true;
		  }

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8"); 
		// 设置WebView是否使用缓存的模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置WebView是否运行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		// 设置WebView是否使用支持缩放的功能
		webSettings.setBuiltInZoomControls(true); 
		
		// 设置WebView是否自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	
		// 自适应屏幕
		webSettings.setUseWideViewPort(true);
		// 缩放至屏幕大小
		webSettings.setLoadWithOverviewMode(true);
		DisplayMetrics metrics = new DisplayMetrics();
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setDownloadListener(new PageDownloadListener(this));
		webView.setWebChromeClient(new PageChromeClient(this));
	}
	
	final String buildUrl() {
		String combinedUrl = this.url;
		if (!TextUtils.isEmpty(this.email)) {
			long timestamp = System.currentTimeMillis();
			try {
				String encodeEmail = URLEncoder.encode(this.email, "utf-8");
				if (combinedUrl.contains("?")) {
					combinedUrl = combinedUrl + "&email=" + encodeEmail;
				} else {
					combinedUrl = combinedUrl + "?email=" + encodeEmail;
				}
				combinedUrl = combinedUrl + "&timestamp=" + timestamp;
				combinedUrl = combinedUrl + "&timeStamp=" + timestamp;
				combinedUrl = combinedUrl
						+ "&digest="
						+ com.cn21.android.utils.DigestHelper.makeDigest(this.email,
								timestamp);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return combinedUrl;
	}

	private String buildSenderLabel() {
		String result = "";
		if (this.account == null)
			return result;
		String nickname = com.cn21.android.utils.AccountUtils.getNickname(
				getActivity(), this.account.getEmail());
		if (TextUtils.isEmpty(nickname))
			result = this.account.getEmail();
		else
			result = nickname
					+ this.account.getEmail().substring(
							this.account.getEmail().indexOf("@"),
							this.account.getEmail().trim().length());
		return result;
	}

	@Override
	public void onDestroy() {
		// The WebView exists only after createBarView; it is stopped, cleared of history and
		// cache, and destroyed before the superclass teardown.
		if(webView != null) {
			webView.stopLoading();
			webView.clearHistory();
			webView.clearCache(true);
			webView.destroy();
		}
		super.onDestroy();
	}
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each value is saved only when non-empty, and the sender label goes under the account
        // key.
        if (!TextUtils.isEmpty(this.url)) {
            savedInstanceState.putString("url2beOpened", url);
        }
        if (!TextUtils.isEmpty(this.email)) {
            savedInstanceState.putString("account", email);
        }
        super.onSaveInstanceState(savedInstanceState);
    }
    
}
