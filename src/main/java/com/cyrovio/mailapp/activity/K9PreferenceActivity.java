/*
 * Base PreferenceActivity for settings screens. onCreate applies the stored language via
 * K9Activity.setLocale before super.onCreate, restores the active account when the screen is
 * recreated, and initialises analytics; onSaveInstanceState writes the account back. Pause and
 * resume report to Umeng and UmsAgent, plus NetStat when its flag is on, and resume finishes the
 * screen when the application is in background mode.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cn21.android.util.CloudClient;
import com.eshore.network.stat.NetStat;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

public class K9PreferenceActivity extends PreferenceActivity {
	private CloudClient utilHelper;

	protected void restoreAppState(Bundle savedInstanceState) {
		((MailCorpApp)getApplication()).restoreActiveAccount(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String lang = MailCorpApp.getLanguage();
		// The language has to be applied before super.onCreate builds the screen, or the first
		// layout would use the old locale.
		K9Activity.setLocale(this, lang);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
        {
            restoreAppState(savedInstanceState);
        }
        
        
		MobclickAgent.setDebugMode(false);
        MobclickAgent.onError(this);
        UmsAgent.a(false);
                
        
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(utilHelper != null)
			utilHelper.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if((utilHelper != null) && isFinishing())
			utilHelper.release();
		
		//for Umeng analyse
		MobclickAgent.onPause(this);
		
        UmsAgent.onPause(this);
        
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onPausePage("189PreferenceActivity");
        }
    }

	@Override
	protected void onResume() {
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onResumePage();
        }
		super.onResume();
		
		//for Umeng analyse
		MobclickAgent.onResume(this);
		
        UmsAgent.onResume(this);
        
		MailCorpApp app = ((MailCorpApp)getApplication());
		// In background mode the settings screen closes on resume and, when that flag is on, ends
		// the NetStat session.
		if (app != null && app.isBackgroundMode()) {
			finish();
            if (FeatureFlags.isNetStatEnabled()) {
                NetStat.exit();
            }
		}
		
	}
	
	//for recovering the state of user switching.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		((MailCorpApp)getApplication()).saveActiveAccount(outState);
	}
	
}
