/*
 * Receives XmlParser's events: start tags with attribute maps, end tags and text chunks.
 */
package vn.talribex.apps.ionline.support;

import java.util.HashMap;

public abstract interface XmlListener {
	public abstract void onText(String text);

	public abstract void onStartElement(String tagName,
			HashMap<String, String> props);

	public abstract void onEndElement(String tagName);
}
