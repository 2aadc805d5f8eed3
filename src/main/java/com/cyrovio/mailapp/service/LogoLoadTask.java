/*
 * Downloads a corporate logo for the account's mail domain, caches it as a file in the app's
 * "logo" directory and returns it as a Bitmap, updating the account's signature along the way when
 * the server says so. onPreExecute finds and decodes any cached logo first, and doInBackground
 * then uses that file and bitmap: it skips the download when the cached file name already holds
 * the server timestamp, and returns the cached bitmap whenever the download or save fails.
 * Otherwise it streams the new logo to a temp file, renames it and decodes the result. apiClient
 * is cleared under the lock on this, the same lock onCancelled takes.
 */
package com.cyrovio.mailapp.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.businessact.CorpInfoClient;
import com.cyrovio.mailapp.businessact.data.CorpLogoInfo;
import com.cyrovio.mailapp.businessact.data.CorpLogoResult;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.helper.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

/**
 * The task result is the new logo bitmap, the cached one, or null on error, cancellation or a
 * missing account.
 */
public class LogoLoadTask extends AsyncLoadTask<Void, Void, Bitmap> {
	private String downloadUrl;
	/**
	 * 企业签名图片
	 */
	public Bitmap logoBitmap;
	/**
	 * 企业签名图片文件
	 */
	public File logoFile;
	/**
	 * 图片时间戳
	 */
	private String timestamp;
	/**
	 * 邮箱
	 */
	private String email;
	private String userKey;

	private Account account;
	private Context context;
	private String logoInfoText;
	private String errorMessage;
	private CorpInfoClient apiClient;

	public LogoLoadTask(CloudClient httpClient, Context context, Account account) {
		super(httpClient);
		// Registers the task with the client passed in before the rest of the state is set.
		httpClient.addTask(this);
		this.account = account;
		this.context = context;
		email = account.getEmail();
	}

