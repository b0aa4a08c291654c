/*
 * Loads twelve encrypted card files, ext/0.io to ext/11.io. Each file is decrypted with Xxtea
 * using the key array filled through StreamUtil.readKeyed. The result is parsed by XmlParser, with
 * a CardHandler writing into a new SparseArray, and that array is registered in AppState.gameCache
 * under the file's number.
 */
package vn.talribex.apps.ionline.ActivityHost;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

import vn.talribex.apps.ionline.model.ItemMeta;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.StreamUtil;
import vn.talribex.apps.ionline.support.XmlParser;
import vn.talribex.apps.ionline.crypto.Xxtea;

public final class CardLoader {
    public final void loadAll(Context context) throws IOException, XmlPullParserException {
        for (int i = 0; i < 12; i++) {
            SparseArray<ItemMeta> cards = new SparseArray<ItemMeta>();
            // The array is registered before parsing, so if an IOException or parser error
            // escapes, the earlier files remain loaded, the current one may be partly filled, and
            // later ones are absent.
            AppState.gameCache.put(i, cards);

            // %s with an int gives names such as ext/3.io.
            InputStream is = context.getAssets().open(String.format("ext/%s.io", i));
            DataInputStream input = new DataInputStream(is);

            byte[] key = new byte[16];
            byte[] data = StreamUtil.readKeyed(input, key);

            Xxtea codec = new Xxtea(key);
            byte[] decrypted = codec.decrypt(data);

            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(decrypted));
            XmlParser parser = new XmlParser();
            parser.setListener(new CardHandler(this, cards));
            parser.setInput(dis, "UTF-8");

            parser.parse();
            dis.close();
        }
    }
}
