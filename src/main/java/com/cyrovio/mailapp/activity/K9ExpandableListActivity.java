/*
 * Base ExpandableListActivity that only hooks analytics into the lifecycle. It initialises the
 * Umeng agent on create and reports each pause and resume to Umeng and UmsAgent, adding NetStat
 * page calls when the NetStat feature flag is on. Unlike K9Activity, it sets no locale, saves no
 * account and does not finish in background mode.
 */
package com.cyrovio.mailapp.activity;

import android.app.ExpandableListActivity;
import android.os.Bundle;

import com.cyrovio.mailapp.FeatureFlags;
import com.eshore.network.stat.NetStat;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

public class K9ExpandableListActivity extends ExpandableListActivity {

	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);		
		MobclickAgent.setDebugMode(false);
        MobclickAgent.onError(this);
        
        UmsAgent.a(false);	
        
        
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		//for Umeng analyse
		MobclickAgent.onPause(this);
		
        UmsAgent.onPause(this);
        
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onPausePage("189ExpandableListActivity");
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//for Umeng analyse
		MobclickAgent.onResume(this);
		
        UmsAgent.onResume(this);
        
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onResumePage();
        }
	}

}
