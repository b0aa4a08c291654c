/*
 * Builds a table from a number to a name out of an encrypted XML asset. load opens ext/attrs.db
 * and passes a fresh 16-byte array to StreamUtil.readKeyed, then hands that same array to Xxtea as
 * the key for the returned bytes. It then numbers every "c" element's "n" attribute from 0 in
 * document order. getName, get and getId all answer from that table, and lookup turns a number
 * into a name and then into a value from the caller's map. Until load has run, every lookup gives
 * null.
 */
package vn.talribex.apps.ionline.ActivityHost;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import vn.talribex.apps.ionline.support.StreamUtil;
import vn.talribex.apps.ionline.crypto.Xxtea;

public final class AttrTable {
    public static AttrTable instance;
    private SparseArray<String> attrNames = new SparseArray<String>();

    public static AttrTable getInstance() {
        if (AttrTable.instance == null) {
            AttrTable.instance = new AttrTable();
        }

        return AttrTable.instance;
    }

    public final String getName(int index) {
        return this.attrNames.get(index);
    }

    public final String get(int index) {
        return getName(index);
    }

    public final String getId(int index) {
        return getName(index);
    }

    /**
     * An unknown index gives a null name, so the result then depends on how attrs handles a null
     * key.
     */
    public final String lookup(Map<String, String> attrs, int index) {
        String name = getName(index);
        return attrs.get(name);
    }

    public final void load(Context ctx) {
        // Any failure, such as a missing asset or a decrypt or parse error, is swallowed, and the
        // entries stored before it remain.
        try {
            InputStream input = ctx.getAssets().open("ext/attrs.db");

            byte[] keys = new byte[16];
            byte[] data = StreamUtil.readKeyed(input, keys);

            Xxtea codec = new Xxtea(keys);
            byte[] buff = codec.decrypt(data);
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(buff));

            String qp = null;
            String val = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, null);

            int i = 0;
            int evt = parser.getEventType();

            // These fixed entries go in before parsing, so a document with more than 202 "c"
            // elements overwrites them as the counter passes 202.
            this.attrNames.put(202, "buttonlink");
            this.attrNames.put(203, "buttontext");
            this.attrNames.put(204, "buttonshow");

            while (evt != XmlPullParser.END_DOCUMENT) {
                if (evt == XmlPullParser.START_TAG) {
                    qp = parser.getName();
                    if ("c".equalsIgnoreCase(qp)) {
                        val = parser.getAttributeValue(null, "n");
                        // A "c" with no "n" attribute stores null but still uses up its number.
                        this.attrNames.put(i, val);
                        i++;
                    }
                }

                parser.next();
                evt = parser.getEventType();
            }

            stream.close();
        } catch (Exception ex) {
        }
    }
}
