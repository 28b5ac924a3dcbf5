/*
 * Holds one update message with its click target and tracking URL in a lazily created shared
 * instance. setMessage stores them, and handleClick parses the target, opens its URL and posts a
 * click event to the tracking URL; reportShown posts a display event there. setMessage or reset
 * must run before handleClick, because targetInfo starts null.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import java.util.List;

class UpdateMessageManager {
	public static UpdateMessageManager instance = null;
	private Handler handler = new UpdateMessageHandler(this);
	BrateLioClass.UpdatemessageItem message;
	BrateLioListener.UpdateMessageListener messageListener;
	private String targetInfo;
	private String trackUrl;
	public static synchronized UpdateMessageManager getInstance()
	{
		if(instance==null)
		{
			instance = new UpdateMessageManager();
		}
		return instance;
	}

	UpdateMessageManager()
	{

	}
	
	public void setMessage(BrateLioClass.UpdatemessageItem msg,String _targetInfo,String _trackUrl)
	{
		message = msg;
		targetInfo = _targetInfo;
		trackUrl = _trackUrl;
	}
	
	public void setMessageListener(BrateLioListener.UpdateMessageListener listener)
	{
		messageListener = listener;
	}
	
	public void reset()
	{
		targetInfo = "";
		trackUrl = "";
		message = new BrateLioClass().new UpdatemessageItem();
		messageListener = null;
	}
	
	public void handleClick(Context context)
	{
		if(targetInfo.equals("")) return;
		String packageName = "";

		// targetInfo format: "package1,package2,...|url"
		String[] parts;
		parts = targetInfo.split("\\|");
		// Split drops a trailing empty URL, so "a,b|" yields one part and nothing opens; a URL
		// that itself contains "|" yields more than two parts and is ignored as well.
		if(parts.length!=2) return;
		String packages = parts[0];
		String targetUrl = parts[1];
		String[] _installTargetArray = packages.split(",");
		
		// The first listed package that has a launch intent wins; if none is installed, the intent
		// stays open to any handler of the URL.
		for(int i=0;i<_installTargetArray.length;i++)
		{
			if(context.getPackageManager().getLaunchIntentForPackage(_installTargetArray[i])!=null)
			{
				packageName = _installTargetArray[i];
				break;
			}
		}
		
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(targetUrl));
		if(!packageName.equals(""))
		{
			intent.setPackage(packageName);
		}
		
		
		// The click is reported before a handler is looked up, so it is counted even when nothing
		// can open the URL.
		EventReporter eventReport = new EventReporter();
		eventReport.add("type", "clickupdatemsg");
		eventReport.send(context,trackUrl);
		
		// Starting only when some activity resolves avoids ActivityNotFoundException.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		if(list.size()>0){
			context.startActivity(intent);
		}
	}
	
	public void requestDisplay()
	{
		handler.sendEmptyMessage(1);
	}
	
	public void reportShown(Context context)
	{
		EventReporter eventReport = new EventReporter();
		eventReport.add("type", "showupdatemsg");
		eventReport.send(context,trackUrl);
	}
}
