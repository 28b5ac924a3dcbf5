/*
 * Keeps interstitial pictures either as files in a folder on external storage or as decoded
 * bitmaps in an in-memory table, all behind one shared instance. prepareAd picks the folder from
 * the storage state, and getBitmap tries a file in that folder before it looks in the table.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.Hashtable;

/** 插屏图片缓存：外部存储可用时存为文件，否则放在内存中 */
class AdImageCache {
	private static AdImageCache instance;
	private String cacheDir = "";
	private Hashtable<String,Bitmap> bitmapCache = new Hashtable<String,Bitmap>();

	/**
	 * Synchronized so that threads calling at the same time still share one cache.
	 */
	static synchronized AdImageCache getInstance() {
		if (instance == null) {
			instance = new AdImageCache();
		}
		return instance;
	}

	/** An empty cache folder means the picture is kept in memory. */
	void prepareAd(Context context, InterstitialAdItem ad) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = Environment.getExternalStorageDirectory() + "/" + PrefsUtil.folderName + "/interstitial/";
		} else {
			cacheDir = "";
		}
	}

	String getCacheDir() {
		return cacheDir;
	}

	Bitmap getBitmap(String picName) {
		// With an empty folder the picture name is used as the whole path; when no file exists the
		// in-memory table answers, and it returns null for an unknown name.
		File file = new File(cacheDir + picName);
		if (file.exists()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		return bitmapCache.get(picName);
	}

	/**
	 * Checks only the in-memory table, so a picture stored only as a file reports false here.
	 */
	boolean hasBitmap(String picName) {
		return bitmapCache.containsKey(picName);
	}

	void putBitmap(String picName, Bitmap bitmap) {
		bitmapCache.put(picName, bitmap);
	}
}
