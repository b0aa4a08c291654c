package vn.talribex.apps.ionline.model;

/**
 * Generic selectable item with selection state.
 */
public final class SelectableItem {

  /**
   * Starts unselected; text stays null until assigned.
   */
  public boolean selected = false;
  public String text;
}
