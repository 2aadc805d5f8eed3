/*
 * Uploads a new avatar bitmap for the settings screen's account in the background. It then saves
 * the bitmap to the avatar loader's disk cache and clears the memory cache so that an old copy is
 * not served from memory. After a successful cache save it records a personal-avatar entry through
 * the DAO. The task adds itself to the CloudClient queue in its constructor and removes itself in
 * onPostExecute, which also shows a toast, finishes the activity on a true result and notifies the
 * activity's checkListener.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.cache.AccountAvatarDao;
import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.IOException;

class AvatarSaveTask extends AsyncLoadTask<Bitmap, Void, Boolean> {
	final MailSetCustomActivity activity;

	private CloudClient taskQueue = null; 

	public AvatarSaveTask(MailSetCustomActivity activity, CloudClient queue) {
		super(queue);
		this.activity = activity;
		
		this.taskQueue = queue;
		// This registration is undone at the end of onPostExecute.
		this.taskQueue.addTask(this);
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		boolean retValue = false;
		CorpMailApi api = CorpMailApi.create(activity.account);
		// Only the first bitmap argument is used.
		Bitmap bm = params[0];
		try {
			api.uploadHeader(bm);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed upload ends the task with false, which skips the cache and DAO writes.
			return false;
		}
		try {
			AvatarLoader loader = AvatarLoader.getInstance(activity, activity.account);
	    	DiskCache cache = loader.getDiskCache();
	    	if (cache == null) {
	    		throw new IOException("disk cache is null,can not save avatar !");
	    	}
	    	// The cache key is the decimal text of the email's String.hashCode.
	    	retValue = cache.save(String.valueOf(activity.account.getEmail().hashCode()), bm);
	    	
	    	loader.getMemoryCache().clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The DAO entry is written only when the disk cache reported a save.
		if(retValue){
			AccountAvatarDao accountAvatarDao = new AccountAvatarDao(activity);
			AccountAvatar aa = new AccountAvatar();
			aa.dEmailAccount = activity.account.getEmail();
			aa.type = "personal";
			accountAvatarDao.saveAvatar(aa);
		}
		
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		MobclickAgent.onEvent(activity, "SetHead");
		UmsAgent.onEvent(activity, "SetHead");
		// A true result finishes the settings screen. A false result shows the other toast and
		// leaves the screen open.
		if (result) {
			PhoneUtils.showToast(activity.getApplicationContext(), "修改设置成功！", Toast.LENGTH_SHORT);
			activity.finish();
		} else {
			PhoneUtils.showToast(activity.getApplicationContext(), "\u4fee\u6539\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT);
		}
		// checkListener is notified for both results.
		activity.checkListener.onComplete();
		super.onPostExecute(result);
		// Leaves the queue and drops the reference to it.
		taskQueue.removeTask(this);
		taskQueue = null;
	}

}
