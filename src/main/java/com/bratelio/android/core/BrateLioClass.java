/*
 * Holds the data objects handed to SDK users for update prompts, rating prompts and gifts. Their
 * fields default to empty strings, and their action methods keep no state of their own but forward
 * to the singleton managers UpdateMessageManager, RateManager and GiftCache. The classes are
 * non-static inner classes, so each item can only be created from a BrateLioClass instance.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/** SDK的数据类声明
 * 
 * @param UpdateMessageItem 升级提示数据类
 * @param RateItem 打分数据类
 * @param GiftItem 礼物数据类
 * 
 */

public class BrateLioClass{

	
	/** 升级信息数据类
	 * 包括标题title, 详细描述desc，以及升级类型 updateType。
	 * 
	 */
	public class UpdatemessageItem{
		
		/** 标题 */
		private String title = "";
		
		/** 描述 */
		private String desc = "";
		
		/** 升级类型，为空时为"no" */
		private String updateType = "no";
		
		/** 点击升级按钮的事件处理函数
		 * 
		 * @param context Activity实例
		 */
		public void clickUpdateButton(Context context){
			// The manager gets only the context, not this item's title, description or type.
			final UpdateMessageManager um = UpdateMessageManager.getInstance();
			um.handleClick(context);
		}
		
		/**
		 * 升级提示展示时调用
		 */
		public void showUpdateMessage(final Context context){
			final UpdateMessageManager um = UpdateMessageManager.getInstance();
			um.reportShown(context);
		}
		
		public String getTitle(){
			return this.title;
		}
		
		public String getDesc(){
			return this.desc;
		}
		
		public String getUpdateType(){
			return this.updateType;
		}
		
		public void setTitle(String t){
			this.title = t;
		}
		
		public void setDesc(String t){
			this.desc = t;
		}
		
		/**
		 * t must not be null, since equals is called on it.
		 */
		public void setUpdateType(String t){
			if(t.equals("")) t = "no";
			this.updateType = t;
		}
	}
	
	/** 打分数据类
	 * isTimeToShow()用来判断是否应该显示打分提示，clickRateButton()用来处理用户点击打分按钮的事件。
	 * 
	 * @link RateItem#isTimeToShow() 判断是否达到打分标准
	 * @link RateItem#clickRateButton() 处理打分按钮点击事件
	 */
	public class RateItem{
		
		/** 判断是否达到打分标准
		 * 返回true时同时记录本次显示。
		 * 
		 * @param context Activity或者Application实例
		 */
		public boolean isTimeToShow(final Context context){
			// Because a true result also records the showing, call this only right before the
			// prompt is actually displayed; calling it without showing the prompt still counts as
			// a showing.
			final RateManager rm = RateManager.getInstance();
			if(rm.shouldShow(context)){
				rm.markShown(context);
				return true;
			}
			return false;
		}
		
		/** 是否点击过打分按钮
		 * 
		 */
		public boolean hasClickRate(final Context context){
			final RateManager rm = RateManager.getInstance();
			return rm.hasClickedRate(context);
		}
		
		public boolean hasRate(){
			final RateManager rm = RateManager.getInstance();
			return rm.hasRate();
		}
		
		/** 处理打分按钮的点击事件
		 * 
		 * @param context Activity实例
		 * @param flag 打分提示框的标识符
		 */
		public void clickRateButton(final Context context, final String flag){
			// The flag is passed through unchanged to the manager.
			final RateManager rm = RateManager.getInstance();
			rm.recordRateClick(context, flag);
		}
		
	}
	
	
	/** 礼物数据类
	 * 该类包含了礼物的信息，并且包含了几个于礼物展示和点击事件相关的函数。
	 * 
	 * @link getIconBitmap() 获取图标图片的Bitmap对象
	 * @link isClick() 判断该礼物是否曾经被点击过
	 * @link click() 礼物的点击事件
	 * @link showGift() 礼物展示时的事件
	 */
	public class GiftItem{
		
