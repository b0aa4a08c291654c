package vn.talribex.apps.ionline.dialog;

/**
 * Server popup without an icon (icon type 0): a title, a message and the buttons the server sends.
 */
public final class ChoiceDialog extends AlertPanel {

    /**
     * buttonCount is the number of buttons that will be added; each one is laid out as it comes.
     */
    public ChoiceDialog(AlertDialogListener listener, String title, String message, int buttonCount, long duration, PopupHost host) {
        super(listener, title, message, 0, duration, host);
    }
}
