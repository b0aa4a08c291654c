/*
 * Two-button confirmation dialog on BaseDialog2. setupContent() finds the ok and cancel buttons
 * and the text view in the no-title layout and routes both clicks to onClick(). onClick() runs the
 * matching callback, then dismisses.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ConfirmDialog2 extends BaseDialog2 implements View.OnClickListener {
  private String okText;
  private String cancelText;
  private String title;
  private Object tag = null;
  private PopupCallback okListener;
  private PopupCallback cancelListener;

  @Override
  public final void setupContent() {
    Button ok = (Button) findViewById(R.id.ok_button);
    Button cancel = (Button) findViewById(R.id.cancel_button);

    ClickAnimUtil.setClickListener(ok, this);
    ClickAnimUtil.setClickListener(cancel, this);

    // A null label leaves the button text from the layout unchanged.
    if (okText != null) {
      ok.setText(okText);
    }

    if (cancelText != null) {
      cancel.setText(cancelText);
    }

    TextView textView = (TextView) findViewById(R.id.dialog_title);
    // The title string fills the dialog_title view; apart from the button labels it is the only
    // text this method sets.
    textView.setText(title);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.no_title_dialog_confirm;
  }

  public ConfirmDialog2(String title, PopupCallback ok, PopupCallback cancel, String okText, String cancelText, PopupHost host) {
    super(host);
    this.title = title;
    this.okListener = ok;
    this.cancelListener = cancel;
    this.okText = okText;
    this.cancelText = cancelText;
  }

  public ConfirmDialog2(String title, PopupCallback ok, PopupCallback cancel, PopupHost host) {
    super(host);
    this.title = title;
    this.okListener = ok;
    this.cancelListener = cancel;
  }

  /**
   * Single-callback form: it goes through the private constructor, which passes a null cancel
   * callback, so cancel only dismisses.
   */
  public ConfirmDialog2(String message, PopupCallback ok, PopupHost host) {
    this(message, ok, host, (byte) 0);
  }

  private ConfirmDialog2(String message, PopupCallback ok, PopupHost host, byte n) {
    this(message, ok, null, host);
  }

  @Override
  public final void onClick(View clicked) {
    try {
      if (clicked.getId() == R.id.ok_button) {
        if (this.okListener != null) {
          this.okListener.onAction(this);
        }
      } else if (clicked.getId() == R.id.cancel_button) {
        if (this.cancelListener != null) {
          cancelListener.onAction(this);
        }
      }
      // Dismiss runs after either callback and for any other clicked view, so callbacks still see
      // the dialog open.
      this.dismiss();
    } catch (Exception e) { }
  }
}
