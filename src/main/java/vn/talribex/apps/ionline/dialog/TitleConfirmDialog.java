/*
 * Confirmation dialog on BaseDialog2 with a title line, a message and ok/cancel buttons.
 * setupContent() fills the title_dialog_confirm layout from the constructor values, and onClick()
 * runs the matching callback before dismissing. hideCancel() removes the cancel button.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class TitleConfirmDialog extends BaseDialog2 implements View.OnClickListener {
  private String message;
  private String okText;
  private String cancelText;
  private Button cancelButton;
  private Button okButton;
  private String titleText;
  private TextView titleView;
  private boolean showCancel = true;
  private Object tag = null;
  private PopupCallback okListener;
  private PopupCallback cancelListener;

  @Override
  public final void setupContent() {
    okButton = (Button) findViewById(R.id.ok_button);
    cancelButton = (Button) findViewById(R.id.cancel_button);
    // showCancel is read only here, so hideCancel() works only if called before setupContent(); a
    // hidden cancel button gets no click listener.
    if (!showCancel) {
      cancelButton.setVisibility(View.GONE);
    } else {
      ClickAnimUtil.setClickListener(cancelButton, this);
    }
    titleView = (TextView) findViewById(R.id.txt_item_title);
    ClickAnimUtil.setClickListener(okButton, this);

    if (okText != null) {
      okButton.setText(okText);
    }

    if (cancelText != null) {
      cancelButton.setText(cancelText);
    }

    // The null checks skip this step when either the title string or the title view is missing.
    if (titleText != null && titleView != null) {
      titleView.setText(titleText);
    }
    TextView textView = (TextView) findViewById(R.id.dialog_title);
    // The message, not the title, goes into the dialog_title view.
    textView.setText(message);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.title_dialog_confirm;
  }

  public TitleConfirmDialog(String title, String message, PopupCallback ok, PopupCallback cancel, String okText, String cancelText, PopupHost host) {
    super(host);
    this.titleText = title;
    this.message = message;
    this.okListener = ok;
    this.cancelListener = cancel;
    this.okText = okText;
    this.cancelText = cancelText;
  }

  public final void hideCancel() {
    this.showCancel = false;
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
      // Dismisses after any click, including on a view with neither id.
      this.dismiss();
    } catch (Exception e) { }
  }

}
