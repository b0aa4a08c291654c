/*
 * Static helpers that build a dialog, show it at once and return it as a BaseDialog, so the caller
 * can close it later. The tooltip variant places a ConfirmPopup against the given anchor through
 * showAt(); the others use show().
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

public final class DialogFactory {
  public static final BaseDialog showTooltip(View anchor, String message, PopupCallback cb, PopupHost host) {
    ConfirmPopup popup = new ConfirmPopup(message, cb, host);
    popup.showAt(anchor, false);
    return popup;
  }

  public static final BaseDialog showTitleConfirm(String title, String message, PopupCallback ok,
                                                  PopupCallback cancel, String okString, String cancelString, PopupHost host) {
    BaseDialog dialog = new TitleConfirmDialog(title, message, ok, cancel, okString, cancelString, host);
    dialog.show();
    return dialog;
  }

  public static final BaseDialog showConfirm(String message, PopupCallback ok, PopupCallback cancel, PopupHost host) {
    ConfirmDialog2 dialog = new ConfirmDialog2(message, ok, cancel, host);
    dialog.show();
    return dialog;
  }

  /**
   * No cancel callback is given, so cancel just dismisses.
   */
  public static final BaseDialog showSimpleConfirm(String message, PopupCallback ok, PopupHost host) {
    ConfirmDialog2 dialog = new ConfirmDialog2(message, ok, host);
    dialog.show();
    return dialog;
  }
}
