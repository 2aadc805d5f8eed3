/*
 * Base fragment for the navigation screens. onCreateView clears the destroyed flag and takes the
 * CloudClient from the host activity when it is a K9Activity or K9ListActivity. It then returns
 * the bar view from createBarView, which subclasses may override. Subclasses call initActionBar on
 * the inflated view to find the navigation bar and attach the home button handler. Both
 * onDestroyView and onDestroy set the destroyed flag and release the client.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.K9ListActivity;
import com.cyrovio.mailapp.view.DrawerViewGroup;
import com.cyrovio.mailapp.view.NavigationActionBar;

public class NavigationFunctionBaseFragment extends Fragment {

	public NavigationActionBar actionBar;

	protected CloudClient cloudClient;
	
	protected DrawerViewGroup drawerViewGroup;

	private int navHomeButtonId = ViewIds.nav_home;

	/**
	 * Reported by isDestroyed; true from onDestroyView until the next onCreateView.
	 */
	protected boolean destroyed;

	protected NavCallback callback;

	protected View createBarView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.action_messagelist_bar,
				container, false);
	}

	public void setCallback(NavCallback callback) {
		this.callback = callback;
	}

	public void setDrawerViewGroup(DrawerViewGroup drawerViewGroup) {
		this.drawerViewGroup = drawerViewGroup;
	}

	/**
	 * onCreateView does not call this, so subclasses must pass a view that contains the
	 * navigation_bar layout with the home button inside it.
	 */
	protected void initActionBar(View view) {
		actionBar = (NavigationActionBar) view
				.findViewById(ViewIds.navigation_bar);
		ImageButton home = (ImageButton) actionBar
				.findViewById(navHomeButtonId);
		home.setOnClickListener(new NavClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		destroyed = false;
		
		Activity commonActivity = getActivity();
		
		if(commonActivity instanceof K9Activity){
			// With any other host type the client stays null, which is why the release calls check
			// for null.
			cloudClient = ((K9Activity)commonActivity).getUtilHelper();
		} else if(commonActivity instanceof K9ListActivity){
			cloudClient = ((K9ListActivity)commonActivity).getUtilHelper();
		}
		
		return createBarView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		if (cloudClient != null) cloudClient.release();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		destroyed = true;
		if (cloudClient != null) cloudClient.release();
		super.onDestroyView();
	}
	
	public CloudClient getCloudClient(){
		return cloudClient;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
	
}
