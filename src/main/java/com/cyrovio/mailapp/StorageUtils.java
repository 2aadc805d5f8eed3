/*
 * Picks one storage root and derives the app's working directories under it as
 * root/packageName/subdirectory. findStorageRoot must run before any getter, because it fills the
 * static rootDir that getAppDir and every subdirectory getter read. Until then rootDir is null,
 * and new File(null, name) resolves just the name against the working directory. Each subdirectory
 * getter builds its path from getAppDir, creates the directory with mkdirs when it is absent, and
 * returns it.
 */
package com.cyrovio.mailapp;

import android.content.Context;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.cn21.android.storage.StorageVolumeInfo;
import com.cyrovio.mailapp.util.ReflectionUtils;
import com.fsck.k9.K9;

import java.io.File;

/**
 * 应用存储目录：&lt;根目录&gt;/&lt;包名&gt;/ 下的 attachement、tmp、upgrade、misc、splash、avatar、ecloud、account.logo
 */

public final class StorageUtils {
	/**
	 * Shared by all getters and set only in findStorageRoot, which never resets it, so a later
	 * call keeps the old value when no volume qualifies.
	 */
	private static File rootDir = null;

	@SuppressLint("NewApi")
	public static boolean findStorageRoot() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			StorageManager sm = (StorageManager) K9.app.getSystemService(Context.STORAGE_SERVICE);
			if (sm != null) {
				// A null volume list is treated as empty by the loop below.
				Object volumes[] = (Object[]) ReflectionUtils.invokeMethod(sm, "getVolumeList", null);
				// 取已挂载的存储卷作为根目录
				for (Object volume : volumes == null ? new Object[0] : volumes) {
					StorageVolumeInfo systemVolInfo = new StorageVolumeInfo(volume);
					if (systemVolInfo != null) {
						String volumePath = systemVolInfo.getPath();
						String volumeState = (String) ReflectionUtils.invokeMethod(sm, "getVolumeState", new Object[] { volumePath });

						// Only a state exactly equal to the string mounted selects a volume; any
						// other state skips it.
						if (volumePath != null && volumeState != null && volumeState.equals("mounted")) {
							rootDir = new File(volumePath);

							if (systemVolInfo.isPrimary()) {
								break;
							}
						}
					}
				}
			}
		}

		// Covers older platform versions, a missing StorageManager, and the case where no volume
		// is mounted.
		if (rootDir == null) {
			rootDir = Environment.getExternalStorageDirectory();
		}

		return true;
	}

	public static File getRootDir() {
		return rootDir;
	}

	public static File getAppDir() {
		return new File(rootDir, K9.app.getPackageName());
	}

	public static File getAttachmentDir() {
		// The returned File may still not exist, because the result of mkdirs is not checked.
		File dir = new File(getAppDir(), "attachement");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getTmpDir() {
		File dir = new File(getAppDir(), "tmp");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getUpgradeDir() {
		File dir = new File(getAppDir(), "upgrade");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getMiscDir() {
		File dir = new File(getAppDir(), "misc");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getSplashDir() {
		File dir = new File(getAppDir(), "splash");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getAvatarDir() {
		File dir = new File(getAppDir(), "avatar");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getEcloudDir() {
		File dir = new File(getAppDir(), "ecloud");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}

	// 帐号列表logo缓存目录
	public static File getAccountLogoDir() {
		File dir = new File(getAppDir(), "account.logo");
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		return dir;
	}
}
