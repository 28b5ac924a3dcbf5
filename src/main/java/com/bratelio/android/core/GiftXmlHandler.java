/*
 * SAX handler that builds a GiftItem for each gift element and keeps the items in document order.
 * At the end of the gifts element it hands the list to the shared GiftCache, together with the
 * gifts element's data, tag, token, time and expire attributes. Those attributes are saved at the
 * start tag because endElement receives none.
 */
package com.bratelio.android.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析礼物列表
 * <gifts data tag token time expire><gift id type name package pic picurl version jump/>*</gifts>
 */
class GiftXmlHandler extends DefaultHandler {
	final Context context;
	private List<BrateLioClass.GiftItem> list = new ArrayList<BrateLioClass.GiftItem>();
	private Attributes gifts;

	GiftXmlHandler(Context context) {
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (qName.equals("gifts")) {
			// The parser reuses its Attributes object, so a copy is kept for the end tag.
			gifts = new AttributesImpl(attrs);
		} else if (qName.equals("gift")) {
			BrateLioClass.GiftItem item = new BrateLioClass().new GiftItem();
			item.setId(value(attrs, "id"));
			item.setType(value(attrs, "type"));
			item.setName(value(attrs, "name"));
			item.setPackageName(value(attrs, "package"));
			item.setPicName(value(attrs, "pic"));
			item.setPicUrl(value(attrs, "picurl"));
			item.setAppVersion(value(attrs, "version"));
			// The jump value is resolved against the packages installed on the device, which is
			// why the handler needs a context.
			item.setJumpInfo(context, value(attrs, "jump"));
			list.add(item);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("gifts")) {
			// The cache is given the handler's own list object, not a copy of it.
			GiftCache.getInstance().setAdInfo(value(gifts, "data"), value(gifts, "tag"), value(gifts, "token"),
					value(gifts, "time"), value(gifts, "expire"), list);
		}
	}

	/** 缺少的属性按空字符串处理 */
	private static String value(Attributes attrs, String name) {
		String val = attrs.getValue(name);
		return val == null ? "" : val;
	}
}
