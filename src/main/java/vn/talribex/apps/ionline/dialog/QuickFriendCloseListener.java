/*
 * Click handler for the quick friend dialog's close button; it only dismisses that dialog.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class QuickFriendCloseListener implements View.OnClickListener {
  final QuickFriendDialog dialog;
  QuickFriendCloseListener(QuickFriendDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
