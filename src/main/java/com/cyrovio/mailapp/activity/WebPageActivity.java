/*
 * Hosts a WebPageActivityFragment. The two static starters pack the URL, an optional account name
 * and a back-button flag into intent extras. onCreate reads those extras back and places the
 * fragment in the center_view container.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;

public class WebPageActivity extends K9Activity {

	public static void startWithAccount(Context context, String accountName, String webUrl, boolean isShowBackBtn) {
		
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("url2beOpened", webUrl);
		intent.putExtra("account", accountName);
		intent.putExtra("isShowBackBtn", isShowBackBtn);
		context.startActivity(intent);
	}
	
	/**
	 * Does nothing for a null or empty URL, whereas startWithAccount starts the activity with
	 * whatever URL it is given.
	 */
	public static void startWithUrl(Context context, String webUrl, boolean isShowBackBtn) {
		if(!TextUtils.isEmpty(webUrl)) {
			Intent intent = new Intent(context, WebPageActivity.class);
			intent.putExtra("url2beOpened", webUrl);
			intent.putExtra("isShowBackBtn", isShowBackBtn);
			context.startActivity(intent);
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.webview_page_fragment);

        Intent intent = getIntent();
        String urlToBeOpen = intent.getStringExtra("url2beOpened");
        // Null when started through startWithUrl, which never sets the account extra; the
        // back-button flag defaults to false when absent.
        String account = intent.getStringExtra("account");
        boolean shouldShowleftBack = intent.getBooleanExtra("isShowBackBtn", false);
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = WebPageActivityFragment.newInstance(account, urlToBeOpen, shouldShowleftBack);
        // replace runs on every onCreate, including recreation, so any fragment already in the
        // container is swapped for a new instance.
        ft.replace(ViewIds.center_view, fragment);
        ft.commit();
    }
}
