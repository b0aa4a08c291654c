/*
 * Delivers a loaded help page's text to the tab that PageChangeListener chose, as a TypedValue of
 * type -1; the tab is used without a null check.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.support.TextCallback;

final class StringResultCallback implements TextCallback {
  final PageChangeListener parent;
  private final BaseFragment tab;

  StringResultCallback(PageChangeListener parent, BaseFragment tab) {
    this.parent = parent;
    this.tab = tab;
  }

  @Override
  public final void onTextLoaded(String content) {
    tab.dispatchCommand(new TypedValue(-1, content));
  }
}
