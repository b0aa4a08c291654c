/*
 * Streams an XML document through an XmlPullParser and reports start tags with their attributes,
 * end tags and text to an XmlListener. setInput and setListener should be called before parse,
 * which reads the stored stream until END_DOCUMENT. Without a listener the document is still read,
 * but nothing is reported.
 */
package vn.talribex.apps.ionline.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlParser {
	private XmlPullParser parser;
	private XmlListener listener = null;
	private InputStream inputStream = null;
	/**
	 * Default encoding, replaced by whatever setInput passes.
	 */
	private String encoding = "UTF-8";

	public XmlParser() throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Namespace processing is on, so getName returns local names without prefixes.
		factory.setNamespaceAware(true);
		this.parser = factory.newPullParser();
	}

	public final void parse() throws IOException, XmlPullParserException {
		this.parser.setInput(this.inputStream, this.encoding);
		int event = this.parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String tagName;
			HashMap<String, String> props;
			int attCount;
			int i;
			if (event == XmlPullParser.START_TAG) {
				tagName = this.parser.getName();
				// A fresh map for each tag, keyed by attribute name; a tag without attributes
				// gives an empty map.
				props = new HashMap<String, String>();
				attCount = this.parser.getAttributeCount();
				for (i = 0; i < attCount; i++) {
					String name = this.parser.getAttributeName(i);
					String value = this.parser.getAttributeValue(i);
					props.put(name, value);
				}
				if (this.listener != null)
					this.listener.onStartElement(tagName, props);

			} else if (event == XmlPullParser.END_TAG) {
				tagName = this.parser.getName();
				if (this.listener != null)
					this.listener.onEndElement(tagName);
			} else if (event == XmlPullParser.TEXT) {
				String ch = this.parser.getText();
				if (this.listener != null)
					this.listener.onText(ch);
			}
			// next() passes over comments and processing instructions, so only tags, text and the
			// document end reach the branches above.
			event = this.parser.next();
		}
	}

	public final void setInput(InputStream inputStream, String encoding) {
		this.inputStream = inputStream;
		this.encoding = encoding;
	}

	public final void setListener(XmlListener listener) {
		this.listener = listener;
	}
}
