/*
 * Loads, tracks and reports one interstitial ad at a time. load clears the current ad and starts
 * AdLoadThread, which runs fetchAd: it posts app, device and locale parameters to the ad server,
 * parses the XML reply into currentAd, has AdImageCache prepare it, and then loadImage stores the
 * cover image and marks the ad ready. Status changes on currentAd go through AdStatusListener to
 * the handler, so AdListener callbacks run on the handler's thread, not the loader thread. openAd,
 * clickAd and closeAd drive the same statuses and send EventReporter events.
 */
package com.bratelio.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class BratelioInterstitialAd
{
	/** 插屏广告正在加载 */
	public static final int INTERSTITIAL_LOADING = 1;
	
	/** 插屏广告加载成功 */
	public static final int INTERSTITIAL_READY = 2;
	
	/** 插屏广告广告配置完成 */
	public static final int INTERSTITIAL_MATCHING = 3;
	
	/** 插屏广告显示完成 */
	public static final int INTERSTITIAL_SHOWED = 4;
	
	/** 插屏广告推荐app安装完成 */
	public static final int INTERSTITIAL_INSTALLED = 5;
	
	/** 插屏广告加载失败 */
	public static final int INTERSTITIAL_FAILED = 6;
	
	/** 插屏广告开始显示 */
	public static final int INTERSTITIAL_OPENED = 7;
	
	/** 插屏广告被点击 */
	public static final int INTERSTITIAL_CLICKED = 8;
	
	/** 插屏广告关闭 */
	public static final int INTERSTITIAL_CLOSED = 9;
	
	/**
	 * Read by AdEventHandler for each message; while it is null, events are dropped.
	 */
	AdListener listener;
	/**
	 * The single ad being loaded or shown. load and onDestroy reset it to null, and parseAd
	 * replaces it with a new one.
	 */
	private InterstitialAdItem currentAd;
	/**
	 * Handler() binds to the looper of the thread constructing the ad, so the ad must be built on
	 * a thread that has one, usually the main thread.
	 */
	Handler handler = new AdEventHandler(this);
	/**
	 * Must be an Activity, because fetchAd casts the context it receives to read the screen
	 * orientation.
	 */
	Context context;
	
	public BratelioInterstitialAd(Context context) {
		this.context = context;
	}
	
	/**
	 * Runs on AdLoadThread. Every failure path leaves currentAd, when one exists, failed; without
	 * one, the failure is sent to the handler directly.
	 */
	final void fetchAd(Context context) {
		try {
			SecureHttpClient hc = new SecureHttpClient();
			HashMap<String, String> map = new HashMap<>();
			map.put("ch", DeviceInfo.getChannel(context));
			map.put("p", DeviceInfo.getPackageName(context));
			map.put("v", DeviceInfo.getVersionCode(context));
			map.put("hl", DeviceInfo.getLanguage(context));
			map.put("re", DeviceInfo.getCountry(context));
			map.put("sdk", "1.0.6");
			map.put("devid", PrefsUtil.getDeviceId());
			map.put("osapi", Build.VERSION.SDK_INT + "");
			// Uses the short time zone name without daylight saving.
			map.put("timezone", TimeZone.getDefault().getDisplayName(false,
					TimeZone.SHORT));
			
			// A context that is not an Activity throws ClassCastException here, and the catch
			// below turns that into a load failure.
			if(((Activity)context).getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			  map.put("screen", "landscape");
			}else{
			  map.put("screen", "portrait");
			}
			
			hc.reset();
			// requestTime and responseTime enclose only the post, so the reported time leaves out
			// parsing and image loading.
			hc.requestTime = System.currentTimeMillis();
			
			String xml = hc.post(PrefsUtil.url("https://api.adservice.example/h5.php"), map);
			
			hc.responseTime = System.currentTimeMillis();
			boolean ans = true;
			// An empty reply skips parsing, and an empty reply or a failed parse both count as
			// failure.
			if (xml.equals("") || !parseAd(context, xml))
				ans = false;

			if (ans) {
				if (this.currentAd != null) {
					// An installed app from parsing is turned into failure instead of downloading
					// the image.
					if (this.currentAd.getStatus() == INTERSTITIAL_INSTALLED) {
						this.currentAd.setStatus(INTERSTITIAL_FAILED);
					} else {
						AdImageCache lc = AdImageCache.getInstance();

						lc.prepareAd(context, this.currentAd);
						// loadImage runs on this loader thread, so the report below is sent only
						// after the image download ends.
						loadImage();
					}
				}

			} else if (this.currentAd != null) {
				this.currentAd.setStatus(INTERSTITIAL_FAILED);
			} else {
				// Code 5 reaches the listener as onAdFailedToLoad(0).
				this.handler.sendEmptyMessage(5);
			}

			// The load report is sent after both success and failure, but an exception thrown
			// earlier skips it.
			EventReporter st = new EventReporter();
			st.add("type", "initinterstitialad");
			st.add("code", hc.responseCode + "");
			// A clock that moves backwards between the two readings reports 0, not a negative
			// value; for example, request 1000 and response 1250 give 250.
			long time = hc.responseTime >= hc.requestTime ? hc
					.responseTime - hc.requestTime : 0L;
			st.add("time", time + "");
			st.send(context);
		} catch (Exception e) {
			e.printStackTrace();
			if (this.currentAd != null)
				this.currentAd.setStatus(INTERSTITIAL_FAILED);
			else
				this.handler.sendEmptyMessage(5);
		}
	}
	
	private boolean parseAd(Context context, String xmlString) {
		if (xmlString.equals("")) {
			return false;
		}
		StringReader sr = new StringReader(xmlString);
		InputSource inSource = new InputSource(sr);
		try {
			// This local SAX handler shadows the message handler field within this method.
			AdXmlHandler handler = new AdXmlHandler(context);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(inSource, handler);

			this.currentAd = handler.getAd();
			this.currentAd.setStatusListener(new AdStatusListener(this));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/** 点击插屏 */
	public void clickAd(){
		
		// With no ad or an empty URL, it returns before any status change or click report.
		if(currentAd == null || currentAd.getUrl().equals("")) return;
		
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(currentAd.getUrl()));
		if(!currentAd.getMarketPackage().equals("")){
			intent.setPackage(currentAd.getMarketPackage());
		}
		// The URL opens only when some activity matches, but the clicked status and report below
		// happen either way.
		if(context.getPackageManager().queryIntentActivities(intent, 0).size() > 0){
			context.startActivity(intent);
		}
		currentAd.setStatus(INTERSTITIAL_CLICKED);
		clickTJ(context);
		
	}
	
	/** 点击统计 */
	public void clickTJ(Context context){
		
		if (this.currentAd == null) {
			return;
		}
		EventReporter st = new EventReporter();

		st.add("type", "clickinterstitial");
		st.add("id", this.currentAd.getId());
		st.send(context, this.currentAd.getTag());
	}
	
	/** 关闭插屏 */
	public void closeAd(){
		if (this.currentAd == null) {
			return;
		}
		this.currentAd.setStatus(INTERSTITIAL_CLOSED);
	}

	
	public Bitmap getCoverBitmap() {
		if (this.currentAd == null)
			return null;

		AdImageCache lc = AdImageCache.getInstance();

		// picName is the same key that loadImage uses for the file name and the memory cache.
		return lc.getBitmap(this.currentAd.getPicName());
	}
	
	/** 获取插屏方向   landscape: 横屏  portrait:竖屏 */
	public String getScreenOrientation() {
		if (this.currentAd == null)
			return "portrait";

		return this.currentAd.getScreenOrientation();
	}
	

	/** 判断是否加载 */
	public boolean isLoaded() {
		// True only while the status is ready, which loadImage sets once the image is stored.
		return (this.currentAd != null)
				&& (this.currentAd.getStatus() == INTERSTITIAL_READY);
	}
	
	/** 加载 */
	public void load() {
		// Clearing first makes isLoaded false and getCoverBitmap null until the new fetch
		// finishes. Each call starts its own thread.
		this.currentAd = null;

		new AdLoadThread(this).start();
	}
	
	/** 加载图片：有缓存目录时存为文件，否则放入内存缓存 */
	public void loadImage() {
		boolean error = false;

		AdImageCache lc = AdImageCache.getInstance();
		String path = lc.getCacheDir();
		
		if(!path.equals("")){
			
			try{
				
				File tmp = new File(path);
				if (!tmp.exists()) {
					tmp.mkdirs();
				}
	
				// picName is appended directly to path, so path must end with a separator.
				tmp = new File(path + this.currentAd.getPicName());
	
				// A picName whose canonical path falls outside the cache directory, such as one
				// with "..", fails the ad instead of being written.
				if (!isInsideDir(new File(path), tmp)) {
					error = true;
				} else if (!tmp.exists() || tmp.length() <= 0) {
					Bitmap bitmap;
					try (InputStream in = new URL(this.currentAd.getImageUrl()).openStream()) {
						bitmap = BitmapFactory.decodeStream(in);
					}
					if (bitmap != null) {

						try (BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(tmp))) {
							// The image is re-encoded as PNG whatever its source format, and PNG
							// ignores the quality value of 100.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
							bos.flush();
						}
						// The bitmap is needed only to write the file, so it is recycled right
						// away.
						bitmap.recycle();
						System.gc();
	
					} else {
						error = true;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				error = true;
			}
			
		}else{
			
			try{
				// Memory path: the download is skipped when the cache already holds this picName.
				if (!lc.hasBitmap(this.currentAd.getPicName())) {
					Bitmap bitmap;
					try (InputStream in = new URL(this.currentAd.getImageUrl()).openStream()) {
						bitmap = BitmapFactory.decodeStream(in);
					}
					if (bitmap != null) {
						lc.putBitmap(this.currentAd.getPicName(), bitmap);
					} else {
						error = true;
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
				error = true;
			}
			
		}

		if (error) {
			if (this.currentAd != null) {
				this.currentAd.setStatus(INTERSTITIAL_FAILED);
			}
			return;
		}else{
			// load or onDestroy on another thread can clear currentAd while the image is loading.
			if (this.currentAd == null) {
				return;
			}
			// Through AdStatusListener, ready reaches onAdLoaded.
			this.currentAd.setStatus(INTERSTITIAL_READY);
		}

	}

	/**
	 * Only drops the ad reference; a load thread still running can set a new ad afterwards.
	 */
	public void onDestroy() {
		this.currentAd = null;
	}

	/**
	 * Adding the separator stops a sibling such as /data/cache2/x from matching /data/cache, while
	 * base /data/cache/ accepts /data/cache/a.png.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/** 显示插屏，用于统计 */
	public void openAd(){
		
		if (this.currentAd == null) {
			return;
		}
		this.currentAd.setStatus(INTERSTITIAL_OPENED);
		openTJ(context);
	}
	
	/** 显示插屏统计操作*/
	public void openTJ(Context context){
		
		if (this.currentAd == null) {
			return;
		}
		EventReporter st = new EventReporter();

		st.add("type", "showinterstitial");
		st.add("id", this.currentAd.getId());
		st.send(context, this.currentAd.getTag());
	}


	public void printstatus() {
		String temp = "null";
		if (this.currentAd != null) {
			if (this.currentAd.getStatus() == INTERSTITIAL_READY) {
				temp = "ready";
			} else if (this.currentAd.getStatus() == INTERSTITIAL_MATCHING) {
				temp = "matching";
			} else if (this.currentAd.getStatus() == INTERSTITIAL_FAILED) {
				temp = "failed";
			} else if (this.currentAd.getStatus() == INTERSTITIAL_INSTALLED) {
				temp = "installed";
			} else if (this.currentAd.getStatus() == INTERSTITIAL_SHOWED) {
				temp = "showed";
			} else if (this.currentAd.getStatus() == INTERSTITIAL_LOADING)
				temp = "loading";
			else {
				// Opened, clicked and closed print nothing.
				return;
			}
		}

		Log.i("interstitial", temp);
	}
	
   
	public void setListener(AdListener adListener) {
		this.listener = adListener;
	}

	/**
	 * errorCode is 0 or 1, as mapped by AdEventHandler.
	 */
	public interface AdListener {
		void onAdClicked();

		void onAdClosed();

		void onAdFailedToLoad(int errorCode);

		void onAdLoaded();

		void onAdOpened();
	}

}
