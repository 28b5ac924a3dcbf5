/*
 * Keeps the gift ad list, which gifts the user has clicked, and their pictures, so a listener can
 * show unclicked gifts and a badge count. initialize resets state, reloads click entries from
 * preferences and starts a GiftListLoader. fetchGiftList posts device data, parses and stores the
 * returned XML, merges each gift into clickEntries, drops expired entries, deletes their cached
 * pictures and downloads missing ones. Pictures are cached on external storage when it is mounted,
 * otherwise in memory. Progress goes to the handler as empty messages 1 (list ready), 2 (count
 * changed) and 3 (picture ready).
 */
package com.bratelio.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

class GiftCache {
	/**
	 * Name of the preferences file holding "giftlist" (last parsed XML) and "click_id_list"
	 * (serialized click entries).
	 */
	private static String prefsName = "BrateLioGiftCache";
	
	/**
	 * Empty when external storage was not mounted at initialize; that empty value makes
	 * downloadPics use bitmapCache instead of files.
	 */
	private String cacheDir = "";
	private String adData = "";
	String adTag = "";
	String adToken = "";
	/**
	 * Set by setAdInfo; used to stamp entries in syncGift and as "now" in removeExpired.
	 */
	private long serverTime = 0;
	/**
	 * How long an entry lives past its stored time before removeExpired drops it.
	 */
	private long expireOffset = 0;
	
	List<BrateLioClass.GiftItem> gifts = new ArrayList<BrateLioClass.GiftItem>();
	
	/**
	 * Memory picture cache keyed by picture name, filled only when cacheDir is empty.
	 */
	private Hashtable<String,Bitmap> bitmapCache = new Hashtable<String,Bitmap>();
		
	// clicked entries
	//   click_id_list = id_time_yes|no_version_picName|...
	//   manage expiration and version 
	
	class ClickEntry {
		/**
		 * id, time and version must not contain "_" or "|", since they are joined with those
		 * separators and split again in loadClickedEntries.
		 */
		private String id = "";
		private String time = "";
		private String version = "";
		private String picName = "";
		private boolean clicked = false;
		
		public ClickEntry() {}
		
