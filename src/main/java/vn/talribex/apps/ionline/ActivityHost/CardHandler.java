/*
 * Turns XmlParser callbacks into ItemMeta records during CardLoader.loadAll. Each "card" element
 * is handled entirely at its start tag and stored in the SparseArray shared with the loader; text
 * and end tags are ignored.
 */
package vn.talribex.apps.ionline.ActivityHost;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

import vn.talribex.apps.ionline.model.ItemMeta;
import vn.talribex.apps.ionline.support.XmlListener;

final class CardHandler implements XmlListener {
    final CardLoader owner;
    private final SparseArray cards;

    String lastName;
    ItemMeta current;

    CardHandler(CardLoader owner, SparseArray cards) {
        this.owner = owner;
        this.cards = cards;

        this.lastName = null;
        this.current = null;
    }

    @Override
    public final void onText(String ctx) {

    }

    @Override
    public final void onStartElement(String qp, HashMap<String, String> attrs) {
        String cardStr = null;
        String id = null;

        // Each card is stored under its v number and again under v2 when v2 is present. For
        // example, v="5" v2="105" stores it at keys 5 and 105 with index 105, while without v2 the
        // index is 5.
        if (qp.equals("card")) {
            this.current = new ItemMeta();

            this.lastName = attrs.get("name");
            this.current.setName(this.lastName);
            this.current.setUrl(attrs.get("t"));
            this.current.setPath(attrs.get("src"));

            cardStr = attrs.get("v");
            id = attrs.get("v2");

            // A missing or non-numeric v makes parseInt throw NumberFormatException out of this
            // callback.
            this.current.setCount(Integer.parseInt(cardStr));
            // A later card with the same key replaces the earlier one.
            this.cards.put(this.current.getCount(), this.current);

            if (!TextUtils.isEmpty(id)) {
                this.current.setIndex(Integer.parseInt(id));
                this.cards.put(this.current.getIndex(), this.current);
            } else {
                this.current.setIndex(this.current.getCount());
            }

            // The card is complete here, so current is cleared before the next start tag.
            this.current = null;
        }
    }

    @Override
    public final void onEndElement(String arg0) {
    }
}