	public static Bitmap decodeBitmap(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(file.toString(), opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		bmp = BitmapFactory.decodeFile(file.toString(), opts);
		if (bmp == null) {
			return null;// 解析失败
		}
		return bmp;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		Bitmap newBitmap = null;

		// Credentials come from the store URI's user info, which is split on ':'. The third part
		// is URL-decoded as the key, so "a:b:k%3D" gives "k=". With fewer than three parts,
		// userKey stays null.
		if (account != null && !StringUtils.isNullOrEmpty(account.getStoreUri())) {
			URI uri = null;
			try {
				uri = new URI(account.getStoreUri());
			} catch (URISyntaxException e) {
			}
			if (uri != null && uri.getUserInfo() != null && uri.getUserInfo().split(":").length > 2) {
				String userInfo = uri.getUserInfo();
				String[] userInfoComponents = userInfo.split(":");
				email = account.getEmail();
				try {
					userKey = URLDecoder.decode(userInfoComponents[2],
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
			}

			InputStream inputstream = null;
			CorpLogoInfo corpLogoInfo = null;

			// The cached file and bitmap used below were set by onPreExecute, which runs before
			// this method.
			apiClient = new CorpInfoClient(email, userKey);

			try {
				try {
					Object res = apiClient.fetchCorpInfo(context);
					if (res instanceof CorpLogoResult) {
						CorpLogoResult clres = (CorpLogoResult) res;
						logoInfoText = clres.toString();
						corpLogoInfo = clres.getLogoInfo();

						// 更新账户的企业签名
						// 企业签名已经启用 并且本地签名为空 并且 (签名的时间戳为空或者时间戳与云端不一样)
						if (corpLogoInfo.getActivate().equals("true")
								&& TextUtils.isEmpty(((CorpAccount) account)
										.getLocalSignature())
								&& (TextUtils
										.isEmpty(((CorpAccount) account)
												.getSignTimestamp()) || !((CorpAccount) account)
										.getSignTimestamp().equals(
												corpLogoInfo.getSignTimestamp()))) {
							// 更新签名时间戳
							((CorpAccount) account)
									.setSignTimestamp(corpLogoInfo
											.getSignTimestamp());
							// 替换新的签名
							account.setSignature(corpLogoInfo.getCorpSignature());
							account.save(Preferences.getPreferences(context));
						}

						// For example, with a cached file "corp.com_123.jpg" and a server
						// timestamp "123", nothing is downloaded and the cached bitmap is
						// returned.
						timestamp = clres.getLogoInfo().getTimestamp();
						// 如果本地存在相同时间戳的文件则直接返回
						if (logoFile != null && logoFile.getName().contains(timestamp)) {
							newBitmap = logoBitmap;
							return newBitmap;
						}

						downloadUrl = corpLogoInfo.getDownloadUrl();

						inputstream = apiClient.fetchLogoStream(downloadUrl);
						// copylogoFile到缓存
						if (inputstream == null) {
							newBitmap = logoBitmap;
							return newBitmap;
						}

						File f = saveLogoToFile(inputstream, email, timestamp);
						if (f == null) {
							newBitmap = logoBitmap;
							return newBitmap;
						}
						// 删除本地旧文件
						if (logoFile != null) {
							// The old file is deleted only after the new one is saved, so a failed
							// download keeps the previous logo.
							logoFile.delete();
						}
						newBitmap = decodeBitmap(f);
					} else if (res instanceof CorpMailApiException) {
						errorMessage = ((CorpMailApiException) res).getMessage();
						if (errorMessage != null) {
							Log.e("corp_logo", errorMessage);
						}
					}
				} catch (CancellationException e) {
					e.printStackTrace();
					return null;
				} catch (IOException ioe) {
					ioe.printStackTrace();
					return null;
				} finally {
					if (inputstream != null) {
						try {
							inputstream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return newBitmap;
			} finally {
				// This shares the lock with onCancelled, so the client is not cleared while a
				// cancel is running.
				synchronized (this) {
					apiClient = null;
				}
			}
		}
		return newBitmap;
	}

	/**
	 * 将数据保存到app的私有文件夹之中
	 */
	public File saveLogoToFile(InputStream ips, final String email, final String timestamp){
	    File f = null;
		File logoDir = context.getDir("logo", Context.MODE_PRIVATE);
	    logoDir.mkdir();
	    String fs = email.substring(email.indexOf('@')+1).trim() + "_" + timestamp + ".jpg";
		f = new File(logoDir, fs+".tmp");
		File f2 = new File(logoDir, fs);
		// Rejects names that would resolve outside the logo directory, for example a timestamp
		// holding "/" or "..".
		if (!isDirectChild(logoDir, f) || !isDirectChild(logoDir, f2)) {
			Log.d("corp_logo", "copy logoImage fail!");
			return null;
		}
	    OutputStream ops = null;
	    try {
			f.createNewFile();
			ops = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			long n = 0;
			int rc = 0;
			InputStream ins = ips;
			// The loop copies in 4096-byte chunks until read returns 0 or less.
			while (true) {
				rc = ins.read(buf);
				if (rc <= 0)
					break;
				ops.write(buf, 0, rc);
				n += rc;
			}
			ops.close();

	    } catch (FileNotFoundException e) {
	        Log.d("corp_logo", "copy logoImage fail!");
	        f.delete();
	        f2.delete();
	        return null;
	    } catch (IOException ioe) {
	        Log.d("corp_logo", "copy logoImage fail!");
	        System.out.println(ioe.getMessage());
	        f.delete();
	        f2.delete();
	        return null;
	    } finally {
	        if (ops != null) {
	            try {
	                ops.close();
	            } catch (IOException e) {
	            }
	        }
	    }
	    // The file is renamed to its final name only after a full copy. The temp file is then
	    // removed if the rename left it in place.
	    f.renameTo(f2);
	    if(f!=null && f.exists()){
	    	f.delete();
	    }
	    if(f2!=null && f2.exists() && f2.length()==0){
	    	f2.delete();//不保存为0KB的图片
	    	f2 = null;
	    }
	    return f2;
	}

	/**
	 * Both paths are made canonical, so ".." and symlinks are resolved before the parent is
	 * compared.
	 */
	private static boolean isDirectChild(File dir, File file) {
		try {
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(dir.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 在本地查找是否存在该域名的图片
	 *
	 * @param domain
	 */
	public File findLogoFile(final String domain) {
	    // Returns the first file, in listFiles order, whose name is "<domain>_...jpg",
	    // or null if none does.
	    File f = null;
		File lDir = context.getDir("logo", Context.MODE_WORLD_READABLE);
	    lDir.mkdir();
	    File[] logoFiles = lDir.listFiles();
	    if (logoFiles != null && logoFiles.length > 0) {
	        for (File file : logoFiles) {
	            // The "_" after the domain keeps "corp.com" from matching files such as
	            // "corp.com.cn_5.jpg".
	            if (file.getName().startsWith(domain + "_") && file.getName().endsWith(".jpg")) {
	                f = file;
	                break;
	            }
	        }
	    }
	    return f;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// If the email has no '@', indexOf returns -1 and the whole email is used as the domain.
		logoFile = findLogoFile(email.substring(email.indexOf('@') + 1));
		logoBitmap = null;
		if (logoFile != null) {
			logoBitmap = LogoLoadTask.decodeBitmap(logoFile);
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
	}

	@Override
	public void onCancelled() {
		// This takes the same lock as the finally block in doInBackground that clears apiClient.
		synchronized (this) {
			super.onCancelled();
		}
	}

}
