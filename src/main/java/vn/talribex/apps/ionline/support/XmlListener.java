package vn.talribex.apps.ionline.support;

import java.util.HashMap;

public abstract interface XmlListener {
	public abstract void onText(String paramString);

	public abstract void onStartElement(String paramString,
			HashMap<String, String> props);

	public abstract void onEndElement(String paramString);
}