		public String serialize() {
			// Gives id_time_yes|no_version_picName, e.g. "42_1000_yes_3_a.png"; picName comes last
			// so it alone may contain "_".
			return id + "_" + time + "_" + (clicked?"yes":"no") + "_" + version
							+ "_" + picName;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setClicked(boolean clicked) {
			this.clicked = clicked;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getPicName() {
			return picName;
		}

		public void setPicName(String picName) {
			this.picName = picName;
		}

		public boolean isClicked() {
			return clicked;
		}
	};
	
	/**
	 * Keyed by gift id, holding clicked state, time, version and picture name per gift; persisted
	 * as "click_id_list".
	 */
	private Map<String,ClickEntry> clickEntries = new HashMap<String, ClickEntry>();
	/**
	 * Picture names whose cached files deleteStalePics removes; filled by removeExpired and
	 * updatePicName, cleared on reload.
	 */
	private Set<String> expiredPicNames = new HashSet<String>();
	
	/**
	 * Gifts in the current list not yet clicked; set by setAdInfo and lowered by recordClick.
	 */
	int giftCount = 0;	
		
	public static GiftCache instance;
	
	/**
	 * Lazy single shared instance; the lock only covers creation, and the field is public so it
	 * can also be replaced directly.
	 */
	public static synchronized GiftCache getInstance() {
		if (instance==null) {
			instance = new GiftCache();			
		}
		return instance;
	}

	BrateLioListener.GiftAdListener adListener;
	
	private Handler handler = new GiftListHandler(this); 
	
	final String getPrefString(Context context,String key,String defValue) {
		return getPrefs(context).getString(key,defValue);
	}
	
	private void updateCount(int length) {
		// Updates the count before notifying, so the handler reads the new value.
		giftCount = length;
		// 2: gift count changed
		handler.sendEmptyMessage(2);
	}
	
	private void syncGift(String id,BrateLioClass.GiftItem giftItem) {
		// An entry that exists is refreshed in place, keeping its clicked flag unless the version
		// changed; a new entry starts unclicked.
		if (clickEntries.containsKey(id)) {
			setEntryTime(id, ""+serverTime);
			updateEntryVersion(id,giftItem.getVersion());
			updatePicName(id,giftItem.getPicName());
		} else {
			ClickEntry entry = new ClickEntry();
			
			// Takes the id from giftItem, not the id argument; both are equal at the call sites
			// shown.
			entry.setId(giftItem.getId());
			entry.setTime(""+serverTime);
			entry.setVersion(giftItem.getVersion());
			entry.setPicName(giftItem.getPicName());
			
			clickEntries.put(id,entry);			
		}		
	}
	
	private void setEntryTime(String id,String time) {
		if (clickEntries.containsKey(id)) {
			clickEntries.get(id).setTime(time);
		}
	}
	
	private void setEntryClicked(String id,boolean clicked) {
		if (clickEntries.containsKey(id)) {
			if (clickEntries.get(id).isClicked()!=clicked) {
				clickEntries.get(id).setClicked(clicked);
			}
		}
	}
	
	private void putPrefString(Context context,String key,String value) {
		getPrefs(context).edit().putString(key,value).commit(); 
	}
	
	private void updateEntryVersion(String id,String version) {
		if (clickEntries.containsKey(id)) {
			// A new version resets clicked, so the gift counts as unclicked again until
			// recordClick runs.
			if (!version.equals(clickEntries.get(id).getVersion())) {
				// version is updated, need clicking again
				setEntryClicked(id, false);				
				clickEntries.get(id).setVersion(version);
			}
		}		
	}
	
	private boolean parseGiftXml(Context context,String content) {
		boolean rc = false;
		
		// Empty content is not parsed and gives false.
		if (!content.equals("")) {
			StringReader str = new StringReader(content);
			InputSource is = new InputSource(str);
			
			try {
				GiftXmlHandler myXmlHandler = new GiftXmlHandler(context);
				
				// GiftXmlHandler does the work; rc turns true only when the parse ends without an
				// exception.
				SAXParserFactory.newInstance().newSAXParser().parse(is,myXmlHandler);
				
				rc = true;
			} catch(Exception e){
				e.printStackTrace();
			}						
		}
		
		return rc;
	}
	
	/**
	 * Shows the list saved by the last good fetch until the new one arrives.
	 */
	final void loadOldList(Context context,String content) {
		// The result is ignored; a failed parse just leaves the current list.
		parseGiftXml(context,content);
	}
		
	private void deleteStalePics() {		
		// Deletes only files whose names are in expiredPicNames.
		File dir = new File(cacheDir);
		
		if (dir.exists()) {
			File[] fileList = dir.listFiles();
			
			for (File file:fileList) {				
				if (file.isFile()) {
					if (isExpired(file.getName())) {
						file.delete();
					}
				}
			}			
		}
	}
	
	/**
	 * The old picture name goes into expiredPicNames so its cached file is deleted on the next
	 * deleteStalePics.
	 */
	private void updatePicName(String id,String picName) {
		if (clickEntries.containsKey(id)) {
			String oldPicName = clickEntries.get(id).getPicName();
			// No change leaves expiredPicNames untouched.
			if (!oldPicName.equals(picName)) {
				// picture is updated
				clickEntries.get(id).setPicName(picName);
				expiredPicNames.add(oldPicName);
			} 
		}		
	}
	
	final void fetchGiftList(Context context) {		
		try {			
			SecureHttpClient httpClient = new SecureHttpClient();
			HashMap<String,String> data = new HashMap<String,String>();
			
			// Form fields sent to the server; SecureHttpClient URL-encodes the values.
			data.put("ch", DeviceInfo.getChannel(context)); 
			data.put("p", DeviceInfo.getPackageName(context));
			data.put("v", DeviceInfo.getVersionCode(context)); 
			data.put("hl", DeviceInfo.getLanguage(context));
			data.put("re", DeviceInfo.getCountry(context));
			data.put("sdk", "1.0.6");
			data.put("devid", PrefsUtil.getDeviceId());
			data.put("osapi",""+Build.VERSION.SDK_INT);
			
			TimeZone tz = TimeZone.getDefault();          
			data.put("timezone", tz.getDisplayName(false, TimeZone.SHORT));
							
			httpClient.reset();
			
			// Caller-side timestamps; post does not set them, and reset above zeroes them.
			httpClient.requestTime = System.currentTimeMillis();
	
			String resultStr = httpClient.post(PrefsUtil.url("https://sapi.adnetwork.example/gift.php"),data);
	
			httpClient.responseTime = System.currentTimeMillis();
			
			if (!resultStr.equals("")) {
				// The raw XML is kept for loadOldList only when it parsed, so a bad response does
				// not overwrite the last good list.
				if (parseGiftXml(context,resultStr)) {									
					putPrefString(context,"giftlist",resultStr);				
					
					// Runs after parsing so gifts and serverTime hold the new response.
					for (int i=0;i<gifts.size();i++) {
						BrateLioClass.GiftItem giftItem = gifts.get(i);
						
						syncGift(giftItem.getId(),giftItem); 
					}
				}
			}	
			
			// Runs even when the fetch failed; removeExpired precedes deleteStalePics so newly
			// expired pictures are deleted in the same pass.
			removeExpired(context);	
			deleteStalePics();
			downloadPics();
						
			EventReporter reporter = new EventReporter();
			
			reporter.add("type", "initgiftad");
			reporter.add("code", ""+httpClient.responseCode);					
			// Elapsed milliseconds, reported as 0 if the clock moved backwards between the two
			// timestamps.
			reporter.add("time",""+(httpClient.responseTime>=httpClient.requestTime?(httpClient.responseTime-httpClient.requestTime):0));
			reporter.send(context);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void loadClickedEntries(Context context) {
		// Both collections are rebuilt from preferences, so expired names from an earlier session
		// are not carried over.
		clickEntries.clear();
		expiredPicNames.clear();
		
		String str = getPrefString(context,"click_id_list", "");
		if (!str.equals("")) {
			String[] strArray = str.split("\\|");
			
			for (int i=0;i<strArray.length;i++) {
				String item = strArray[i];
				// The picture name is the last field, so it keeps any separators of its own.
				String[] itemArray = item.split("_", 5);
				
				// Malformed items with fewer than five fields are dropped.
				if (itemArray.length>=5) {
					ClickEntry entry = new ClickEntry();
					
					entry.setId(itemArray[0]);
					entry.setTime(itemArray[1]);
					// Any value other than "yes" leaves the entry unclicked.
					if (itemArray[2].equals("yes")) {
						entry.setClicked(true);
					}
					entry.setVersion(itemArray[3]);
					entry.setPicName(itemArray[4]);
					
					clickEntries.put(itemArray[0], entry);
				}
			}
		}
	}
	
    private SharedPreferences getPrefs(Context context) {
		return PrefsUtil.getPrefs(context,prefsName);    	
    }
	
    public Bitmap getGiftBitmap(String picName) {
    	// cacheDir ends with "/", so the name is appended directly.
    	String giftPicPath = cacheDir + picName;
    	
		File file = new File(giftPicPath);
		
		// A disk file is decoded again on every call; the memory cache is checked only when no
		// file exists.
		if (file.exists()) {
			return BitmapFactory.decodeFile(giftPicPath);
		} else {
			if (bitmapCache.containsKey(picName)) {
				return bitmapCache.get(picName);
			}
		}
		
		return null;
    }
    
    public void removeExpired(Context context) {
    	
		for (Iterator<Map.Entry<String,ClickEntry>> it = clickEntries.entrySet().iterator();it.hasNext();) {
		    ClickEntry entry = it.next().getValue();
		    
		    long clickTime = 0;
		    
		    if (!entry.getTime().equals("")) {
		    	// Empty time counts as 0; a non-numeric time throws NumberFormatException.
		    	clickTime = Long.parseLong(entry.getTime(),10);
		    }
		    
		    // Example: time 1000, expireOffset 600, serverTime 1700 gives 1600 < 1700, so the
		    // entry is removed and its picture marked for deletion.
		    if (clickTime + expireOffset < serverTime) {
		    	// expired
		    	expiredPicNames.add(entry.getPicName());
		    	it.remove();
		    }
		}
		
		// Persists the pruned map.
		saveClickedEntries(context);		
    }
    
	public void initialize(Context context,BrateLioListener.GiftAdListener adlistener) {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = Environment.getExternalStorageDirectory() + "/" + PrefsUtil.folderName + "/gift/";
		} else {
			cacheDir = "";
		}
		adData = "";
		adTag = "";
		adToken = "";
		serverTime = 0;
		expireOffset = 0;
		gifts.clear();
		adListener = adlistener;
				
		loadClickedEntries(context);
				
		GiftListLoader loader = new GiftListLoader(this,context);
		// The loader does the network and parsing work outside the caller.
		loader.start();		
	}
	
	public void recordClick(Context context,String id) {
		// Returning early means each gift lowers the count at most once.
		if (isClicked(id)) {
			return;
		}
		// A gift listed before its entry was synced gets its entry now, so the click is kept.
		for (BrateLioClass.GiftItem giftItem : gifts) {
			if (giftItem.getId().equals(id) && !clickEntries.containsKey(id)) {
				syncGift(id, giftItem);
			}
		}
		
		// Marks the entry clicked if it exists; the count is lowered and saved in either case.
		setEntryClicked(id, true);
		updateCount(giftCount-1);
		
		saveClickedEntries(context);
		
		EventReporter reporter = new EventReporter();
		
		reporter.add("type", "clickgift");
		reporter.add("id", id);
		
		// adData from the last setAdInfo is sent with the click event.
		reporter.send(context, adData);
	}
	
	/**
	 * time and expire must be decimal integers, or Long.parseLong throws. Message 1 is sent before
	 * the unclicked count is computed.
	 */
	public void setAdInfo(String data, String tag,
			String token, String time,String expire,
			List<BrateLioClass.GiftItem> giftList) {
		adData = data;
		adTag = tag;
		adToken = token;
		// Parsed before gifts is replaced, so bad numbers throw and leave the old list in place.
		serverTime = Long.parseLong(time,10);
		expireOffset = Long.parseLong(expire,10);
		gifts = giftList;

		// 1: gift list ready
		handler.sendEmptyMessage(1);
		
		int count = 0;
		// Counts gifts not yet clicked: three gifts with one clicked gives 2.
		for (int i=0;i<giftList.size();i++) {							
			if (!isClicked(giftList.get(i).getId())) {
				count++;
			}
		}
		
		updateCount(count);
	}

	public void downloadPics() {
		if (!cacheDir.equals("")) {
			try {
				File dir = new File(cacheDir);
				
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				for (int i=0;i<gifts.size();i++) {											
					File file = new File(cacheDir + gifts.get(i).getPicName());
					
					// A missing or empty file is downloaded again; an existing non-empty one is
					// reused.
					if (!file.exists() || file.length()<=0) {
						Bitmap bitmap;
						// One try block covers the loop, so an exception stops the remaining
						// downloads.
						try (InputStream in = new URL(gifts.get(i).getPicUrl()).openStream()) {
							bitmap = BitmapFactory.decodeStream(in);
						}
				
						if (bitmap != null) {
							try (BufferedOutputStream bos =
								new BufferedOutputStream(new FileOutputStream(file))) {
								// Re-encoded as PNG, whatever format was downloaded; the file
								// keeps the picName.
								bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
								bos.flush();
							}
							// Frees the pixels once the file is written; getGiftBitmap decodes
							// again from the file.
							bitmap.recycle();
							System.gc();				

							// 3: gift picture ready
							handler.sendEmptyMessage(3);
						}				
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {  
			try {
				for (int i=0;i<gifts.size();i++) {
					if (!bitmapCache.containsKey(gifts.get(i).getPicName())) {
						Bitmap bitmap;
						try (InputStream in = new URL(gifts.get(i).getPicUrl()).openStream()) {
							bitmap = BitmapFactory.decodeStream(in);
						}
				
						if (bitmap != null) {
	    			        bitmapCache.put(gifts.get(i).getPicName(), bitmap);
						}
				
						// Sent after every attempt, even when decoding gave null.
						handler.sendEmptyMessage(3);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}						
		}
		
	}

	public void saveClickedEntries(Context context) {
		String str = "";
		// Joins entries with "|", the separator loadClickedEntries splits on; an empty map saves
		// an empty string.
		for (String id:clickEntries.keySet()) {
			if (!str.equals("")) {
				str+="|";
			}
			
			str += clickEntries.get(id).serialize();
		}
		
		putPrefString(context,"click_id_list", str);
	}

	public boolean isExpired(String picName) {
		return expiredPicNames.contains(picName);
	}

	public void reportShowGift(Context context) {
		EventReporter reporter = new EventReporter();
		
		reporter.add("type", "showgift");
		
		reporter.send(context, adData);						
	}

	public boolean isClicked(String id) {
		// Unknown ids count as not clicked.
		if (clickEntries.containsKey(id)) {
			return clickEntries.get(id).isClicked();
		}
		return false;
	}	
}
