/*
 * Builds a Command tree from XML, either by calling parse, which uses a pull parser, or by being
 * used as a SAX handler through startElement and endElement. Both paths follow the same rules. A
 * "cmds" element becomes root, with its attributes as params. Each closed "cmd" is added to root
 * as a child, and when no root exists yet, the first closed cmd becomes root. root and current
 * persist on the instance, so parsing a second time with the same object starts from the earlier
 * root.
 */
package vn.talribex.apps.ionline.ActivityHost;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import vn.talribex.apps.ionline.handler.card.Command;

// Parses command XML into a Command tree
public final class CommandParser extends DefaultHandler {
    // Current command
    private Command current = null;

    // Command root if exists
    private Command root = null;

    /**
     * Returns null when the document has neither a cmds nor a cmd element.
     */
    public final Command parse(final InputStream is) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();

        // The stream is decoded as UTF-8.
        parser.setInput(is, "UTF-8");

        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                // A second cmds element replaces root and drops the children collected so far.
                if (parser.getName().equalsIgnoreCase("cmds")) {
                    this.root = new Command();
                    for (int i = 0, l = parser.getAttributeCount(); i < l; i++)
                        this.root.putParam(parser.getAttributeName(i), parser.getAttributeValue(i));
                } else if (parser.getName().equalsIgnoreCase("cmd")) {
                    // A cmd start tag starts a new Command and replaces current. Only a
                    // closing cmd attaches it, so the last cmd opened before that end tag
                    // is the one added.
                    this.current = new Command();
                    for (int i = 0, l = parser.getAttributeCount(); i < l; i++)
                        this.current.putParam(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
            } else if (event == XmlPullParser.END_TAG) {
                // Without cmds, <cmd id="x"/><cmd id="y"/> makes x the root and y its child.
                if (parser.getName().equalsIgnoreCase("cmd")) {
                    if (this.root != null) {
                        this.root.addChild(this.current);
                    } else {
                        this.root = this.current;
                    }

                    this.current = null;
                }
            }

            parser.next();
            event = parser.getEventType();
        }

        return this.root;
    }

    /**
     * Matching uses qName, so the SAX parser must report qualified names. A closing cmds needs no
     * action because root was already set at its start.
     */
    @Override
    public final void endElement(String nsu, String ln, String qName) throws SAXException {
        super.endElement(nsu, ln, qName);
        if (qName.equalsIgnoreCase("cmd")) {
            if (this.root != null) {
                this.root.addChild(this.current);
            } else {
                this.root = this.current;
            }

            this.current = null;
        } else if (qName.equalsIgnoreCase("cmds")) {
        }
    }

    /**
     * Param names come from getQName, whereas parse uses getAttributeName.
     */
    @Override
    public final void startElement(String nsu, String ln, String qName, Attributes attr)
            throws SAXException {
        super.startElement(nsu, ln, qName, attr);
        // Here cmds and cmd both match in any case.
        if (qName.equalsIgnoreCase("cmds")) {
            this.root = new Command();
            for (int i = 0, l = attr.getLength(); i < l; i++)
                this.root.putParam(attr.getQName(i), attr.getValue(i));
        } else if (qName.equalsIgnoreCase("cmd")) {
            this.current = new Command();
            for (int i = 0, l = attr.getLength(); i < l; i++)
                this.current.putParam(attr.getQName(i), attr.getValue(i));
        }
    }
}
