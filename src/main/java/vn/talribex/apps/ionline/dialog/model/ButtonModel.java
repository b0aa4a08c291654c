package vn.talribex.apps.ionline.dialog.model;

/**
 * One button of a server popup: its label, the Base64 command it sends and the page it opens.
 */
public final class ButtonModel {
    public int value;
    public Object tag;
    public String payload;
    public CharSequence text;
    public String url;
    /** Drawn red when true, grey otherwise. */
    public boolean primary;

    public ButtonModel(int value, int tag, String payload, String text) {
        this(value, tag, payload, text, true);
    }

    public ButtonModel(int value, int tag, String payload, String text, boolean primary) {
        this.value = value;
        this.tag = Integer.valueOf(tag);
        this.payload = payload;
        this.text = text;
        this.primary = primary;
    }
}
