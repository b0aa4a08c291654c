/*
 * Small popup with a title and OK and Cancel buttons, built on BasePopup. setup inflates
 * popup_showat_content into the tracks container and routes both buttons to onClick, which calls
 * the matching callback and then dismisses the popup.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ConfirmPopup extends BasePopup implements View.OnClickListener {
    private DialogCallback okListener;
    private DialogCallback cancelListener;
    private String titleText;
    private String okText;
    private String cancelText;
    private Object extra = null;

    /**
     * Delegates through the two private constructors, which only store the title and the OK
     * callback; the Cancel callback starts null.
     */
    public ConfirmPopup(String title, DialogCallback okListener, PopupHost host) {
        this(title, okListener, host, (byte) 0);
    }

    private ConfirmPopup(String title, DialogCallback okListener, PopupHost host, byte variant) {
        this(title, okListener, host, '\0');
    }

    private ConfirmPopup(String title, DialogCallback okListener, PopupHost host, char variant) {
        super(host);
        this.titleText = title;
        this.okListener = okListener;
        this.cancelListener = null;
    }

    @Override
    public final void showAt(View view, boolean animate) {
        super.showAt(view, animate);
    }

    /**
     * Sizes the popup to its content in both directions.
     */
    @Override
    protected final void setFullSize() {
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected final void setup() {
        super.setup();
        // super.setup runs first; inflater and tracks are used after it.
        View contentView = this.inflater.inflate(R.layout.popup_showat_content, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content params keep the content at its natural size inside tracks.
        this.tracks.addView(contentView, layoutParams);

        Button okButton = (Button) contentView.findViewById(R.id.ok_button);
        Button cancelButton = (Button) contentView.findViewById(R.id.cancel_button);

        ClickAnimUtil.setClickListener(okButton, this);
        ClickAnimUtil.setClickListener(cancelButton, this);

        // The button labels from the layout stay unless okText or cancelText is non-null.
        if (okText != null) {
            okButton.setText(okText);
        }

        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }

        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        dialogTitle.setText(titleText);
    }

    /**
     * Cancel without a callback, or any other view, only dismisses. If a callback throws, the
     * catch swallows the exception and dismiss is skipped, so the popup stays open.
     */
    @Override
    public final void onClick(View view) {
        try {
            if (view.getId() == R.id.ok_button) {
                if (this.okListener != null) {
                    this.okListener.onAction(this);
                }
            } else if (view.getId() == R.id.cancel_button && this.cancelListener != null) {
                this.cancelListener.onAction(this);
            }

            dismiss();
        }catch (Exception e){

        }
    }

}
