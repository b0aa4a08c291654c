/*
 * Click handler for the tutorial's cancel view: it starts the tutorial's animated dismiss, then
 * calls onCancel on its listener when one is set.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final TutorialAnchorDialog tutorial;
  CancelClickListener(TutorialAnchorDialog tutorial) {
    this.tutorial = tutorial;
  }
  @Override
  public final void onClick(View v) {
    try {
      tutorial.dismiss();
      if (tutorial.listener != null) {
        tutorial.listener.onCancel();
      }
    } catch (Exception e) { }
  }
}
