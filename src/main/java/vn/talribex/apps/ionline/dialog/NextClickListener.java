/*
 * Click handler for the tutorial's next view: it starts the tutorial's animated dismiss, then
 * calls onNext on its listener when one is set.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
  final TutorialAnchorDialog tutorial;
  NextClickListener(TutorialAnchorDialog tutorial) {
    this.tutorial = tutorial;
  }
  @Override
  public final void onClick(View v) {
    try {
      tutorial.dismiss();
      if (tutorial.listener != null) {
        tutorial.listener.onNext();
      }
    } catch (Exception e) { }
  }
}
