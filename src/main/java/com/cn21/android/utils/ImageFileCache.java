/*
 * Stores images and downloaded content as ".cash" files in a directory under the app directory,
 * "ImgCach" by default or a given name. The constructor trims that directory when its cache files
 * pass 10 MB or less than 10 MB is free. Reads refresh a file's modified time, so the trim, which
 * deletes oldest first, removes the least recently used files. Writes are skipped when less than
 * 10 MB is free.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.cyrovio.mailapp.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class ImageFileCache {
	
	/**
	 * Directory path set by the constructor; every cache file name is resolved under it.
	 */
	private String cacheDir = "";
	
	public ImageFileCache(){
		cacheDir = buildDirPath(null);
		prepareDirectory(cacheDir);
	}
	
	public ImageFileCache(String name){
		cacheDir = buildDirPath(name);
		prepareDirectory(cacheDir);
	}
    
	//计算存储根目录上的剩余空间(MB)
	@SuppressWarnings("deprecation")
	private int getAvailableSpaceMb() {
		StatFs stat = new StatFs(StorageUtils.getRootDir().getPath());
		// Free space in whole MB: available blocks times block size over 1048576, truncated; e.g.
		// 25600 blocks of 4096 bytes give 100.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / 1048576;
		return (int) sdFreeMB;
	}
	
	private String getStorageRoot() {
		String rootpath = "";
		File root = StorageUtils.getAppDir().getAbsoluteFile();

		if(root != null) {
			rootpath = root.toString();
		}

		return rootpath;
	}

    private boolean prepareDirectory(String path) {
        boolean ret = false;

        File dir = new File(path);
        File[] files = dir.listFiles();

        // listFiles returns null for a missing or unreadable directory, which counts as ready; the
        // write methods create the directory later.
        if (files == null) {
            ret = true;
        } else {
        	// When the path is the external storage root and that storage is not mounted, nothing
        	// is scanned and false is returned.
        	if (path != null && path.equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())
        			&& !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        		
        	} else {
        		int i = 0;
        		int size = 0;
        		for (i = 0; i < files.length; i++) {
        			if(files[i].getName().contains(".cash")) {
        				size += files[i].length();
        			}
        		}
        		if(size > 10*1024*1024 || 10 > getAvailableSpaceMb()) {
        			// 删除最旧的约40%缓存文件
        			int count = (int) (1 + 0.4 * files.length);
        			Arrays.sort(files, new FileModifiedComparator(this));
        			for(i = 0; i < count && i < files.length; i++) {
        				if(files[i].getName().contains(".cash")){
        	    			files[i].delete();
        	    		}
        			}
        		}
        		// True only if more than 10 MB is still free after any trim.
        		if (getAvailableSpaceMb() > 10) {
        			ret = true;
        		}
        	}
        }
        return ret;
    }
	
	private String cacheFileName(String url) {
		// E.g. "img/photos/a.png" gives "a.png.cash", so two URLs ending in the same segment share
		// one file.
		String[] tmp = url.split("/");
		return tmp[tmp.length-1] + ".cash";
	}
	
	private String buildDirPath(String name) {
		
		String rootpath = getStorageRoot() + "/";
		String path = "";
		
		if(TextUtils.isEmpty(name)) {
			path = rootpath + "ImgCach";
		} else {
			path = rootpath + name;
		}
		
		return path;
	}
	
	public Bitmap getBitmap(String url) {
		
		String path = cacheDir+"/"+cacheFileName(url);
		File file = new File(path);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				// An undecodable file is deleted so the next lookup is a plain miss.
				file.delete();
			} else {
				// A refreshed modified time keeps recently read files out of the oldest-first
				// trim.
				touch(path);
				return bitmap;
			}
		} 
		return null;
	}
	
	public File getFile(String account, String url) {
		// Unlike getBitmap, the name is used whole and not cut to its last path segment.
		String path = cacheDir+"/"+url + ".cash";
		File file = new File(path);
		
		// Files older than 24 hours (86400000 ms) count as absent but are not deleted here.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() < 1000 * 3600 * 24) {
			return file;
		} else {
			return null;
		}
	}
	
	public void putBitmap(Bitmap bitmap, String url) {
		
		if(bitmap == null) {
			return;
		}
		
		// Below 10 MB free, the bitmap is simply not cached.
		if (10 <= getAvailableSpaceMb()) {
			String filename = cacheFileName(url);
			File dirFile = new File(cacheDir);
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}
			
			File dataFile = new File(cacheDir+"/"+filename);
			try {
				dataFile.createNewFile();
				OutputStream outputStream = new FileOutputStream(dataFile);
				// Always PNG; PNG is lossless, so the quality value has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
			} catch (FileNotFoundException e) {
				Log.w("ImageFileCache", "FileNotFoundException");
			} catch (IOException e) {
				Log.w("ImageFileCache", "IOException");
			}
		}
	}
	
	public void remove(String account){
		File _f = new File(cacheDir,account + ".cash");
		if(_f.exists()){
			_f.delete();
		}
	}
	
	public void saveUrlContent(String url, String file) {
		if (TextUtils.isEmpty(url))
			return;
		
		if (10 <= getAvailableSpaceMb()) {
			File dirFile = new File(cacheDir);
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// Content goes to a fixed temporary file and is renamed only after a complete write,
			// so a failed download leaves nothing under the target name.
			File tmp = new File(cacheDir, "temporary.cash");
	        if (tmp.exists()) {
	            tmp.delete();
	        }
			try {
				
	            tmp.createNewFile();
				OutputStream outputStream = new FileOutputStream(tmp);
				InputStream inputStream = null;
				try {
					inputStream = new URL(url).openStream();
		            byte[] bytes = new byte[2048];
		            int l;
		            while ((l = inputStream.read(bytes)) != -1) {
		            	outputStream.write(bytes, 0, l);
		            }
				} catch (MalformedURLException e) {
					// A string that is not a valid URL is stored as the file content itself.
					outputStream.write(url.getBytes());
				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} finally {
						// The nested finally closes the output even if closing the input throws.
						outputStream.close();
					}
				}
				
				tmp.renameTo(new File(cacheDir, file + ".cash"));
			} catch (FileNotFoundException e) {
				Log.w("ImageFileCache", "FileNotFoundException");
			} catch (IOException e) {
				Log.w("ImageFileCache", "IOException");
			} finally {
				// Removes the temporary file whenever the rename did not happen, whether after an
				// error or a failed rename.
				if (tmp != null && tmp.exists()) {
					tmp.delete();
				}
			}
		}
	}
	
	public void touch(String filePath){
		File f = new File(filePath);
		f.setLastModified(System.currentTimeMillis());
	}
}
