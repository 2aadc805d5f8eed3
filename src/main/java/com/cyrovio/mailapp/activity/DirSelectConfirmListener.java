/*
 * Confirms the chosen save directory when the select button is clicked. An empty path just closes
 * the activity, and a path that is not a writable directory shows a message and keeps the activity
 * open. Otherwise the path is either saved as the app's save directory or returned to the caller
 * as the result Intent's data.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.AccountManager;

import java.io.File;

/**
 * 选择路径后，确定点击监听
 * 
 */
class DirSelectConfirmListener implements View.OnClickListener {
    final Mail189SetsaveDirActivity activity;

    DirSelectConfirmListener(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
        this.activity = mail189SetsaveDirActivity;
    }

    @Override
    public void onClick(View v) {
    	//确定
        if (v == activity.selectButton) {
        	Intent data = new Intent();
        	String dirPath = activity.pathView.getText().toString().trim();
        	
        	File f = null;
        	if (dirPath == null || dirPath.length() <= 0) {
        		activity.finish();
        	} else {
        		f = new File(dirPath);
        		// Both checks are needed: a path that does not exist, or one that names a file,
        		// fails isDirectory, and a read-only folder fails canWrite.
        		if (!f.isDirectory() || !f.canWrite()) {
        			PhoneUtils.showMessage(activity,
        					f.getName() + "该目录无权限保存文件");
        			return;
        		}
        		
        		Uri saveUri = Uri.parse(dirPath);

                // Opened from the settings menu, the path is stored in preferences and no result
                // is set; from any other caller the path goes back as RESULT_OK data.
                if (activity.operatorExtra!= null && activity.operatorExtra.equals("menu_setting")) {
    				MailCorpApp.setSaveDirectory(dirPath);
    				MailCorpApp.saveToPreferences(AccountManager.getInstance(activity).getSharedPreferences().edit());
                }else {
    	        	data.setData(saveUri);
    				activity.setResult(Activity.RESULT_OK, data);
                }

        		activity.finish();
        	}
        }
    }
}
