/*
 * Keeps a table in both directions between extension names and their positions, read from the
 * encrypted asset ext/ext.db. load decrypts the asset with Xxtea, using the key array filled
 * through StreamUtil.readKeyed. It numbers each "c" element's "n" attribute from 0, filling names
 * with position to name and indexes with name to position. nameAt, get and getName share one
 * lookup, and indexOf is the reverse. Before a successful load, lookups give null.
 */
package vn.talribex.apps.ionline.ActivityHost;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import vn.talribex.apps.ionline.support.StreamUtil;
import vn.talribex.apps.ionline.crypto.Xxtea;

// Extension name table
public final class ExtTable {
    public static ExtTable instance;

    private SparseArray<String> names = new SparseArray<String>();

    /**
     * Values are boxed, so callers that unbox the result of indexOf to int get a
     * NullPointerException for an unknown name.
     */
    private Map<String, Integer> indexes = new HashMap<String, Integer>();

    public static ExtTable getInstance() {
        if (ExtTable.instance == null) {
            ExtTable.instance = new ExtTable();
        }

        return ExtTable.instance;
    }

    /**
     * An unknown name returns null.
     */
    public final Integer indexOf(String name) {
        return this.indexes.get(name);
    }

    public final String nameAt(int index) {
        return this.names.get(index);
    }

    public final String get(int index) {
        return nameAt(index);
    }

    public final String getName(int index) {
        return nameAt(index);
    }

    /**
     * Exceptions from opening, decrypting or parsing are swallowed, leaving whatever was stored
     * before the failure.
     */
    public final void load(Context ctx) {
        try {
            InputStream input = ctx.getAssets().open("ext/ext.db");

            byte[] keys = new byte[16];
            byte[] data = StreamUtil.readKeyed(input, keys);

            Xxtea codec = new Xxtea(keys);
            byte[] buff = codec.decrypt(data);
            InputStream stream = new DataInputStream(new ByteArrayInputStream(buff));

            String qp = null;
            String val = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, null);

            int i = 0;
            int evt = parser.getEventType();

            while (evt != XmlPullParser.END_DOCUMENT) {
                if (evt == XmlPullParser.START_TAG) {
                    qp = parser.getName();
                    if (qp.equalsIgnoreCase("c")) {
                        val = parser.getAttributeValue(null, "n");
                        // With a duplicate name, indexes keeps the last position, while names
                        // keeps both. For example, n=a, n=b, n=a gives indexes a=2, and names
                        // holds a at 0 and at 2.
                        this.indexes.put(val, i);
                        this.names.put(i, val);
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