		// 以下是数据字段
		private String id = "";
		private String type = "";
		private String picUrl = "";
		/**
		 * url and marketPackage have no setters of their own; setJumpInfo fills both.
		 */
		private String url = "";
		private String packageName = "";
		private String marketPackage = "";
		private String picName = "";
		private String appVersion = "";
		private String name = "";
		
		/** 获取图标图片的Bitmap对象
		 */
		public Bitmap getIconBitmap(){
			
			// The image is looked up by picName in the gift cache, not fetched from picUrl.
			final GiftCache gift = GiftCache.getInstance();
			return gift.getGiftBitmap(this.picName);
		}
		
		/** 礼物的展示事件
		 * 礼物图标出现时调用该函数。
		 * 
		 * @param context Activity实例
		 */
		public void showGift(Context context){
			final GiftCache gift = GiftCache.getInstance();
			gift.reportShowGift(context);
		}
		
		/** 判断该礼物是否曾经被点击过
		 */
		public boolean isClick(){
			// Click state is kept by GiftCache and keyed by id, so items sharing an id share it.
			final GiftCache gift = GiftCache.getInstance();
			return gift.isClicked(this.id);
		}
		
		/** 礼物的点击事件
		 * 该函数会记录一次点击事件，并且在有可处理的程序时跳转到礼物的地址。
		 * 
		 * @param context Activity实例
		 */
		public void click(Context context){
			
			// An empty url does nothing at all: no click is recorded and no activity is started.
			if(this.url.equals("")) return;			
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(this.url));
			// When setJumpInfo found an installed market package, the intent is limited to that
			// app; otherwise any app that handles the URL may open it.
			if(!this.marketPackage.equals("")){
				intent.setPackage(this.marketPackage);
			}
			GiftCache gift = GiftCache.getInstance();
			// The click is recorded before checking for a handler, so it counts even when nothing
			// can open the URL.
			gift.recordClick(context, this.id);
			// Starting only when queryIntentActivities finds a match keeps startActivity from
			// throwing ActivityNotFoundException.
			if(context.getPackageManager().queryIntentActivities(intent, 0).size() > 0){
				context.startActivity(intent);
			}
		}
		
		public String getId(){
			return this.id;
		}
		
		public String getType(){
			return this.type;
		}
		
		public String getPicUrl(){
			return this.picUrl;
		}
		
		public String getUrl(){
			return this.url;
		}
		
		public String getPackageName(){
			return this.packageName;
		}
		
		public String getMarketPackage(){
			return this.marketPackage;
		}
		
		public String getPicName(){
			return this.picName;
		}
		
		public String getVersion(){
			return this.appVersion;
		}
		public String getName(){
			return this.name;
		}
		
		public void setId(String id){
			this.id = id;
		}
		
		public void setType(String type){
			this.type = type;
		}
		
		public void setPicUrl(String picUrl){
			this.picUrl = picUrl;
		}

		public void setPackageName(String packageName){
			this.packageName = packageName;
		}
		
		public void setPicName(String name){
			this.picName = name;
		}
		
		public void setAppVersion(String version){
			this.appVersion = version;
		}
		
		public void setName(String name){
			this.name = name;
		}
		
		/** 跳转信息格式为 "包名1,包名2|url"，取第一个已安装的包作为跳转包 */
		public void setJumpInfo(Context context, String jumpinfo){
			
			if(jumpinfo.equals("")) return;
			String[] array = jumpinfo.split("\\|");
			// Input without exactly two parts, such as "a,b" or "a|b|c", leaves url and
			// marketPackage unchanged.
			if(array.length != 2) return;
			this.url = array[1];
			
			// pkg starts empty, so when no listed package is installed marketPackage is cleared
			// and click opens the URL with any handler.
			String pkg = "";
			array = array[0].split(",");
			for(int i=0; i<array.length; i++){
				if(context.getPackageManager().getLaunchIntentForPackage(array[i]) != null){
					pkg = array[i];
					break;
				}
			}
			
			this.marketPackage = pkg;
		}
	}
	
	
}
