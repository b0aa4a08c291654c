/*
 * Click handler for the quick friend photo dialog's close button; it only dismisses that dialog.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class QuickFriendPhotoCloseListener implements View.OnClickListener {
  final QuickFriendPhotoDialog dialog;
  QuickFriendPhotoCloseListener(QuickFriendPhotoDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
