/*
 * A mutable pair of an int type tag and an untyped data object.
 */
package vn.talribex.apps.ionline.handler.card;

public final class TypedValue {
    public int type;
    public Object data;

    public TypedValue(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
