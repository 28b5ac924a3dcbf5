/*
 * Runs the SDK start-up. init keeps the application context, loads or creates the device id,
 * restores the last rate target, and starts a thread that posts device details to the init
 * address. The reply is parsed with this object as the SAX handler: config entries go to
 * ConfigStore, a rate element replaces both the stored and the live target, and an update element
 * is handed to UpdateMessageManager, which is asked to show it. Failures in the request or the
 * parse are only printed.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.os.Build;

import java.io.StringReader;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SDK初始化，每个进程只执行一次：读取设备标识，再从服务器获取配置、打分目标和升级信息。
 * 服务器返回 <init><config name value/>* <rate target/> <update title desc type target track/></init>
 */
class Initializer extends DefaultHandler implements Runnable {
	private static Initializer instance;
	private Context context;

	static synchronized Initializer getInstance() {
		if (instance == null) {
			instance = new Initializer();
		}
		return instance;
	}

	synchronized void init(Context context) {
		// The stored context doubles as the run-once flag, so calls from activities created later
		// return here.
		if (this.context != null) return;
		// The application context outlives the activity that triggered the init.
		this.context = context.getApplicationContext();
		PrefsUtil.loadDeviceId(this.context);
		// The target saved by an earlier run applies until the server reply replaces it; the empty
		// default means no rating is offered.
		RateManager.getInstance().setTarget(ConfigStore.getValue(this.context, "rate", ""));
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			HashMap<String,String> data = new HashMap<String,String>();
			data.put("ch", DeviceInfo.getChannel(context));
			data.put("p", DeviceInfo.getPackageName(context));
			data.put("v", DeviceInfo.getVersionCode(context));
			data.put("hl", DeviceInfo.getLanguage(context));
			data.put("re", DeviceInfo.getCountry(context));
			data.put("sdk", "1.0.6");
			data.put("devid", PrefsUtil.getDeviceId());
			data.put("osapi", "" + Build.VERSION.SDK_INT);
			data.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

			String xml = new SecureHttpClient().post(PrefsUtil.url("https://sapi.adnetwork.example/init.php"), data);
			// An empty reply skips parsing, so the config values stored earlier stay as they are.
			if (!xml.equals("")) {
				SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (qName.equals("config")) {
			ConfigStore.setValue(context, value(attrs, "name"), value(attrs, "value"));
		} else if (qName.equals("rate")) {
			String target = value(attrs, "target");
			ConfigStore.setValue(context, "rate", target);
			RateManager.getInstance().setTarget(target);
		} else if (qName.equals("update")) {
			BrateLioClass.UpdatemessageItem item = new BrateLioClass().new UpdatemessageItem();
			item.setTitle(value(attrs, "title"));
			item.setDesc(value(attrs, "desc"));
			item.setUpdateType(value(attrs, "type"));
			UpdateMessageManager um = UpdateMessageManager.getInstance();
			// The message is stored first and only then is display requested, so the display step
			// sees the new item.
			um.setMessage(item, value(attrs, "target"), value(attrs, "track"));
			um.requestDisplay();
		}
	}

	/** 缺少的属性按空字符串处理 */
	private static String value(Attributes attrs, String name) {
		String val = attrs.getValue(name);
		return val == null ? "" : val;
	}
}
